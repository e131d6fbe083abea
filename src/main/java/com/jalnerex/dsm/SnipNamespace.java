/*
 * Models a namespace that holds classes and nested namespaces in two vectors; each child added
 * through the addTo methods gets this namespace as its owner. Searches by name check direct
 * children only. Searches by qualified name recurse depth first into nested namespaces. Visiting
 * and bulk removal iterate over clones of the vectors, so a child that changes the live list
 * during accept or remove does not disturb the loop. getSym, getObject and getCollection expose
 * the same data by string keyword and hand unknown keys to the parent class.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipNamespace extends SnipObjWithCtics
{
	/**
	 * Holds only the classes directly contained here, in insertion order; classes in nested
	 * namespaces live in those namespaces' own vectors.
	 */
	private Vector Objects = new Vector();
	private Vector Namespaces = new Vector();

	public SnipNamespace()
	{
	}

	public Enumeration getObjects()
	{
		return Objects.elements();
	}

	public Vector getObjectsVector()
	{
		// Returns the live vector, not a copy, so edits made through it skip setOwner and
		// setModified.
		return Objects;
	}

	public void addToObjects( SnipClass item )
	{
		Objects.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromObjects( SnipClass item )
	{
		Objects.removeElement( item );
		setModified( true );
	}

	public void removeAllFromObjects()
	{
		Objects.removeAllElements();
		setModified( true );
	}

	public Enumeration getNamespaces()
	{
		return Namespaces.elements();
	}

	public Vector getNamespacesVector()
	{
		return Namespaces;
	}

	public void addToNamespaces( SnipNamespace item )
	{
		Namespaces.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromNamespaces( SnipNamespace item )
	{
		Namespaces.removeElement( item );
		setModified( true );
	}

	public void removeAllFromNamespaces()
	{
		Namespaces.removeAllElements();
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		// The parent class first removes the item from its own collections, such as
		// characteristics. The type checks then remove it from the matching list here.
		super.removeSubElement(item);
		if (item instanceof SnipClass)
		{
			removeFromObjects( (SnipClass)item );
		}
		if (item instanceof SnipNamespace)
		{
			removeFromNamespaces( (SnipNamespace)item );
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		Enumeration ObjectsItems;
		// Iterates over a clone so the loop is unaffected if a child's remove() edits Objects
		// while it runs.
		for( ObjectsItems= ((Vector)getObjectsVector().clone()).elements();  ObjectsItems.hasMoreElements(); )
		{
			SnipClass ObjectsItem = (SnipClass)ObjectsItems.nextElement();
			ObjectsItem.remove();
		}
		Enumeration NamespacesItems;
		for( NamespacesItems= ((Vector)getNamespacesVector().clone()).elements();  NamespacesItems.hasMoreElements(); )
		{
			SnipNamespace NamespacesItem = (SnipNamespace)NamespacesItems.nextElement();
			NamespacesItem.remove();
		}
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		// Visits this namespace, then inherited children such as characteristics, then classes,
		// then nested namespaces, then leaves. A visitor therefore sees a namespace's classes
		// before its sub-namespaces.
		visitor.visit(this);
		super.accept(visitor);
		Enumeration ObjectsItems;
		for( ObjectsItems= ((Vector)getObjectsVector().clone()).elements();  ObjectsItems.hasMoreElements(); )
		{
			SnipClass ObjectsItem = (SnipClass)ObjectsItems.nextElement();
			ObjectsItem.accept(visitor);
		}
		Enumeration NamespacesItems;
		for( NamespacesItems= ((Vector)getNamespacesVector().clone()).elements();  NamespacesItems.hasMoreElements(); )
		{
			SnipNamespace NamespacesItem = (SnipNamespace)NamespacesItems.nextElement();
			NamespacesItem.accept(visitor);
		}
		visitor.leave(this);
	}

	/**
	 * Checks direct classes only and returns the first exact, case-sensitive match, or null when
	 * none matches.
	 */
	public SnipClass getObjectByName(String name)
	{
		for( Enumeration ObjectsItems = getObjects(); ObjectsItems.hasMoreElements(); )
		{
			SnipClass ObjectsItem = (SnipClass)ObjectsItems.nextElement();
			if (ObjectsItem.getName().equals(name))
			{
				return ObjectsItem;
			}
		}
		return null;
	}

	/**
	 * Searches depth first: this namespace's classes come before any nested namespace, and nested
	 * ones are tried in insertion order. With duplicates, the shallowest, earliest match wins; a
	 * qname found both in Objects and in a child namespace returns the one in Objects.
	 */
	public SnipClass getObjectByQName( String qname )
	{
		for( Enumeration ObjectsItems = getObjects(); ObjectsItems.hasMoreElements(); )
		{
			SnipClass ObjectsItem = (SnipClass)ObjectsItems.nextElement();
			if (ObjectsItem.getQName().equals(qname))
			{
				return ObjectsItem;
			}
		}
		for( Enumeration ns_items = getNamespaces(); ns_items.hasMoreElements(); )
		{
			SnipNamespace ns = (SnipNamespace)ns_items.nextElement();
			SnipClass obj = ns.getObjectByQName( qname);
			if (obj!=null)
			{
				return obj;
			}
		}
		return null;
	}

	public SnipNamespace getNamespaceByName( String name )
	{
		for( Enumeration ns_items = getNamespaces(); ns_items.hasMoreElements(); )
		{
			SnipNamespace ns = (SnipNamespace)ns_items.nextElement();
			if (ns.getName().equals(name) )
			{
				return ns;
			}
		}
		return null;
	}

	public SnipNamespace getNamespaceByQName( String qname )
	{
		// Unlike getObjectByQName, this tests the namespace itself first, so asking the root for
		// its own qname returns the root.
		if (this.getQName().equals( qname))
			return this;
		for( Enumeration ns_items = getNamespaces(); ns_items.hasMoreElements(); )
		{
			SnipNamespace ns = (SnipNamespace)ns_items.nextElement();
			SnipNamespace nestedNS = ns.getNamespaceByQName( qname);
			if (nestedNS!=null)
			{
				return nestedNS;
			}
		}
		return null;
	}

	public SnipNamespace makeNamespace( String name )
	{
		// Adds the child before naming it, so it is already owned when setName runs; a null name
		// becomes the empty string.
		SnipNamespace ns = new SnipNamespace();
		addToNamespaces(ns);
		ns.setName(name);
		return ns;
	}

	public SnipClass makeClass( String name )
	{
		SnipClass obj = new SnipClass();
		addToObjects(obj);
		obj.setName(name);
		return obj;
	}

	public String getSym( String name )
	{
		// Any key other than is_namespace goes to the inherited lookup of name, qname and
		// characteristics.
		if( name.equals("is_namespace") )
		{
			return "true";
		}
		return super.getSym(name);
	}

	public SnipDsmElement getObject( String objName )
	{
		// Each call creates and attaches a new unnamed class, so repeated "new_object" requests
		// add distinct children.
		if( objName.equals("new_object"))
		{
			SnipClass obj = new SnipClass();
			addToObjects(obj);
			return obj;
		}
		if( objName.equals("new_namespace"))
		{
			SnipNamespace ns = new SnipNamespace();
			addToNamespaces(ns);
			return ns;
		}
		return super.getObject(objName);
	}

	public Vector getCollection ( String collectionName )
	{
		// Returns the live vectors, so a caller's edits change this namespace directly.
		if( collectionName.equals("objects") )
		{
			return Objects;
		}
		if( collectionName.equals("namespaces") )
		{
			return Namespaces;
		}
		return super.getCollection(collectionName);
	}
}
