package com.jalnerex.xml;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the XML readers: parses a file or a string into a DOM held by parser. A parse error
 * is thrown, not printed, so the reader reports it.
 */
public class GenericXMLObj
{
  /**
   * The JDK's DOM parser, non-validating, coalescing and ignoring comments, so each text element
   * reads as one text node. getDocument returns the document of the last successful parse.
   */
  public static class Parser
  {
    private Document document = null;

    public Document getDocument()
    {
      return document;
    }

    void parse(InputSource source) throws Exception
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      factory.setCoalescing(true);
      factory.setIgnoringComments(true);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setErrorHandler(new DefaultHandler());
      document = builder.parse(source);
    }
  }

  protected Parser parser = new Parser();

  public boolean parseFromFile(String filename) throws Exception
  {
    parser.parse(new InputSource(new File(filename).toURI().toString()));
    return true;
  }

  public boolean parseFromXMLString(String xml_string) throws Exception
  {
    parser.parse(new InputSource(new StringReader(xml_string)));
    return true;
  }
}
