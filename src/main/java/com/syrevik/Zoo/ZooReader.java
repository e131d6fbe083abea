package com.syrevik.Zoo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZooReader extends com.jalnerex.xml.GenericXMLObj
{
  /**
   *  Loads a Zoo DOM document from the file provided.
   *
   *    @param filename  a String object
   *    @param objToLoad    a ZooXml object to populate from file
   *    @return boolean   true if success, false on error
   */
  public boolean loadFromFile(String filename, ZooXml objToLoad)
  {
    // Parse and load failures both return false; exceptions are printed with a stack trace rather
    // than rethrown.
    try
    {
        boolean ok = true;
        ok = this.parseFromFile(filename);

        if(!ok) return false;

        ok = loadObject(objToLoad);
        if(!ok)
        {
            return false;
        }

        return true;
    }
    catch (Exception e)
    {
      System.out.println("Error Text: " + e.toString() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
      return false;
    }
  }


  /**
   *  Loads a Zoo DOM document from the XML string provided.
   *
   *    @param xml_string  a String object
   *    @param objToLoad    a ZooXml object to populate from the string
   *    @return boolean   true if success, false on error
   */
  public boolean loadFromXMLString(String xml_string, ZooXml objToLoad)
  {
    try
    {
        boolean ok = true;
        ok = this.parseFromXMLString(xml_string);

        if(!ok) return false;

        ok = this.loadObject(objToLoad);
        if(!ok)
        {
            return false;
        }

        return true;
    }
    catch (Exception e)
    {
      System.out.println("Error Text: " + e.toString() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
      return false;
    }
  }

  public boolean loadObject(ZooXml objToLoad)
  {
    // Reads the document from this reader's last parse, so call it only after parseFromFile or
    // parseFromXMLString has succeeded.
    Document doc = this.parser.getDocument();

    Element ele = doc.getDocumentElement();

    // A document with no root element counts as a load failure.
    if (ele != null)
    {
        return this.load(objToLoad, ele);
    }
    else
    {
        return false;
    }
  }

  public boolean load(ZooXml objToLoad, Element ele)
  {
    // Passes on the result of ZooXml.loadFromElement, which is always true.
    return objToLoad.loadFromElement(ele);
   }

}
