package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class SnipClass extends SnipObjWithCtics
{

	private Vector Pragmas = new Vector(); 
	
	public Enumeration getPragmas()
	{
		return Pragmas.elements();
	}

	public Vector getPragmasVector()
	{
		return Pragmas;
	}

	public void addToPragmas(SnipPragma item)
	{
		Pragmas.addElement(item);
		// In this class the addTo methods are the only place that sets an item's owner; the
		// matching removeFrom method leaves the owner as it was.
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromPragmas(SnipPragma item)
	{
		// Vector.removeElement drops only the first equal occurrence and does nothing if the item
		// is absent, yet the object is still marked modified.
		Pragmas.removeElement(item);
		setModified(true);
	}

	public void removeAllFromPragmas()
	{
		Pragmas.removeAllElements();
		setModified(true);
	}

	/**
	 * Parent links; each SnipParent's RefObj is a parent object. getAncestors walks these, and
	 * getSym answers has_parent from their count.
	 */
	private Vector Parents = new Vector(); 
	
	public Enumeration getParents()
	{
		return Parents.elements();
	}

	public Vector getParentsVector()
	{
		return Parents;
	}

	public void addToParents(SnipParent item)
	{
		Parents.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromParents(SnipParent item)
	{
		Parents.removeElement(item);
		setModified(true);
	}

	public void removeAllFromParents()
	{
		Parents.removeAllElements();
		setModified(true);
	}

	/**
	 * Attributes, searched by getAttrByName and filled by makeAttr and getObject("new_attribute").
	 */
	private Vector Attributes = new Vector(); 
	
	public Enumeration getAttributes()
	{
		return Attributes.elements();
	}

	public Vector getAttributesVector()
	{
		return Attributes;
	}

	public void addToAttributes(SnipAttr item)
	{
		Attributes.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromAttributes(SnipAttr item)
	{
		Attributes.removeElement(item);
		setModified(true);
	}

	public void removeAllFromAttributes()
	{
		Attributes.removeAllElements();
		setModified(true);
	}

	/**
	 * Methods; getCollection exposes this list under the name "functions", and has_functions tests
	 * its size.
	 */
	private Vector Methods = new Vector(); 
	
	public Enumeration getMethods()
	{
		return Methods.elements();
	}

	public Vector getMethodsVector()
	{
		return Methods;
	}

	public void addToMethods(SnipMethod item)
	{
		Methods.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromMethods(SnipMethod item)
	{
		Methods.removeElement(item);
		setModified(true);
	}

	public void removeAllFromMethods()
	{
		Methods.removeAllElements();
		setModified(true);
	}

	/**
	 * Events; getObject("new_event") appends here and has_events tests the size.
	 */
	private Vector Events = new Vector(); 
	
	public Enumeration getEvents()
	{
		return Events.elements();
	}

	public Vector getEventsVector()
	{
		return Events;
	}

	public void addToEvents(SnipEvent item)
	{
		Events.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromEvents(SnipEvent item)
	{
		Events.removeElement(item);
		setModified(true);
	}

	public void removeAllFromEvents()
	{
		Events.removeAllElements();
		setModified(true);
	}

	/**
	 * States; getObject("new_state") appends here and has_states tests the size.
	 */
	private Vector States = new Vector(); 
	
	public Enumeration getStates()
	{
		return States.elements();
	}

	public Vector getStatesVector()
	{
		return States;
	}

	public void addToStates(SnipState item)
	{
		States.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromStates(SnipState item)
	{
		States.removeElement(item);
		setModified(true);
	}

	public void removeAllFromStates()
	{
		States.removeAllElements();
		setModified(true);
	}

	private Vector Processes = new Vector(); 
	
	public Enumeration getProcesses()
	{
		return Processes.elements();
	}

	public Vector getProcessesVector()
	{
		return Processes;
	}

	public void addToProcesses(SnipProcess item)
	{
		Processes.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromProcesses(SnipProcess item)
	{
		Processes.removeElement(item);
		setModified(true);
	}

	public void removeAllFromProcesses()
	{
		Processes.removeAllElements();
		setModified(true);
	}

	private Vector Literals = new Vector(); 
	
	public Enumeration getLiterals()
	{
		return Literals.elements();
	}

	public Vector getLiteralsVector()
	{
		return Literals;
	}

	public void addToLiterals(SnipLiteral item)
	{
		Literals.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromLiterals(SnipLiteral item)
	{
		Literals.removeElement(item);
		setModified(true);
	}

	public void removeAllFromLiterals()
	{
		Literals.removeAllElements();
		setModified(true);
	}

	/**
	 * Nested objects owned by this one. This list is separate from children: accept and
	 * removeAllSubelements walk Objects, while getDescendents walks children.
	 */
	private Vector Objects = new Vector(); 
	
	public Enumeration getObjects()
	{
		return Objects.elements();
	}

	public Vector getObjectsVector()
	{
		return Objects;
	}

	public void addToObjects(SnipClass item)
	{
		Objects.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromObjects(SnipClass item)
	{
		Objects.removeElement(item);
		setModified(true);
	}

	public void removeAllFromObjects()
	{
		Objects.removeAllElements();
		setModified(true);
	}

	/**
	 * Each instanceof test runs on its own rather than in an else-if chain, so after the
	 * superclass has had its turn the item is removed from every collection whose type it matches.
	 */
	public void removeSubElement(Object item)
	{
		super.removeSubElement(item);
		if (item instanceof SnipPragma)
		{
			removeFromPragmas((SnipPragma) item);
		}
		if (item instanceof SnipParent)
		{
			removeFromParents((SnipParent) item);
		}
		if (item instanceof SnipAttr)
		{
			removeFromAttributes((SnipAttr) item);
		}
		if (item instanceof SnipMethod)
		{
			removeFromMethods((SnipMethod) item);
		}
		if (item instanceof SnipEvent)
		{
			removeFromEvents((SnipEvent) item);
		}
		if (item instanceof SnipState)
		{
			removeFromStates((SnipState) item);
		}
		if (item instanceof SnipProcess)
		{
			removeFromProcesses((SnipProcess) item);
		}
		if (item instanceof SnipLiteral)
		{
			removeFromLiterals((SnipLiteral) item);
		}
		if (item instanceof SnipClass)
		{
			removeFromObjects((SnipClass) item);
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		// Iterating a clone keeps the loop valid if remove() takes the item out of this Vector;
		// enumerating the live Vector while it shrinks would skip elements.
		Enumeration PragmasItems = ((Vector) getPragmasVector().clone()).elements();
		
		while (PragmasItems.hasMoreElements())
		{
			SnipPragma PragmasItem = (SnipPragma) PragmasItems.nextElement();
			PragmasItem.remove();
		}
		Enumeration ParentsItems = ((Vector) getParentsVector().clone()).elements();
		
		while (ParentsItems.hasMoreElements())
		{
			SnipParent ParentsItem = (SnipParent) ParentsItems.nextElement();
			ParentsItem.remove();
		}
		Enumeration AttributesItems = ((Vector) getAttributesVector().clone()).elements();
		
		while (AttributesItems.hasMoreElements())
		{
			SnipAttr AttributesItem = (SnipAttr) AttributesItems.nextElement();
			AttributesItem.remove();
		}
		Enumeration MethodsItems = ((Vector) getMethodsVector().clone()).elements();
		
		while (MethodsItems.hasMoreElements())
		{
			SnipMethod MethodsItem = (SnipMethod) MethodsItems.nextElement();
			MethodsItem.remove();
		}
		Enumeration EventsItems = ((Vector) getEventsVector().clone()).elements();
		
		while (EventsItems.hasMoreElements())
		{
			SnipEvent EventsItem = (SnipEvent) EventsItems.nextElement();
			EventsItem.remove();
		}
		Enumeration StatesItems = ((Vector) getStatesVector().clone()).elements();
		
		while (StatesItems.hasMoreElements())
		{
			SnipState StatesItem = (SnipState) StatesItems.nextElement();
			StatesItem.remove();
		}
		Enumeration ProcessesItems = ((Vector) getProcessesVector().clone()).elements();
		
		while (ProcessesItems.hasMoreElements())
		{
			SnipProcess ProcessesItem = (SnipProcess) ProcessesItems.nextElement();
			ProcessesItem.remove();
		}
		Enumeration LiteralsItems = ((Vector) getLiteralsVector().clone()).elements();
		
		while (LiteralsItems.hasMoreElements())
		{
			SnipLiteral LiteralsItem = (SnipLiteral) LiteralsItems.nextElement();
			LiteralsItem.remove();
		}
		// Nested objects are removed last, after every other collection.
		Enumeration ObjectsItems = ((Vector) getObjectsVector().clone()).elements();
		
		while (ObjectsItems.hasMoreElements())
		{
			SnipClass ObjectsItem = (SnipClass) ObjectsItems.nextElement();
			ObjectsItem.remove();
		}
	}

	public void accept(IModelVisitor visitor)
	{
		visitor.visit(this);
		super.accept(visitor);
		Enumeration PragmasItems = ((Vector) getPragmasVector().clone()).elements();
		
		while (PragmasItems.hasMoreElements())
		{
			SnipPragma PragmasItem = (SnipPragma) PragmasItems.nextElement();
			PragmasItem.accept(visitor);
		}
		Enumeration ParentsItems = ((Vector) getParentsVector().clone()).elements();
		
		while (ParentsItems.hasMoreElements())
		{
			SnipParent ParentsItem = (SnipParent) ParentsItems.nextElement();
			ParentsItem.accept(visitor);
		}
		Enumeration AttributesItems = ((Vector) getAttributesVector().clone()).elements();
		
		while (AttributesItems.hasMoreElements())
		{
			SnipAttr AttributesItem = (SnipAttr) AttributesItems.nextElement();
			AttributesItem.accept(visitor);
		}
		Enumeration MethodsItems = ((Vector) getMethodsVector().clone()).elements();
		
		while (MethodsItems.hasMoreElements())
		{
			SnipMethod MethodsItem = (SnipMethod) MethodsItems.nextElement();
			MethodsItem.accept(visitor);
		}
		Enumeration EventsItems = ((Vector) getEventsVector().clone()).elements();
		
		while (EventsItems.hasMoreElements())
		{
			SnipEvent EventsItem = (SnipEvent) EventsItems.nextElement();
			EventsItem.accept(visitor);
		}
		Enumeration StatesItems = ((Vector) getStatesVector().clone()).elements();
		
		while (StatesItems.hasMoreElements())
		{
			SnipState StatesItem = (SnipState) StatesItems.nextElement();
			StatesItem.accept(visitor);
		}
		Enumeration ProcessesItems = ((Vector) getProcessesVector().clone()).elements();
		
		while (ProcessesItems.hasMoreElements())
		{
			SnipProcess ProcessesItem = (SnipProcess) ProcessesItems.nextElement();
			ProcessesItem.accept(visitor);
		}
		Enumeration LiteralsItems = ((Vector) getLiteralsVector().clone()).elements();
		
		while (LiteralsItems.hasMoreElements())
		{
			SnipLiteral LiteralsItem = (SnipLiteral) LiteralsItems.nextElement();
			LiteralsItem.accept(visitor);
		}
		Enumeration ObjectsItems = ((Vector) getObjectsVector().clone()).elements();
		
		while (ObjectsItems.hasMoreElements())
		{
			SnipClass ObjectsItem = (SnipClass) ObjectsItems.nextElement();
			ObjectsItem.accept(visitor);
		}
		visitor.leave(this);
	}

    /**
     * Besides identity, a SnipClass equals a SnipParent whose RefObj is this very object; the
     * reverse comparison depends on SnipParent's own equals. Vector.contains and removeElement
     * call equals, so this rule affects the duplicate checks in getUsedByObjs and getUsedObjs.
     */
    public boolean equals(Object other)
    {
        if (other == null)
        	return false;
        if (other == this)
        	return true;
        if (other instanceof SnipParent)
        {    
        	if (((SnipParent)other).getRefObj() == this)
        		return true;
        	else
        		return false;
        }
        else
        	return false;
    }
    
    /**
     * Child classes registered through addToChildren. Unlike the nine collections, adding here
     * sets no owner and no modified flag, and no method in this class removes from it.
     * getDescendents and getCollection("children") read it.
     */
    Vector children = new Vector();
    
    public void addToChildren(SnipClass child)
    {
    	children.add(child);
    }
    
    public Vector getChildrenVector()
    {
    	return children;
    }
    
    public Iterator getChildren()
    {
    	return children.iterator();
    }

	/**
	 * Adds the attribute before setting its fields, so addToAttributes sets the owner. The type is
	 * always "simple" and the kind is the given string; for example, makeAttr("count", "int")
	 * gives an attribute count of kind int.
	 */
	public SnipAttr makeAttr(String name, String kind)
	{
		SnipAttr attr = new SnipAttr();
		addToAttributes(attr);
		attr.setName(name);
		attr.setType("simple");
		attr.setKind(kind);
		return attr;
	}

	public SnipMethod makeMethod(String name)
	{
		SnipMethod item = new SnipMethod();
		addToMethods(item);
		item.setName(name);
		return item;
	}

	/**
	 * Linear scan in insertion order: the first attribute with exactly that name wins, and null
	 * means none matched.
	 */
	public SnipAttr getAttrByName(String name)
	{
		Enumeration attrs = this.getAttributes();
		while (attrs.hasMoreElements())
		{
			SnipAttr attr = (SnipAttr)attrs.nextElement();
			if (attr.getName().equals(name))
				return attr;
		}
		return null;	
	}

	/**
	 * Cached SnipParent that points at this object. getParentRef creates it on first call and then
	 * reuses it, so every caller gets the same instance; it is never added to the Parents list.
	 */
	SnipParent parentRef = null;
	
	public SnipParent getParentRef()
	{
		if (parentRef == null)
		{
			parentRef = new SnipParent();
			parentRef.setRefObj(this);
		}
		return parentRef;
	}

	/** Looks for a child of this object that is named objName.
	 *	Will return null if not found. 
	 */
	public SnipClass getObjectByName(String objName)
	{
		// Searches only the direct Objects list, not children and not deeper levels; the first
		// name match in insertion order wins.
		Enumeration ObjectsItems = this.getObjects();
		
		while (ObjectsItems.hasMoreElements())
		{
			SnipClass ObjectsItem = (SnipClass) ObjectsItems.nextElement();
			if (ObjectsItem.getName().equals(objName))
			{
				return ObjectsItem;
			}
		}
		return null;
	}

	/**
	 * Answers template flag queries from collection sizes, and passes names not handled here to
	 * the superclass. is_object is always "true" for this type.
	 */
	public String getSym(String name)
	{
		if (name.equals("is_object"))
		{
			return "true";
		}
		else if (name.startsWith("has_parent"))
		{
			// startsWith means any name beginning with has_parent, such as has_parents, gets this
			// answer; the other names must match exactly.
			return BoolStr(Parents.size() > 0);
		}
		else if (name.equals("has_attributes"))
		{
			return BoolStr(Attributes.size() > 0);
		}
		else if (name.equals("has_functions"))
		{
			return BoolStr(Methods.size() > 0);
		}
		else if (name.equals("has_objects"))
		{
			return BoolStr(Objects.size() > 0);
		}
		else if (name.equals("has_events"))
		{
			return BoolStr(Events.size() > 0);
		}
		else if (name.equals("has_states"))
		{
			return BoolStr(States.size() > 0);
		}
		else
			return super.getSym(name);
	}

	/**
	 * Each "new_..." name creates a fresh element and appends it through its addTo method, so the
	 * owner and modified flag are set; two calls add two elements. Other names fall through to the
	 * superclass.
	 */
	public SnipDsmElement getObject(String objName)
	{
		if (objName.equals("new_object"))
		{
			SnipClass newEle = new SnipClass();
			addToObjects(newEle);
			return newEle;
		}
		else if (objName.equals("new_attribute"))
		{
			SnipAttr newEle = new SnipAttr();
			addToAttributes(newEle);
			return newEle;
		}
		else if (objName.equals("new_state"))
		{
			SnipState newEle = new SnipState();
			addToStates(newEle);
			return newEle;
		}
		else if (objName.equals("new_event"))
		{
			SnipEvent newEle = new SnipEvent();
			addToEvents(newEle);
			return newEle;
		}
		else if (objName.equals("new_pragma"))
		{
			SnipPragma newEle = new SnipPragma();
			addToPragmas(newEle);
			return newEle;
		}
		else if (objName.equals("new_process"))
		{
			SnipProcess newEle = new SnipProcess();
			addToProcesses(newEle);
			return newEle;
		}
		else if (objName.equals("new_literal"))
		{
			SnipLiteral newEle = new SnipLiteral();
			addToLiterals(newEle);
			return newEle;
		}
		else
			return super.getObject(objName);
	}

	/**
	 * Stored collections come back as the live Vectors, so template code that edits them changes
	 * this object. ancestors, descendents and the used_* names are computed into a new Vector on
	 * every call.
	 */
	public Vector getCollection(String collectionName)
	{
		if (collectionName.equals("attributes"))
			return Attributes;
		else if (collectionName.equals("functions"))
			return Methods;
		else if (collectionName.equals("parents"))
			return Parents;
		else if (collectionName.equals("ancestors"))
			return getAncestors();
		else if (collectionName.equals("children"))
			return children;
		else if (collectionName.equals("descendents"))
			return getDescendents();
		else if (collectionName.equals("objects"))
			return Objects;
		else if (collectionName.equals("events"))
			return Events;
		else if (collectionName.equals("states"))
			return States;
		else if (collectionName.equals("pragmas"))
			return Pragmas;
		else if (collectionName.equals("processes"))
			return Processes;
		else if (collectionName.equals("literals"))
			return Literals;
		else if (collectionName.equals("used_objects"))
			return getUsedObjs();
		else if (collectionName.equals("used_by_objects"))
			return getUsedByObjs();
		else if (collectionName.equals("used_by_attributes"))
			return getUsedByAttrs();
		else
			return super.getCollection(collectionName);
	}

	/**
	 * Walks the entire model, not just this object, and gathers every attribute whose RefObj is
	 * this very object, compared by identity, in visit order.
	 */
	private Vector getUsedByAttrs()
	{
		final Vector usedBy = new Vector();
		final SnipClass currentObj = this;
		getModel().accept(new ModelVisitor()
		{
			public void visit(SnipAttr item)
			{
				if (item.getRefObj() == currentObj)
				{
					usedBy.add(item);
				}
			}
		});
		return usedBy;
	}

	/**
	 * Walks the entire model and collects the owner of each parent link, attribute or method that
	 * refers to this object; for a parameter, the owner's owner is taken instead. The contains
	 * check keeps each owner once, so two attributes of class B that both refer to this object add
	 * B a single time.
	 */
	private Vector getUsedByObjs()
	{
		final Vector usedBy = new Vector();
		final SnipClass currentObj = this;
		getModel().accept(new ModelVisitor()
		{
			public void visit(SnipParent item)
			{
				if (item.getRefObj() == currentObj)
				{
					if (!usedBy.contains(item.getOwner()))
						usedBy.add(item.getOwner());
				}
			}
			public void visit(SnipAttr item)
			{
				if (item.getRefObj() == currentObj)
				{
					if (!usedBy.contains(item.getOwner()))
						usedBy.add(item.getOwner());
				}
			}
			public void visit(SnipMethod item)
			{
				if (item.getRefObj() == currentObj)
				{
					if (!usedBy.contains(item.getOwner()))
						usedBy.add(item.getOwner());
				}
			}
			public void visit(SnipParam item)
			{
				if (item.getRefObj() == currentObj)
				{
					if (!usedBy.contains(item.getOwner().getOwner()))
						usedBy.add(item.getOwner().getOwner());
				}
			}
		});
		return usedBy;
	}

	/**
	 * Walks only this object's subtree, which through accept includes nested objects. It gathers
	 * each distinct non-null RefObj of the parent links, attributes, methods and parameters the
	 * walk visits, in first-seen order.
	 */
	private Vector getUsedObjs()
	{
		final Vector usedObjs = new Vector();
		accept(new ModelVisitor()
		{
			public void visit(SnipParent item)
			{
				if ((item.getRefObj() != null) && 
					 !usedObjs.contains(item.getRefObj()))
					usedObjs.add(item.getRefObj());
			}
			public void visit(SnipAttr item)
			{
				if ((item.getRefObj() != null) && 
					 !usedObjs.contains(item.getRefObj()))
					usedObjs.add(item.getRefObj());
			}
			public void visit(SnipMethod item)
			{
				if ((item.getRefObj() != null) && 
					 !usedObjs.contains(item.getRefObj()))
					usedObjs.add(item.getRefObj());
			}
			public void visit(SnipParam item)
			{
				if ((item.getRefObj() != null) && 
					 !usedObjs.contains(item.getRefObj()))
					usedObjs.add(item.getRefObj());
			}
			
		});
		return usedObjs;
	}

	/**
	 * Starts the post-order walk at this object; the result holds ancestors only, not this object.
	 */
	public Vector getAncestors()
	{
		Vector ancestors = new Vector();

		getAncestors(this, ancestors);
		return ancestors;
	}

	/**
	 * Post-order: each parent's ancestors are added before the parent itself, so the topmost comes
	 * first. For C with parent B, and B with parent A, the result is [A, B]. Every parent must
	 * resolve, and parent links must not form a cycle; a foreign def parent is added but has no
	 * parents of its own. A shared ancestor is added once per path.
	 */
	public void getAncestors(SnipClass obj, Vector ancestors)
	{
		Iterator parents = obj.getParentsVector().iterator();
		while (parents.hasNext())
		{
			// Recurse up the parent tree
			SnipParent p = (SnipParent)parents.next();
			// The instanceof test also rejects a null RefObj, so recursion only follows parents
			// that resolved to a class.
			if (p.getRefObj() instanceof SnipClass)
				getAncestors((SnipClass)p.getRefObj(), ancestors);
		}
		parents = obj.getParentsVector().iterator();
		while (parents.hasNext())
		{
			// got to the top of the parent tree.... add the parents
			SnipParent p = (SnipParent)parents.next();
			ancestors.add(p.getRefObj());
		}
	}

	/**
	 * Collects through the children lists, not Objects. Direct children are appended before the
	 * recursion, so a node's children come before their own descendants: A with children B and C,
	 * where B has child D, gives [B, C, D].
	 */
	public Vector getDescendents()
	{
		Vector des = new Vector();

		getDescendents(this, des);
		
		return des;
	}

	public void getDescendents(SnipClass obj, Vector descendents)
	{
		// A class reachable through two paths is added once per path, and children links must not
		// form a cycle or the recursion never ends.
		descendents.addAll(obj.getChildrenVector());
		Iterator kids = obj.getChildrenVector().iterator();
		while (kids.hasNext())
		{
			// process each child
			SnipClass c = (SnipClass) kids.next();
			getDescendents(c, descendents);
		}
	}

	/**
	 * When asked for a SnipParent, builds a new link named after this object and pointing at it,
	 * with no owner set. Unlike getParentRef, each call makes a fresh instance. Other types are
	 * left to the superclass.
	 */
	SnipDsmElement adaptTo(Class type)
	{
		if (type == SnipParent.class)
		{
			SnipParent parent = new SnipParent();
			parent.setName(getName());
			parent.setRefObj(this);
			return parent;
		}
		else
			return super.adaptTo(type);
	}
}
