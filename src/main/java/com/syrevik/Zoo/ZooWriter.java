package com.syrevik.Zoo;

import java.io.FileWriter;
import java.io.IOException;

public class ZooWriter
{
    private String error_text;

    public ZooWriter()
    {
        error_text = new String("");
    }

    public void storeToFile(String filename, ZooXml obj)
    {
        FileWriter fout;
        fout = null;
        try
        {
            fout = new FileWriter(filename);
            // The DTD is embedded in the DOCTYPE so a reader can validate without a separate file.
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
            // IOExceptions are printed and not rethrown; the method returns normally either way.
            System.out.println("Error writing file: " + e.getMessage() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
        }
    }

    public String getErrorText()
    {
        return this.error_text;
    }
}
