package com.jalnerex.java_scanner;

import antlr.collections.AST;

import com.jalnerex.dsm.SnipAttr;
import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDataElement;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipMethod;
import com.jalnerex.dsm.SnipObjWithCtics;
import com.jalnerex.dsm.SnipParam;
import com.jalnerex.dsm.SnipParent;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

/**
 * Walks the tree of JavaRecognizer and fills the element from the file's first type: its name,
 * modifiers as ctics, parents by qualified name, fields as attributes, methods and constructors
 * with their parameters, and nested types as nested objects. An element without an owner is put
 * into the package's namespace of the model, together with any further top-level types.
 */
public class JavaAstToSnipClass implements JavaTokenTypes
{
	private String comParentDir = "";
	private SnipClass element;
	private SnipDsm model;
	private SnipDsm classInfoModel;
	private String pkg = "";
	private Vector imports = new Vector();

	public void setComParentDir(String d) { comParentDir = d; }
	public void setElement(SnipClass c) { element = c; }
	public void setModel(SnipDsm m) { model = m; }
	public void setClassInfoModel(SnipDsm m) { classInfoModel = m; }

	public void compilationUnit(AST ast) throws Exception
	{
		SnipClass c = element;
		for (AST n = ast; n != null; n = n.getNextSibling())
		{
			if (n.getType() == PACKAGE_DEF) pkg = n.getText();
			else if (n.getType() == IMPORT) imports.addElement(n.getText());
			else
			{
				if (c == null) c = new SnipClass();
				classDef(n, c);
				if (c.getOwner() == null)
				{
					if (pkg.length() > 0) model.findOrCreateNamespaceByQName(pkg).addToObjects(c);
					else model.addToObjects(c);
				}
				c = null;
			}
		}
	}

	private void classDef(AST n, SnipClass c)
	{
		c.removeAllFromParents();
		c.removeAllFromAttributes();
		c.removeAllFromMethods();
		c.removeAllFromObjects();
		if (n.getType() == INTERFACE_DEF) c.setCtic("is_interface", "true");
		AST k = n.getFirstChild();
		modifiers(k, c);
		k = k.getNextSibling();
		c.setName(k.getText());
		for (k = k.getNextSibling(); k != null; k = k.getNextSibling())
		{
			for (AST m = k.getFirstChild(); m != null; m = m.getNextSibling())
			{
				if (m.getType() == TYPE)
				{
					SnipParent p = new SnipParent();
					p.setName(qualify(m.getText()));
					c.addToParents(p);
				}
				else if (m.getType() == CLASS_DEF || m.getType() == INTERFACE_DEF)
				{
					SnipClass inner = new SnipClass();
					classDef(m, inner);
					c.addToObjects(inner);
				}
				else if (m.getType() == VARIABLE_DEF)
				{
					SnipAttr a = new SnipAttr();
					variable(m, a);
					c.addToAttributes(a);
				}
				else
				{
					SnipMethod sm = new SnipMethod();
					AST d = m.getFirstChild();
					modifiers(d, sm);
					d = d.getNextSibling();
					if (m.getType() == CTOR_DEF)
					{
						sm.setCtic("is_constructor", "true");
						sm.getReturnType().setKind("void");
					}
					else
					{
						setType(d, sm.getReturnType());
						d = d.getNextSibling();
					}
					sm.setName(d.getText());
					for (AST p = d.getNextSibling().getFirstChild(); p != null; p = p.getNextSibling())
					{
						SnipParam sp = new SnipParam();
						variable(p, sp);
						sm.addToParams(sp);
					}
					c.addToMethods(sm);
				}
			}
		}
	}

	private void modifiers(AST n, SnipObjWithCtics o)
	{
		for (AST m = n.getFirstChild(); m != null; m = m.getNextSibling())
		{
			String t = m.getText();
			if (t.equals("public") || t.equals("protected") || t.equals("private")) o.setCtic("visibility", t);
			else o.setCtic("is_" + t.replace('-', '_'), "true");
		}
	}

	private void variable(AST n, SnipDataElement d)
	{
		AST k = n.getFirstChild();
		modifiers(k, d);
		k = k.getNextSibling();
		setType(k, d);
		k = k.getNextSibling();
		d.setName(k.getText());
		if (k.getNextSibling() != null) d.setDefaultValue(k.getNextSibling().getText());
	}

	/**
	 * Arrays and java.util collections become type "list" of their element type; any other type
	 * gives the kind only.
	 */
	private void setType(AST t, SnipDataElement d)
	{
		String q = qualify(t.getText());
		AST c = t.getFirstChild();
		if (c != null && c.getType() == ARRAY_DECLARATOR)
		{
			d.setType("list");
			for (c = c.getNextSibling(); c != null && c.getType() == ARRAY_DECLARATOR; c = c.getNextSibling()) q += "[]";
		}
		else if (c != null && isCollection(q))
		{
			d.setType("list");
			q = qualify(c.getText());
		}
		d.setKind(q);
	}

	private boolean isCollection(String q)
	{
		try {
			return q.startsWith("java.util.") && Collection.class.isAssignableFrom(Class.forName(q));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * A simple name is looked up as a single-type import, then in the own package and each
	 * on-demand import (a .java file below comParentDir, a class of classInfoModel or a class
	 * of the runtime); otherwise it stays as written.
	 */
	private String qualify(String name)
	{
		if (name.indexOf('.') >= 0) return name;
		Vector pkgs = new Vector();
		pkgs.addElement(pkg);
		for (int i = 0; i < imports.size(); i++)
		{
			String imp = (String)imports.elementAt(i);
			if (imp.endsWith("." + name)) return imp;
			if (imp.endsWith(".*")) pkgs.addElement(imp.substring(0, imp.length() - 2));
		}
		for (int i = 0; i < pkgs.size(); i++)
		{
			String p = (String)pkgs.elementAt(i);
			String q = p.length() > 0 ? p + "." + name : name;
			if (new File(comParentDir + "/" + q.replace('.', '/') + ".java").exists()
				|| (classInfoModel != null && classInfoModel.getObjectByQName(q) != null))
				return q;
			if (i > 0)
			{
				try {
					Class.forName(q, false, getClass().getClassLoader());
					return q;
				} catch (ClassNotFoundException e) {}
			}
		}
		return name;
	}
}
