/*
 * Loads a SalesRegionXml from a file or an XML string in two steps. The inherited parser first
 * builds a DOM document, then the document's root element is handed to the object's
 * loadFromElement.
 */
package com.syrevik.Argo_model;

public class SalesRegionReader extends com.jalnerex.xml.GenericXMLObj
{
  
  public SalesRegionReader()
  {
  }
  
  
  /**
   * Returns false when parsing fails, when loading fails, or when either step throws. An exception
   * is printed with its stack trace rather than passed on.
   */
  public boolean loadFromFile(String filename, SalesRegionXml objToLoad) {
	boolean ok = true;
	  	  
    // Parse the XML data file...
    try {
      ok = parseFromFile(filename);
	  if (ok == false)
		return false;
      
      ok = loadObject(objToLoad);
      if (ok == true) {
        return true;
        }
    
    
    } catch (Exception e) {
      System.out.println("Error Text: " + e.toString() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
    }
    
  	return false;
  }
  
    
  public boolean loadFromXMLString(String xml_string, SalesRegionXml objToLoad) {
	boolean ok = true;
		  	  
    // Parse the XML string...
    try {
      ok = parseFromXMLString(xml_string);
	  if (ok == false)
		return false;
      
      ok = loadObject(objToLoad);
      if (ok == true) {
        return true;
        }
	    
    
    } catch (Exception e) {
      System.out.println("Error Text: " + e.toString() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
    }
    
	return false;
  }

  
  /**
   * Reads the document from the most recent parse, so a parse call must come first. A document
   * without a root element gives false.
   */
  public boolean loadObject(SalesRegionXml objToLoad) {           
    org.w3c.dom.Document doc = parser.getDocument();
    org.w3c.dom.Element ele = doc.getDocumentElement();
    if (ele != null) {
      return load(objToLoad, ele);
      }
    return false;
  }
  
  

	
  public boolean load(SalesRegionXml objToLoad, org.w3c.dom.Element ele) {
		// Run the loader method...
	    return objToLoad.loadFromElement(ele);
  }
  

}
