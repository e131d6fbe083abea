/*
 * Builds a SnipDsm model from XML read with the Piccolo SAX parser, handling each tag as it
 * arrives. A stack holds the chain of open model objects: the target model is pushed first, each
 * namespace, object, attribute, parent, function or parameter start tag creates an object, pushes
 * it and attaches it to the object below, and the matching end tag pops it. Characteristic tags
 * set a name and value on the top object without pushing. Once parsing returns normally a
 * FixupVisitor pass runs over the whole model.
 */
package com.jalnerex.scanners;

import com.jalnerex.dsm.FixupVisitor;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmWriter;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipNamespace;
import com.jalnerex.dsm.SnipObjWithCtics;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;
import com.bluecast.xml.Piccolo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class XdsmToDsm extends Piccolo implements ContentHandler, IDsmConverter
{
  /**
   * Opens the file and hands the reader to the other overload; a missing file is printed to
   * stderr, not thrown.
   */
  public void convertToDsm(String input_file, SnipDsm model) 
  {
   	try
   	{
  		convertToDsm(new FileReader(new File(input_file)), model);
  	}					
  	catch(Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  /**
   * Stack of model objects whose start tags are still open; its bottom entry is the model passed
   * to convertToDsm.
   */
  Stack currElement = new Stack();
  
  public void convertToDsm(Reader in, SnipDsm model) 
  {
    // The handler must be set before parse so the callbacks below reach this instance.
    setContentHandler(this);
    // do not resolve external entities
    try
    {
      setFeature("http://xml.org/sax/features/external-general-entities", false);
      setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch(SAXException e)
    {
      // parser does not support these features; continue with its defaults
    }
  	try
    {
      SnipDsm dsm = model;
      // The model goes in first so that top-level namespace and object tags find a SnipDsm to
      // attach to.
      currElement.push(dsm);
      // If parse throws, the Throwable catch prints it and the fixup pass is skipped, leaving a
      // partly built model.
      parse(new InputSource(in));

      // model should be populated here...
      dsm.accept(new FixupVisitor());
    }					
    catch(Throwable e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
    
  }

  /**
   * Tag names are matched on localName ignoring case; grouping tags such as attributes or
   * functions do nothing, so their children attach to the object or function pushed by the
   * enclosing tag, and unknown tags are ignored.
   */
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
  {
    if (localName.equalsIgnoreCase("namespace"))
    {
      addSnipNamespace(atts);
    } else if (localName.equalsIgnoreCase("object"))
    {
      addSnipClass(atts);
    } else if (localName.equalsIgnoreCase("attributes"))
    {
    } else if (localName.equalsIgnoreCase("attribute"))
    {
      addSnipAttribute(atts);
    } else if (localName.equalsIgnoreCase("parents"))
    {
      // do nothing
    } else if (localName.equalsIgnoreCase("parent"))
    {
      addSnipParent(atts);
    } else if (localName.equalsIgnoreCase("functions"))
    {
      // do nothing
    } else if (localName.equalsIgnoreCase("function"))
    {
      addSnipMethod(atts);
    } else if (localName.equalsIgnoreCase("parameters"))
    {
      // do nothing
    } else if (localName.equalsIgnoreCase("parameter"))
    {
      addSnipParam(atts);
    } else if (localName.equalsIgnoreCase("characteristics")) 
    {
    } else if (localName.equalsIgnoreCase("ctics")) 
    {
    } else if (localName.equalsIgnoreCase("characteristic") || 
               localName.equalsIgnoreCase("ctic")) 
    {
      // Both spellings go to addSnipCtic, which pushes nothing, which is why endElement does not
      // pop for them.
      addSnipCtic(atts);
    }
    
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException
  {
    // This list must match the tags whose handlers push; a tag that pushes but is missing here
    // would leave every later object attached one level too deep.
    if      (localName.equalsIgnoreCase("namespace")  ||
             localName.equalsIgnoreCase("object")     ||
             localName.equalsIgnoreCase("parent")     ||
             localName.equalsIgnoreCase("attribute")  ||
             localName.equalsIgnoreCase("function")   ||
             localName.equalsIgnoreCase("parameter")) {
      currElement.pop();
    }
  }
  
  /**
   * These callbacks are empty: text between tags is dropped, so all model data must come from
   * attributes.
   */
  public void startDocument() throws SAXException
  {
  }
  
  public void endDocument() throws SAXException
  {
  }
  
  public void setDocumentLocator(Locator locator) 
  {
  }
  
  public void characters(char[] ch, int start, int length) throws SAXException
  {
  }
  
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
  {
  }
  public void endPrefixMapping(String prefix) throws SAXException
  {
  }
  public void skippedEntity(String name) throws SAXException
  {
  }
  public void processingInstruction(String target, String data) throws SAXException
  {
  }
  public void startPrefixMapping(String prefix, String uri) throws SAXException
  {
  }

  private void addSnipNamespace(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipNamespace obj = new SnipNamespace();
    currElement.push(obj);
    obj.setName(getValue(atts, "name"));
    // A namespace attaches only to a model or another namespace; under any other top it is still
    // pushed but added nowhere.
    if (top instanceof SnipDsm) {
      ((SnipDsm)top).addToNamespaces(obj);
    } else if (top instanceof SnipNamespace) {
      ((SnipNamespace)top).addToNamespaces(obj);
    }
  }
  
  private void addSnipClass(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipClass obj = new SnipClass();
    currElement.push(obj);
    obj.setName(getValue(atts, "name"));
    // Objects may nest under the model, a namespace or another object.
    if (top instanceof SnipDsm) {
      ((SnipDsm)top).addToObjects(obj);
    } else if (top instanceof SnipNamespace) {
      ((SnipNamespace)top).addToObjects(obj);
    } else if (top instanceof SnipClass) {
      ((SnipClass)top).addToObjects(obj);
    }
    // A stereotype becomes a characteristic, e.g. stereotype="table" sets is_table to "true"; a
    // missing one gives "" and sets nothing.
    String classCtic = getValue(atts, "stereotype");
    if (classCtic.length() > 0) 
    {
      obj.setCtic("is_" + classCtic, "true");
    }
  }
  
  private void addSnipAttribute(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipAttr attr = new SnipAttr();
    currElement.push(attr);
    attr.setName(getValue(atts, "name"));
    attr.setKind(getValue(atts, "kind"));
    // The XML stereotype is stored as the attribute's type and init as its default value.
    attr.setType(getValue(atts, "stereotype"));
    attr.setDefaultValue(getValue(atts, "init"));
    ((SnipClass)top).addToAttributes(attr);
  }
  
  private void addSnipParent(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipParent parent = new SnipParent();
    currElement.push(parent);
    parent.setName(getValue(atts, "name"));
    ((SnipClass)top).addToParents(parent);
  }
  
  private void addSnipMethod(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipMethod method = new SnipMethod();
    currElement.push(method);
    method.setName(getValue(atts, "name"));
    // The rtype value is stored as the kind of the method's return type.
    method.getReturnType().setKind(getValue(atts, "rtype"));
    ((SnipClass)top).addToMethods(method);
  }
  
  private void addSnipParam(Attributes atts)
  {
    SnipObjWithCtics top = (SnipObjWithCtics)currElement.peek();
    SnipParam param = new SnipParam();
    currElement.push(param);
    param.setName(getValue(atts, "name"));
    param.setKind(getValue(atts, "kind"));
    param.setType(getValue(atts, "stereotype"));
    // Parameters take their default from "default", unlike attributes which use "init"; a
    // parameter tag must sit inside a function.
    param.setDefaultValue(getValue(atts, "default"));
    ((SnipMethod)top).addToParams(param);
  }
  
  private void addSnipCtic(Attributes atts)
  {
    SnipObjWithCtics topItem = (SnipObjWithCtics)currElement.peek();
    if (topItem != null) 
    {
      // The pair goes to whatever is on top, e.g. name="x" value="y" inside an object sets x to y
      // on that class, and outside any object on the model itself.
      topItem.setCtic(getValue(atts, "name"), getValue(atts, "value"));
    }
  }

  /**
   * Turns a missing attribute into "", so setters never receive null and length checks need no
   * null test.
   */
  private String getValue(Attributes atts, String name)
  {
    String rval = atts.getValue(name);
    if (rval == null) 
      rval = "";
    return rval;
  }

  public static void main( String[] args )
  {
  	try
  	{
      String inputFile = "c:/java/classes/test2.xdsm";
      PrintStream out = System.out;

      // The first argument replaces the default input path and the second redirects the written
      // model from stdout to a file.
      if (args.length >= 1)
        inputFile = args[0];
      if (args.length >= 2)
        out = new PrintStream(new FileOutputStream(args[1]));
      
      SnipDsm model = new SnipDsm();
      XdsmToDsm xlator = new XdsmToDsm();
      xlator.convertToDsm(inputFile, model);
      SnipDsmWriter.saveModelToSingleFile(model, new PrintWriter(out), false);
    }					
    catch(Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }
}
