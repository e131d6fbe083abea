/*
 * Loads a properties file layered over the current system properties and installs the result as
 * the system properties, so lookups fall back to earlier values.
 */
package com.jalnerex.utils;

import java.io.FileInputStream;
import java.util.Properties;

public class PropertyManager {

    public static Properties get(String myPropFile) throws Exception {

        Properties p = new Properties(System.getProperties());

        FileInputStream propFile = new FileInputStream(myPropFile);

        try {
            p.load(propFile);
        } finally {
            propFile.close();
        }
        System.setProperties(p);
        return p;
    }

}
