/*
 * Serializes a ZooXml to a UTF-8 file as one string: an XML declaration, a DOCTYPE holding the
 * inline DTD from ZooConstants, then the zoo's XML at indent 0.
 */
package com.syrevik.Zoo;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ZooWriter
{
    private String error_text;

    public ZooWriter()
    {
        // Stays empty until a write fails; a later successful write never clears it, so a caller
        // sees the last failure.
        error_text = new String("");
    }

    public void storeToFile(String filename, ZooXml obj)
    {
        FileWriter fout;
        // Starts null so the finally block closes only a writer that was actually opened.
        fout = null;
        try
        {
            fout = new FileWriter(filename, StandardCharsets.UTF_8);
            String xml_string = "<?xml version=\"1.0\"?>"
                    + "<!DOCTYPE Zoo [\n" 
                    + ZooConstants.dtdString 
                    + "]>\n\n" 
                    + obj.toXmlString(0);
            fout.write(xml_string);
            fout.flush(); fout.close();
        }
        catch (IOException e)
        {
            // IOExceptions are printed and not rethrown; getErrorText then returns the error.
            error_text = e.toString();
            System.out.println("Error writing file: " + e.getMessage() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
        }
        finally
        {
            try { if (fout != null) fout.close(); } catch (IOException e) { }
        }
    }

    public String getErrorText()
    {
        return this.error_text;
    }
}
