/*
 * Parses MOF text with a MOFLexer and adds what it reads to the given SnipDsm. The parser reads
 * one production at a time until end of file, and each production reads exactly the tokens it
 * recognises. Every method starts with lx on its first token and leaves lx on the token after it,
 * so skip and match are the only ways the parser advances. Qualifiers are gathered into a flat
 * name/value Vector before the construct they precede is known, and are applied to that construct
 * once it exists.
 */
package com.jalnerex.scanners;

import com.jalnerex.dsm.FixupVisitor;
import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDataElement;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipObjInstance;
import com.jalnerex.dsm.SnipObjWithCtics;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;
import com.jalnerex.dsm.SnipPragma;
import com.jalnerex.dsm.SnipPropValue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Imports DMTF MOF (the subset of MOFLexerTokenTypes) by recursive descent. Classes go to the model
 * root with their superclass as parent and qualifiers as ctics (lower-cased names, "true" when no
 * value); properties and references become attributes, methods keep their parameters, instances and
 * pragmas go to the model lists. Qualifier declarations and flavors are read and dropped. A syntax
 * error is printed with its line; what was built before it stays and is fixed up.
 */
public class MofToDsm implements IDsmConverter, MOFLexerTokenTypes
{
  /**
   * The list is padded with spaces, and lookups wrap the word in spaces, so only whole words
   * match: "uint8" is found, but "int" is not.
   */
  static final String DATATYPES = " uint8 sint8 uint16 sint16 uint32 sint32 uint64 sint64 real32 real64 char16 string boolean datetime ";
  static final String SCOPES = " class association indication qualifier schema property reference method parameter any ";

  /**
   * lx holds the current token for every parsing method, and model is the target that productions
   * add to.
   */
  MOFLexer lx;
  SnipDsm model;

  public void convertToDsm(String input_file, SnipDsm snip_dsm)
  {
    try
    {
      FileReader r = new FileReader(new File(input_file));
      String name = new File(input_file).getName();
      // The model is named after the file without its last extension: "core.mof" gives "core". A
      // name whose only dot is at position 0, such as ".mof", is kept whole.
      snip_dsm.setName(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
      convertToDsm(r, snip_dsm);
      // This is reached unless opening the file throws, because the Reader overload catches its
      // own parse errors.
      r.close();
    }
    catch(Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  public void convertToDsm(Reader reader, SnipDsm snip_dsm)
  {
    model = snip_dsm;
    try
    {
      lx = new MOFLexer(reader);
      // This primes the first token, since every production expects lx to be on a token already.
      lx.next();
      while (lx.type != EOF)
        production();
    }
    catch(Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
    model.accept(new FixupVisitor());
  }

  void production() throws Exception
  {
    if (lx.type == SHARP)
    {
      lx.next();
      match(LITERAL_pragma, "pragma");
      SnipPragma p = new SnipPragma();
      p.setName(name());
      match(LPAREN, "(");
      p.addToValues(value());
      match(RPAREN, ")");
      model.addToPragmas(p);
      return;
    }
    if (lx.type == LITERAL_qualifier)
    {
      qualifierDecl();
      return;
    }
    // Qualifiers come before both instances and classes, so they are read before the keyword
    // decides which one follows.
    Vector q = qualifiers();
    if (lx.type == LITERAL_instance)
      instance(q);
    else
      classDecl(q);
  }

  /**
   * Reads "qualifier Name : type [array] [= default], scope(...) [, flavor(...)];" and keeps none
   * of it. array(null) only consumes the brackets.
   */
  void qualifierDecl() throws Exception
  {
    lx.next();
    name();
    match(COLON, ":");
    dataType(typeName());
    array(null);
    if (lx.type == EQUALS) { lx.next(); value(); }
    match(COMMA, ",");
    match(LITERAL_scope, "scope");
    match(LPAREN, "(");
    do {
      // A scope is accepted only if its token code is at or above LITERAL_class and its
      // lower-cased text is listed in SCOPES.
      if (lx.type < LITERAL_class || SCOPES.indexOf(" " + lx.text.toLowerCase() + " ") < 0) throw error("scope");
      lx.next();
    } while (skip(COMMA));
    match(RPAREN, ")");
    if (skip(COMMA))
    {
      match(LITERAL_flavor, "flavor");
      match(LPAREN, "(");
      do flavor(); while (skip(COMMA));
      match(RPAREN, ")");
    }
    match(SEMI, ";");
  }

  void classDecl(Vector q) throws Exception
  {
    int kind = lx.type;
    if (kind != LITERAL_class && kind != LITERAL_association && kind != LITERAL_indication)
      throw error("class, association, indication, instance, qualifier or #pragma");
    lx.next();
    SnipClass c = new SnipClass();
    c.setName(name());
    model.addToObjects(c);
    // The kind is recorded as a ctic from the keyword table. For example, association is at index
    // kind - LITERAL_class = 1, so it gives is_association.
    if (kind != LITERAL_class)
      c.setCtic("is_" + MOFLexer.KEYWORDS[kind - LITERAL_class], true);
    apply(c, q);
    alias();
    // An optional ": Super" becomes the class's only parent.
    if (skip(COLON))
    {
      SnipParent p = new SnipParent();
      p.setName(name());
      c.addToParents(p);
    }
    match(LCURLY, "{");
    // skip(RCURLY) consumes the closing brace and ends the loop, so the trailing ';' is matched
    // next.
    while (!skip(RCURLY))
      feature(c);
    match(SEMI, ";");
  }

  void feature(SnipClass c) throws Exception
  {
    Vector q = qualifiers();
    String t = typeName();
    // For "Type ref Name", the type is a class name and is not checked against DATATYPES; the
    // attribute's type becomes "ref".
    if (skip(LITERAL_ref))
    {
      SnipAttr a = c.makeAttr(name(), t);
      a.setType("ref");
      apply(a, q);
      if (skip(EQUALS)) a.setDefaultValue(value());
      match(SEMI, ";");
      return;
    }
    // Any other feature type must be a known data type, and it is stored in lower case: "String"
    // becomes "string".
    t = dataType(t);
    String n = name();
    // A '(' after the name is what marks a method rather than a property.
    if (skip(LPAREN))
    {
      SnipMethod m = c.makeMethod(n);
      m.getReturnType().setKind(t);
      apply(m, q);
      // A ')' right away means an empty parameter list.
      if (lx.type != RPAREN)
        do param(m); while (skip(COMMA));
      match(RPAREN, ")");
    }
    else
    {
      SnipAttr a = c.makeAttr(n, t);
      apply(a, q);
      array(a);
      if (skip(EQUALS)) a.setDefaultValue(value());
    }
    match(SEMI, ";");
  }

  void param(SnipMethod m) throws Exception
  {
    Vector q = qualifiers();
    String t = typeName();
    boolean ref = skip(LITERAL_ref);
    SnipParam p = m.makeParam(name(), ref ? t : dataType(t));
    m.addToParams(p);
    if (ref) p.setType("ref");
    apply(p, q);
    array(p);
  }

  void instance(Vector q) throws Exception
  {
    lx.next();
    match(LITERAL_of, "of");
    SnipObjInstance i = new SnipObjInstance();
    String kind = name();
    String a = alias();
    // A named alias such as "$Disk1" gives the name "Disk1". Otherwise the name is kind_N, where N
    // is one more than the current instance count; with two instances already present, a Disk
    // instance becomes "Disk_3".
    i.setName(a != null ? a.substring(1) : kind + "_" + (model.getInstancesVector().size() + 1));
    i.setKind(kind);
    apply(i, q);
    match(LCURLY, "{");
    while (!skip(RCURLY))
    {
      SnipPropValue pv = new SnipPropValue();
      pv.setName(name());
      match(EQUALS, "=");
      pv.setValue(value());
      match(SEMI, ";");
      i.addToPropValues(pv);
    }
    match(SEMI, ";");
    model.addToInstances(i);
  }

  /** Reads an optional qualifier list into name, value pairs. */
  Vector qualifiers() throws Exception
  {
    // The list is flat: even positions hold lower-cased names and odd positions hold their values.
    // apply relies on this.
    Vector q = new Vector();
    if (!skip(LBRACE))
      return q;
    do {
      q.addElement(name().toLowerCase());
      String v = "true";
      // Key gives "true", Description("x") gives "x", and Values{"a","b"} gives "a,b".
      if (skip(LPAREN)) { v = value(); match(RPAREN, ")"); }
      else if (lx.type == LCURLY) v = value();
      q.addElement(v);
      // Flavors after a colon are read while the token is a flavor keyword, and are dropped.
      if (skip(COLON))
        do flavor(); while (lx.type >= LITERAL_enableoverride && lx.type <= LITERAL_translatable);
    } while (skip(COMMA));
    match(RBRACE, "]");
    return q;
  }

  void apply(SnipObjWithCtics o, Vector q)
  {
    for (int i = 0; i < q.size(); i += 2)
      o.setCtic((String)q.elementAt(i), (String)q.elementAt(i + 1));
  }

  /** An optional [] or [n]: the element becomes a list, with ctic arraysize=n. */
  void array(SnipDataElement e) throws Exception
  {
    if (!skip(LBRACE))
      return;
    // The size text is taken before skip moves lx past it.
    String n = lx.text;
    boolean sized = skip(NUM_INT);
    match(RBRACE, "]");
    // When there is no element, the brackets are only consumed.
    if (e == null)
      return;
    e.setType("list");
    if (sized) e.setCtic("arraysize", n);
  }

  String alias() throws Exception
  {
    if (!skip(LITERAL_as))
      return null;
    String a = lx.text;
    if (lx.type != IDENTIFIER || !a.startsWith("$")) throw error("$alias");
    lx.next();
    return a;
  }

  void flavor() throws Exception
  {
    if (lx.type < LITERAL_enableoverride || lx.type > LITERAL_translatable) throw error("flavor");
    lx.next();
  }

  String value() throws Exception
  {
    // Adjacent strings are joined, so "ab" "cd" gives "abcd". A braced list is joined with commas.
    // null falls through to give "", true and false are lower-cased, and char and number text is
    // kept as written. Any other value must be a $alias.
    String v = lx.text;
    switch (lx.type)
    {
      case STRING_LITERAL:
        lx.next();
        while (lx.type == STRING_LITERAL) { v += lx.text; lx.next(); }
        return v;
      case LCURLY:
        lx.next();
        v = "";
        if (lx.type != RCURLY)
          do v += (v.length() > 0 ? "," : "") + value(); while (skip(COMMA));
        match(RCURLY, "}");
        return v;
      case LITERAL_null:
        v = "";
      case LITERAL_true: case LITERAL_false:
        v = v.toLowerCase();
      case CHAR_LITERAL: case NUM_INT: case NUM_REAL:
        lx.next();
        return v;
    }
    if (lx.type != IDENTIFIER || !v.startsWith("$")) throw error("value");
    lx.next();
    return v;
  }

  /** A name: an identifier, or a keyword used as one (e.g. the qualifier Association). */
  String name() throws Exception
  {
    String n = lx.text;
    // An identifier starting with '$' is an alias, not a name. Any other token is accepted if its
    // code is at or above LITERAL_class and is not NUM_REAL, which lets keywords serve as names.
    if (lx.type == IDENTIFIER ? n.startsWith("$") : lx.type < LITERAL_class || lx.type == NUM_REAL) throw error("name");
    lx.next();
    return n;
  }

  String typeName() throws Exception
  {
    String t = lx.text;
    // string, boolean and datetime come from the lexer as keywords, so they are allowed alongside
    // identifiers.
    if (lx.type != IDENTIFIER && lx.type != LITERAL_string && lx.type != LITERAL_boolean && lx.type != LITERAL_datetime)
      throw error("type");
    lx.next();
    return t;
  }

  String dataType(String t) throws Exception
  {
    // This error comes from lx.error directly, so its message has no "expected ... but found"
    // part.
    if (DATATYPES.indexOf(" " + t.toLowerCase() + " ") < 0)
      throw lx.error("unknown data type '" + t + "'");
    return t.toLowerCase();
  }

  /**
   * The token is consumed only when it matches; otherwise lx is left unchanged.
   */
  boolean skip(int type) throws Exception
  {
    if (lx.type != type)
      return false;
    lx.next();
    return true;
  }

  void match(int type, String what) throws Exception
  {
    if (!skip(type)) throw error("'" + what + "'");
  }

  Exception error(String expected)
  {
    return lx.error("expected " + expected + " but found '" + lx.text + "'");
  }
}
