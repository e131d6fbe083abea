/*
 * Builds a SnipDsm from XMI through SAX callbacks. startElement decides, from the element's local
 * name and the nearest enclosing built frame, what model object or Node to create, and pushes
 * exactly one frame per element so that endElement can pop it. Names and classes are recorded by
 * xmi.id as they appear. Deferred constructs go into nodes, and endDocument resolves them in
 * document order once every id is known. typeName turns an id into a class's qualified name or a
 * plain name.
 */
package com.jalnerex.scanners;

import com.jalnerex.dsm.FixupVisitor;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDataElement;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipNamespace;
import com.jalnerex.dsm.SnipObjWithCtics;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a model from UML 1.x XMI: packages become namespaces, classes and
 * interfaces classes, with attributes, operations, parameters, generalizations as parents and
 * navigable association ends as attributes. Every element pushes one frame: the model node it
 * builds, a Node for generalizations, associations, their ends and tagged values, or else its local
 * name. References (xmi.idref) may point forward, so they are kept and resolved at the end.
 */
public class XmiToDsm extends DefaultHandler implements IDsmConverter
{
  /** A construct resolved at the end: its XML attributes and references by property name. */
  static class Node extends HashMap
  {
    /**
     * kind is the element's local name, or "type" or "stereotype" for a deferred reference. owner
     * is the frame that was on top when the Node was made.
     */
    String kind;
    Object owner;
    /**
     * This holds the AssociationEnd nodes of an Association in document order.
     */
    Vector ends = new Vector();

    Node(String kind, Object owner)
    {
      this.kind = kind;
      this.owner = owner;
    }

    String val(String key)
    {
      // A missing key gives "", so code that must tell absent from empty checks containsKey
      // instead.
      return containsKey(key) ? (String)get(key) : "";
    }
  }

  SnipDsm model;
  /**
   * The bottom entry is the model. Each entry above it is a built object, a Node, or a String
   * local name for an element that built nothing.
   */
  Stack currElement = new Stack();
  HashMap names = new HashMap();    // xmi.id -> name of every named definition
  HashMap classes = new HashMap();  // xmi.id -> SnipClass
  /**
   * These are deferred nodes in creation order: references, generalizations, associations and
   * tagged values.
   */
  Vector nodes = new Vector();
  /**
   * This is non-null only while inside a TaggedValue.dataValue element.
   */
  StringBuffer text;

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

  public void convertToDsm(Reader in, SnipDsm model)
  {
    try
    {
      this.model = model;
      // With the model at the bottom, element() always finds a non-String frame.
      currElement.push(model);
      XmlToDsm.parse(this, in);
      // Fixup runs only if parsing finishes without throwing.
      model.accept(new FixupVisitor());
    }
    catch(Throwable e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
  {
    String id = atts.getValue("xmi.id"), idref = atts.getValue("xmi.idref"), name = getValue(atts, "name");
    // Both values are taken before this element's frame is pushed, so they describe its ancestors.
    // By default an element pushes its own local name.
    String prop = property();
    Object top = element(), frame = localName;
    // Every id with a non-empty name is recorded, whatever the element kind, so typeName can name
    // data types and stereotypes too.
    if (id != null && name.length() > 0) names.put(id, name);
    if (idref != null)
    {
      // Only the last segment of the property is kept: "StructuralFeature.type" gives "type".
      // Inside a Node, the id is stored under that key, for example Generalization.child.
      prop = prop.substring(prop.lastIndexOf('.') + 1);
      if (top instanceof Node)
      {
        ((Node)top).put(prop, idref);
      }
      else if (prop.equals("stereotype") || (prop.equals("type") && top instanceof SnipDataElement))
      {
        Node ref = new Node(prop, top);
        ref.put("idref", idref);
        nodes.add(ref);
      }
    }
    else if (localName.equals("Model"))
    {
      if (name.length() > 0) model.setName(name);
      frame = model;
    }
    else if (localName.equals("Package"))
    {
      SnipNamespace ns = new SnipNamespace();
      ns.setName(name);
      if (top instanceof SnipDsm) ((SnipDsm)top).addToNamespaces(ns);
      else if (top instanceof SnipNamespace) ((SnipNamespace)top).addToNamespaces(ns);
      frame = ns;
    }
    else if (localName.equals("Class") || localName.equals("Interface"))
    {
      SnipClass obj = new SnipClass();
      obj.setName(name);
      // If the enclosing frame is none of these, the class is not attached to any owner, though it
      // is still registered by id below.
      if (top instanceof SnipDsm) ((SnipDsm)top).addToObjects(obj);
      else if (top instanceof SnipNamespace) ((SnipNamespace)top).addToObjects(obj);
      else if (top instanceof SnipClass) ((SnipClass)top).addToObjects(obj);
      if (id != null)
      {
        // Registration lets types, generalizations and association ends that point here resolve to
        // this class.
        obj.setUid(id);
        classes.put(id, obj);
      }
      if (getValue(atts, "isAbstract").equals("true")) obj.setCtic("is_abstract", true);
      if (localName.equals("Interface")) obj.setCtic("is_interface", true);
      frame = obj;
    }
    else if (localName.equals("Attribute") && top instanceof SnipClass)
    {
      SnipAttr attr = new SnipAttr();
      attr.setName(name);
      ((SnipClass)top).addToAttributes(attr);
      frame = attr;
    }
    else if (localName.equals("Operation") && top instanceof SnipClass)
    {
      SnipMethod method = new SnipMethod();
      method.setName(name);
      // "void" stays unless a return parameter's type reference resolves later.
      method.getReturnType().setKind("void");
      ((SnipClass)top).addToMethods(method);
      frame = method;
    }
    else if (localName.equals("Parameter") && top instanceof SnipMethod)
    {
      if (getValue(atts, "kind").equals("return"))
      {
        // The return type object becomes the frame, so that parameter's type reference sets the
        // method's return kind.
        frame = ((SnipMethod)top).getReturnType();
      }
      else
      {
        SnipParam param = new SnipParam();
        param.setName(name);
        // The XMI kind is copied as given, and is "" when absent.
        param.setCtic("direction", getValue(atts, "kind"));
        ((SnipMethod)top).addToParams(param);
        frame = param;
      }
    }
    else if (localName.equals("Stereotype") && prop.endsWith(".stereotype") && top instanceof SnipObjWithCtics)
    {
      ((SnipObjWithCtics)top).setCtic("is_" + name, "true");
    }
    else if (localName.equals("Generalization") || localName.equals("Association")
             || localName.equals("AssociationEnd") || localName.equals("TaggedValue"))
    {
      // Every XML attribute is copied by its local name. An AssociationEnd is not queued itself;
      // it is reached only through the Association whose Node encloses it.
      Node node = new Node(localName, top);
      for (int i = 0; i < atts.getLength(); i++) node.put(atts.getLocalName(i), atts.getValue(i));
      if (!localName.equals("AssociationEnd")) nodes.add(node);
      else if (top instanceof Node) ((Node)top).ends.add(node);
      frame = node;
    }
    else if (localName.equals("MultiplicityRange"))
    {
      String upper = getValue(atts, "upper");
      // An upper bound other than "1", such as "-1", makes the attribute a list. On an association
      // end the bound is stored for addAssociationEnd.
      if (top instanceof Node) ((Node)top).put("upper", upper);
      else if (top instanceof SnipAttr && upper.length() > 0 && !upper.equals("1")) ((SnipAttr)top).setType("list");
    }
    else if (localName.equals("Expression") && top instanceof SnipDataElement
             && (prop.endsWith(".initialValue") || prop.endsWith(".defaultValue")))
    {
      ((SnipDataElement)top).setDefaultValue(getValue(atts, "body"));
    }
    else if (localName.equals("TaggedValue.dataValue"))
    {
      text = new StringBuffer();
    }
    // Exactly one frame is pushed for each element, which keeps endElement's pop balanced.
    currElement.push(frame);
  }

  public void endElement(String namespaceURI, String localName, String qName)
  {
    // The pop comes first, so element() then finds the TaggedValue Node that encloses the
    // dataValue element.
    currElement.pop();
    if (text != null && localName.equals("TaggedValue.dataValue"))
    {
      if (element() instanceof Node) ((Node)element()).put("dataValue", text.toString());
      text = null;
    }
  }

  public void characters(char[] ch, int start, int length)
  {
    if (text != null) text.append(ch, start, length);
  }

  public void endDocument()
  {
    for (Enumeration e = nodes.elements(); e.hasMoreElements();)
    {
      Node node = (Node)e.nextElement();
      // The kind is resolved through typeName. The idref ctic is added only when the id names a
      // class.
      if (node.kind.equals("type"))
      {
        String id = node.val("idref");
        ((SnipDataElement)node.owner).setKind(typeName(id));
        if (classes.containsKey(id)) ((SnipDataElement)node.owner).setCtic("idref", id);
      }
      else if (node.kind.equals("stereotype") && names.containsKey(node.val("idref")))
      {
        ((SnipObjWithCtics)node.owner).setCtic("is_" + names.get(node.val("idref")), "true");
      }
      else if (node.kind.equals("TaggedValue") && node.owner instanceof SnipObjWithCtics)
      {
        // The tag is the "tag" attribute when present, otherwise the name of the definition its
        // type property refers to. The value likewise comes from "value", otherwise from the
        // collected dataValue text.
        String tag = node.containsKey("tag") ? node.val("tag") : typeName(node.val("type"));
        ((SnipObjWithCtics)node.owner).setCtic(tag, node.containsKey("value") ? node.val("value") : node.val("dataValue"));
      }
      else if (node.kind.equals("Generalization") && classes.containsKey(node.val("child")))
      {
        SnipParent parent = new SnipParent();
        parent.setName(typeName(node.val("parent")));
        // The parent is named by its qualified class name, and the id is kept for later lookup.
        parent.setCtic("idref", node.val("parent"));
        ((SnipClass)classes.get(node.val("child"))).addToParents(parent);
      }
      else if (node.kind.equals("Association"))
      {
        // Every ordered pair of distinct ends is tried, so two ends make two calls and three ends
        // make six.
        for (int i = 0; i < node.ends.size(); i++)
        {
          for (int j = 0; j < node.ends.size(); j++)
          {
            if (i != j) addAssociationEnd((Node)node.ends.get(i), (Node)node.ends.get(j));
          }
        }
      }
    }
  }

  /**
   * A navigable end becomes an attribute of the class at the other end, named by its role or else
   * by its class.
   */
  private void addAssociationEnd(Node from, Node to)
  {
    // Each end names its class by participant, otherwise by type.
    String target = to.containsKey("participant") ? to.val("participant") : to.val("type");
    SnipClass owner = (SnipClass)classes.get(from.containsKey("participant") ? from.val("participant") : from.val("type"));
    // A missing isNavigable gives "", which counts as navigable. An end whose owner is not a known
    // class adds nothing.
    if (owner == null || to.val("isNavigable").equals("false")) return;
    // The name is the role name, otherwise the target's name, otherwise "".
    String name = to.val("name").length() > 0 ? to.val("name") : names.containsKey(target) ? (String)names.get(target) : "";
    SnipAttr attr = owner.makeAttr(name, typeName(target));
    if (classes.containsKey(target)) attr.setCtic("idref", target);
    if (to.val("upper").length() > 0 && !to.val("upper").equals("1")) attr.setType("list");
    attr.setCtic("is_association", true);
    // Aggregation is read from the owner's end and recorded unless it is exactly "none".
    if (!from.val("aggregation").equals("none")) attr.setCtic("aggregation", from.val("aggregation"));
  }

  /** A class's qualified name, or the name of any other definition. */
  private String typeName(String id)
  {
    // An unknown id gives "".
    if (classes.containsKey(id)) return ((SnipClass)classes.get(id)).getQName();
    return names.containsKey(id) ? (String)names.get(id) : "";
  }

  /** The nearest open element that built something. */
  private Object element()
  {
    // The loop has no lower bound; it relies on the model at the bottom of the stack, which is not
    // a String.
    for (int i = currElement.size() - 1; ; i--)
    {
      if (!(currElement.get(i) instanceof String)) return currElement.get(i);
    }
  }

  /** The nearest open property element, e.g. StructuralFeature.type. */
  private String property()
  {
    for (int i = currElement.size() - 1; i >= 0; i--)
    {
      Object o = currElement.get(i);
      // Only a String with a '.' after its first character counts as a property element.
      if (o instanceof String && ((String)o).indexOf('.') > 0) return (String)o;
    }
    return "";
  }

  private String getValue(Attributes atts, String name)
  {
    // An absent XML attribute reads as "", so callers can compare without null checks.
    String rval = atts.getValue(name);
    if (rval == null)
      rval = "";
    return rval;
  }
}
