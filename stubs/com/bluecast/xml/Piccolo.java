package com.bluecast.xml;

import java.io.IOException;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Stand-in for the Piccolo SAX parser (com.bluecast.xml.Piccolo). The real jar (piccolo:piccolo:1.0.3)
 * also registers itself as the JAXP SAXParserFactory, which would replace the JDK parser that
 * XmlToDsm and XmiToDsm use. This one has only the members XdsmToDsm calls and hands them on to the
 * JDK's namespace-aware SAX parser.
 */
public class Piccolo
{
  private XMLReader reader;

  public Piccolo()
  {
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      reader = factory.newSAXParser().getXMLReader();
    }
    catch(Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public void setFeature(String name, boolean value) throws SAXNotRecognizedException, SAXNotSupportedException
  {
    reader.setFeature(name, value);
  }

  public void setContentHandler(ContentHandler handler)
  {
    reader.setContentHandler(handler);
  }

  public void parse(InputSource in) throws IOException, SAXException
  {
    reader.parse(in);
  }
}
