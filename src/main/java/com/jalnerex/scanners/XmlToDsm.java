package com.jalnerex.scanners;

import com.jalnerex.dsm.FixupVisitor;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDsm;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that infers a model from an arbitrary XML document. Each element name that has
 * attributes or child elements, and the root, becomes a class; its attributes become String
 * attributes, its children attributes of the child's class (a list when one repeats under one
 * parent), or String attributes with is_text when the child only ever holds text.
 */
public class XmlToDsm extends DefaultHandler implements IDsmConverter
{
  /** What all elements of one name showed. */
  static class Info
  {
    String name;
    int count;
    boolean complex;
    LinkedHashMap atts = new LinkedHashMap();     // attribute name -> Integer times seen
    LinkedHashMap children = new LinkedHashMap(); // child element name -> Boolean repeated
  }

  /** An open element: its Info and how often each child name appeared in it so far. */
  static class Open extends HashMap
  {
    Info info;
  }

  SnipDsm model;
  Info root;
  LinkedHashMap infos = new LinkedHashMap();
  Stack currElement = new Stack();

  public void convertToDsm(String input_file, SnipDsm model)
  {
    try
    {
      model.setName(new File(input_file).getName().replaceFirst("\\.[^.]*$", ""));
      convertToDsm(new FileReader(new File(input_file)), model);
    }
    catch(Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  public void convertToDsm(Reader in, SnipDsm model)
  {
    try
    {
      this.model = model;
      parse(this, in);
      model.accept(new FixupVisitor());
    }
    catch(Throwable e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  /**
   * Parses with the JDK's namespace-aware SAX parser; external entities and DTDs are read as empty.
   */
  static void parse(DefaultHandler handler, Reader in) throws Exception
  {
    SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
    factory.setNamespaceAware(true);
    XMLReader reader = factory.newSAXParser().getXMLReader();
    reader.setContentHandler(handler);
    reader.setEntityResolver(new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        return new InputSource(new StringReader(""));
      }
    });
    reader.parse(new InputSource(in));
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
  {
    Info info = (Info)infos.get(localName);
    if (info == null)
    {
      info = new Info();
      info.name = localName;
      infos.put(localName, info);
    }
    info.count++;
    for (int i = 0; i < atts.getLength(); i++)
    {
      Integer n = (Integer)info.atts.get(atts.getLocalName(i));
      info.atts.put(atts.getLocalName(i), n == null ? 1 : n + 1);
      info.complex = true;
    }
    if (currElement.isEmpty())
    {
      root = info;
    }
    else
    {
      Open parent = (Open)currElement.peek();
      Integer n = (Integer)parent.get(localName);
      parent.put(localName, n == null ? 1 : n + 1);
      parent.info.complex = true;
      parent.info.children.put(localName, n != null || Boolean.TRUE.equals(parent.info.children.get(localName)));
    }
    Open open = new Open();
    open.info = info;
    currElement.push(open);
  }

  public void endElement(String namespaceURI, String localName, String qName)
  {
    currElement.pop();
  }

  public void endDocument()
  {
    for (Iterator it = infos.values().iterator(); it.hasNext();)
    {
      Info info = (Info)it.next();
      if (!info.complex && info != root) continue;
      SnipClass obj = new SnipClass();
      obj.setName(info.name);
      model.addToObjects(obj);
      if (info == root) obj.setCtic("is_root", true);
      for (Iterator a = info.atts.entrySet().iterator(); a.hasNext();)
      {
        Map.Entry e = (Map.Entry)a.next();
        SnipAttr attr = obj.makeAttr((String)e.getKey(), "String");
        if (((Integer)e.getValue()).intValue() == info.count) attr.setCtic("required", true);
      }
      for (Iterator c = info.children.entrySet().iterator(); c.hasNext();)
      {
        Map.Entry e = (Map.Entry)c.next();
        Info child = (Info)infos.get(e.getKey());
        SnipAttr attr = obj.makeAttr(child.name, child.complex ? child.name : "String");
        if (!child.complex) attr.setCtic("is_text", true);
        if (((Boolean)e.getValue()).booleanValue()) attr.setType("list");
      }
    }
  }
}
