/*
 * Parses XML from a file or a string with the parser inherited from GenericXMLObj, then fills a
 * RegionXml from the document's root element. Both entry points parse first and call loadObject
 * only when parsing succeeds. Any exception, including one thrown while loading attributes, is
 * printed with its stack trace and reported as false.
 */
package com.syrevik.Customers;

import com.jalnerex.utils.Traceback;
import com.jalnerex.xml.GenericXMLObj;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegionReader extends GenericXMLObj {

    public boolean loadFromFile(String filename, RegionXml objToLoad) {
        try {
            boolean ok = true;

            //parse the file
            ok = parseFromFile(filename);
            if (!ok) return false;

            //load in the object
            ok = loadObject(objToLoad);
            if (ok) {
                return true;
            }

            return false;

        } catch (Exception e) {
            System.out.println("Error Text: " + e.toString() + "\n" + Traceback.makeStackTrace(e));
            return false;
        }
    }
    public boolean loadFromXMLString(String xml_string, RegionXml objToLoad) {
        try {
            boolean ok = true;

            //parse the string
            ok = parseFromXMLString(xml_string);
            if (!ok) return false;

            //load in the object
            ok = loadObject(objToLoad);
            if (ok) {
                return true;
            }

            return false;

        } catch (Exception e) {
            System.out.println("Error Text: " + e.toString() + "\n" + Traceback.makeStackTrace(e));
            return false;
        }
    }
    
    /**
     * Reads the inherited parser's current document, so it must follow a successful parse.
     */
    public boolean loadObject(RegionXml objToLoad) {

        Document doc = parser.getDocument();
        Element ele = doc.getDocumentElement();

        if (ele != null) {
            // The root's tag name is not checked; RegionXml reads its Name attribute and first
            // child element from whatever the root is.
            return load(objToLoad, ele);
        }

        return false;
    }



    public boolean load(RegionXml objToLoad, Element ele) {
        return objToLoad.loadFromElement(ele);
    }

}
