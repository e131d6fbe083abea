package com.jalnerex.dsm;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class SnipDsm extends SnipObjWithCtics{

/**
 * Each of the ten vectors holds one kind of child, in insertion order until sort reorders some of
 * them; the enumerations and the vector getters below hand out these same live vectors.
 */
private Vector Pragmas=new Vector();
private Vector Objects=new Vector();
private Vector Methods=new Vector();
private Vector States=new Vector();
private Vector Events=new Vector();
private Vector Processes=new Vector();
private Vector ForeignDefs=new Vector();
private Vector Literals = new Vector();
private Vector Namespaces=new Vector();
private Vector Instances=new Vector();

public Enumeration getPragmas() {
    return Pragmas.elements();
}

/**
 * Returns the stored vector itself, so a caller that changes it directly skips setOwner and
 * setModified; sort relies on this to reorder the lists in place.
 */
public Vector getPragmasVector() {
    return Pragmas;
}

/**
 * Every addTo method in this class follows the same three steps: append, claim ownership, flag the
 * model modified. Duplicates are not rejected, so adding the same item twice lists it twice.
 */
public void addToPragmas ( SnipPragma item ) {
    Pragmas.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

/**
 * Vector.removeElement drops only the first occurrence and does nothing if the item is absent, yet
 * the model is still flagged modified either way.
 */
public void removeFromPragmas ( SnipPragma item ) {
    Pragmas.removeElement(item);
    setModified(true);
} 

public void removeAllFromPragmas (  ) {
    Pragmas.removeAllElements();
    setModified(true);}

public Enumeration getObjects() {
    return Objects.elements();
}

public Vector getObjectsVector() {
    return Objects;
}

public void addToObjects ( SnipClass item ) {
    Objects.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromObjects ( SnipClass item ) {
    Objects.removeElement(item);
    setModified(true);
} 

public void removeAllFromObjects (  ) {
    Objects.removeAllElements();
    setModified(true);}

public Enumeration getMethods() {
    return Methods.elements();
}

public Vector getMethodsVector() {
    return Methods;
}

public void addToMethods ( SnipMethod item ) {
    Methods.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromMethods ( SnipMethod item ) {
    Methods.removeElement(item);
    setModified(true);
} 

public void removeAllFromMethods (  ) {
    Methods.removeAllElements();
    setModified(true);}

public Enumeration getStates() {
    return States.elements();
}

public Vector getStatesVector() {
    return States;
}

public void addToStates ( SnipState item ) {
    States.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromStates ( SnipState item ) {
    States.removeElement(item);
    setModified(true);
} 

public void removeAllFromStates (  ) {
    States.removeAllElements();
    setModified(true);}

public Enumeration getEvents() {
    return Events.elements();
}

public Vector getEventsVector() {
    return Events;
}

public void addToEvents ( SnipEvent item ) {
    Events.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromEvents ( SnipEvent item ) {
    Events.removeElement(item);
    setModified(true);
} 

public void removeAllFromEvents (  ) {
    Events.removeAllElements();
    setModified(true);}

public Enumeration getProcesses() {
    return Processes.elements();
}

public Vector getProcessesVector() {
    return Processes;
}

public void addToProcesses ( SnipProcess item ) {
    Processes.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromProcesses ( SnipProcess item ) {
    Processes.removeElement(item);
    setModified(true);
} 

public void removeAllFromProcesses (  ) {
    Processes.removeAllElements();
    setModified(true);}

public Enumeration getForeignDefs() {
    return ForeignDefs.elements();
}

public Vector getForeignDefsVector() {
    return ForeignDefs;
}

public void addToForeignDefs ( SnipForeignDef item ) {
    ForeignDefs.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromForeignDefs ( SnipForeignDef item ) {
    ForeignDefs.removeElement(item);
    setModified(true);
} 

public void removeAllFromForeignDefs (  ) {
    ForeignDefs.removeAllElements();
    setModified(true);}

public Enumeration getLiterals() {
    return Literals.elements();
}

public Vector getLiteralsVector() {
    return Literals;
}

public void addToLiterals ( SnipLiteral item ) {
    Literals.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromLiterals ( SnipLiteral item ) {
    Literals.removeElement(item);
    setModified(true);
} 

public void removeAllFromLiterals (  ) {
    Literals.removeAllElements();
    setModified(true);}

public Enumeration getNamespaces() {
    return Namespaces.elements();
}

public Vector getNamespacesVector() {
    return Namespaces;
}

public void addToNamespaces ( SnipNamespace item ) {
    Namespaces.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromNamespaces ( SnipNamespace item ) {
    Namespaces.removeElement(item);
    setModified(true);
} 

public void removeAllFromNamespaces (  ) {
    Namespaces.removeAllElements();
    setModified(true);}

public Enumeration getInstances() {
    return Instances.elements();
}

public Vector getInstancesVector() {
    return Instances;
}

public void addToInstances ( SnipObjInstance item ) {
    Instances.addElement(item);
    item.setOwner(this);
    setModified(true);
} 

public void removeFromInstances ( SnipObjInstance item ) {
    Instances.removeElement(item);
    setModified(true);
} 

public void removeAllFromInstances (  ) {
    Instances.removeAllElements();
    setModified(true);}

/**
 * Runs the inherited removal first, then tests the item against every child type. The checks are
 * independent ifs, not else-ifs, so an item matching several types is removed from each matching
 * list.
 */
public void removeSubElement ( Object item ) {
    super.removeSubElement(item);
    if( item instanceof SnipPragma ) removeFromPragmas((SnipPragma)item) ;
    if( item instanceof SnipClass ) removeFromObjects((SnipClass)item) ;
    if( item instanceof SnipMethod ) removeFromMethods((SnipMethod)item) ;
    if( item instanceof SnipState ) removeFromStates((SnipState)item) ;
    if( item instanceof SnipEvent ) removeFromEvents((SnipEvent)item) ;
    if( item instanceof SnipProcess ) removeFromProcesses((SnipProcess)item) ;
    if( item instanceof SnipForeignDef ) removeFromForeignDefs((SnipForeignDef)item) ;
    if( item instanceof SnipLiteral ) removeFromLiterals((SnipLiteral)item) ;
    if( item instanceof SnipNamespace ) removeFromNamespaces((SnipNamespace)item) ;
    if( item instanceof SnipObjInstance ) removeFromInstances((SnipObjInstance)item) ;
}

public void removeAllSubelements (  ) {
    super.removeAllSubelements();
    // Each loop walks a clone, so when a child's remove() detaches it from this live vector, the
    // enumeration being read is not disturbed.
    Enumeration PragmasItems = ((Vector)getPragmasVector().clone()).elements();
    while(PragmasItems.hasMoreElements()) {
        SnipPragma PragmasItem=(SnipPragma) PragmasItems.nextElement();
        PragmasItem.remove();
    }

    Enumeration ObjectsItems = ((Vector)getObjectsVector().clone()).elements();
    while(ObjectsItems.hasMoreElements()) {
        SnipClass ObjectsItem=(SnipClass) ObjectsItems.nextElement();
        ObjectsItem.remove();
    }

    Enumeration MethodsItems = ((Vector)getMethodsVector().clone()).elements();
    while(MethodsItems.hasMoreElements()) {
        SnipMethod MethodsItem=(SnipMethod) MethodsItems.nextElement();
        MethodsItem.remove();
    }

    Enumeration StatesItems = ((Vector)getStatesVector().clone()).elements();
    while(StatesItems.hasMoreElements()) {
        SnipState StatesItem=(SnipState) StatesItems.nextElement();
        StatesItem.remove();
    }

    Enumeration EventsItems = ((Vector)getEventsVector().clone()).elements();
    while(EventsItems.hasMoreElements()) {
        SnipEvent EventsItem=(SnipEvent) EventsItems.nextElement();
        EventsItem.remove();
    }

    Enumeration ProcessesItems = ((Vector)getProcessesVector().clone()).elements();
    while(ProcessesItems.hasMoreElements()) {
        SnipProcess ProcessesItem=(SnipProcess) ProcessesItems.nextElement();
        ProcessesItem.remove();
    }

    Enumeration ForeignDefsItems = ((Vector)getForeignDefsVector().clone()).elements();
    while(ForeignDefsItems.hasMoreElements()) {
        SnipForeignDef ForeignDefsItem=(SnipForeignDef) ForeignDefsItems.nextElement();
        ForeignDefsItem.remove();
    }

    Enumeration LiteralsItems = ((Vector)getLiteralsVector().clone()).elements();
    while(LiteralsItems.hasMoreElements()) {
        SnipLiteral LiteralsItem=(SnipLiteral) LiteralsItems.nextElement();
        LiteralsItem.remove();
    }

    Enumeration NamespacesItems = ((Vector)getNamespacesVector().clone()).elements();
    while(NamespacesItems.hasMoreElements()) {
        SnipNamespace NamespacesItem=(SnipNamespace) NamespacesItems.nextElement();
        NamespacesItem.remove();
    }

    Enumeration InstancesItems = ((Vector)getInstancesVector().clone()).elements();
    while(InstancesItems.hasMoreElements()) {
        SnipObjInstance InstancesItem=(SnipObjInstance) InstancesItems.nextElement();
        InstancesItem.remove();
    }

}

/**
 * Order of the walk: visit this model, let the superclass walk its own part, then visit the ten
 * lists in the declared order, and call leave last. Because visit runs before the lists are
 * cloned, any reordering that visit makes, as sort does, shows up in the order the children are
 * walked.
 */
public void accept(IModelVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);

    Enumeration PragmasItems = ((Vector)getPragmasVector().clone()).elements();
    while(PragmasItems.hasMoreElements()) {
        SnipPragma PragmasItem=(SnipPragma) PragmasItems.nextElement();
        PragmasItem.accept(visitor);
    }

    Enumeration ObjectsItems = ((Vector)getObjectsVector().clone()).elements();
    while(ObjectsItems.hasMoreElements()) {
        SnipClass ObjectsItem=(SnipClass) ObjectsItems.nextElement();
        ObjectsItem.accept(visitor);
    }

    Enumeration MethodsItems = ((Vector)getMethodsVector().clone()).elements();
    while(MethodsItems.hasMoreElements()) {
        SnipMethod MethodsItem=(SnipMethod) MethodsItems.nextElement();
        MethodsItem.accept(visitor);
    }

    Enumeration StatesItems = ((Vector)getStatesVector().clone()).elements();
    while(StatesItems.hasMoreElements()) {
        SnipState StatesItem=(SnipState) StatesItems.nextElement();
        StatesItem.accept(visitor);
    }

    Enumeration EventsItems = ((Vector)getEventsVector().clone()).elements();
    while(EventsItems.hasMoreElements()) {
        SnipEvent EventsItem=(SnipEvent) EventsItems.nextElement();
        EventsItem.accept(visitor);
    }

    Enumeration ProcessesItems = ((Vector)getProcessesVector().clone()).elements();
    while(ProcessesItems.hasMoreElements()) {
        SnipProcess ProcessesItem=(SnipProcess) ProcessesItems.nextElement();
        ProcessesItem.accept(visitor);
    }

    Enumeration ForeignDefsItems = ((Vector)getForeignDefsVector().clone()).elements();
    while(ForeignDefsItems.hasMoreElements()) {
        SnipForeignDef ForeignDefsItem=(SnipForeignDef) ForeignDefsItems.nextElement();
        ForeignDefsItem.accept(visitor);
    }

    Enumeration LiteralsItems = ((Vector)getLiteralsVector().clone()).elements();
    while(LiteralsItems.hasMoreElements()) {
        SnipLiteral LiteralsItem=(SnipLiteral) LiteralsItems.nextElement();
        LiteralsItem.accept(visitor);
    }

    Enumeration NamespacesItems = ((Vector)getNamespacesVector().clone()).elements();
    while(NamespacesItems.hasMoreElements()) {
        SnipNamespace NamespacesItem=(SnipNamespace) NamespacesItems.nextElement();
        NamespacesItem.accept(visitor);
    }

    Enumeration InstancesItems = ((Vector)getInstancesVector().clone()).elements();
    while(InstancesItems.hasMoreElements()) {
        SnipObjInstance InstancesItem=(SnipObjInstance) InstancesItems.nextElement();
        InstancesItem.accept(visitor);
    }

    visitor.leave(this);
    }

/**
 * A new model is always named "model" before any file or children are set.
 */
public SnipDsm() {
    setName("model");
}

/**
 * Linear search of the top-level namespaces only, compared by exact name; returns the first match,
 * or null when none matches or the list is empty.
 */
SnipNamespace getNamespaceByName(String name)
{
	Enumeration ns_items = getNamespaces();
	SnipNamespace ns;
	while(ns_items.hasMoreElements()) {
		ns = (SnipNamespace)ns_items.nextElement();
		if (ns.getName().equals(name)) { return ns; }
	}
	return null;
}

/**
 * The model does not match qname itself; it asks each top-level namespace in turn and returns the
 * first non-null answer, so how matching works depends on SnipNamespace.getNamespaceByQName.
 */
SnipNamespace getNamespaceByQName(String qname)
{
	Enumeration ns_items = getNamespaces();
	while(ns_items.hasMoreElements()) {
		SnipNamespace ns = (SnipNamespace)ns_items.nextElement();
		SnipNamespace nestedNS = ns.getNamespaceByQName(qname);
		if (nestedNS != null) { return nestedNS; }
	}
	return null;
}

/**
 * Checks only classes held directly by the model, not those inside namespaces; the first class
 * with an equal simple name wins.
 */
public SnipClass getObjectByName(String name)
{
	Enumeration ObjectsItems = getObjects();
	SnipClass ObjectsItem;
	while(ObjectsItems.hasMoreElements()) {
		ObjectsItem=(SnipClass) ObjectsItems.nextElement();
		if (ObjectsItem.getName().equals(name)) return ObjectsItem;
	}
	return null;
}

/**
 * Checks direct classes by qualified name first, then searches each top-level namespace in order,
 * so a direct class wins over a namespaced one with the same qualified name.
 */
public SnipClass getObjectByQName(String qname)
{
	Enumeration ObjectsItems = getObjects();
	SnipClass ObjectsItem;
	while(ObjectsItems.hasMoreElements()) {
		ObjectsItem=(SnipClass) ObjectsItems.nextElement();
		if (ObjectsItem.getQName().equals(qname)) return ObjectsItem;
	}

	Enumeration ns_items = getNamespaces();
	while(ns_items.hasMoreElements()) {
		SnipNamespace ns = (SnipNamespace)ns_items.nextElement();
		SnipClass obj = ns.getObjectByQName(qname);
		if (obj != null) return obj;
	}

	return null;
}

/**
 * Walks the dot-separated parts one level at a time, using each existing namespace found along the
 * way and creating any missing one. For example, "a.b.c" finds or makes top-level "a", then "b"
 * under it, then "c" under that, and returns "c". StringTokenizer skips empty parts, so "a..b"
 * behaves like "a.b", and an empty or dots-only string returns null.
 */
public SnipNamespace findOrCreateNamespaceByQName(String ns_qname)
{
	StringTokenizer tok = new StringTokenizer(ns_qname, ".", false);
	SnipNamespace ns = null;
	SnipNamespace new_ns;
	String ns_name;

	while(tok.hasMoreTokens()) {
		ns_name = tok.nextToken();
		if(ns == null) {
			ns = getNamespaceByName(ns_name);
			if (ns == null)
				ns = makeNamespace(ns_name);
		}
		else {
			new_ns = ns.getNamespaceByName(ns_name);
			if (new_ns == null) {
				new_ns = ns.makeNamespace(ns_name);
				ns = new_ns;
			}
			else
			    ns = new_ns;
		}
	}
	return ns;
}

/**
 * The name must contain a dot, otherwise lastIndexOf gives -1 and substring throws. For example,
 * "pkg.sub.Foo" gives "pkg.sub".
 */
public static String namespaceName(String name)
{
	return name.substring(0, name.lastIndexOf('.'));
}

/**
 * With no dot, lastIndexOf gives -1 and the whole name is returned. For example, "pkg.sub.Foo"
 * gives "Foo".
 */
public static String simpleName(String name)
{
	return name.substring(name.lastIndexOf('.')+1);
}

/**
 * Picks the namespace for a class in three ways: from a dotted name, from the folder of the
 * class's file under the model's folder, or falling back to the model's own class list.
 */
public void addToNamespace(SnipClass obj)
{
	// check for dotted name:
	if(obj.getName().indexOf('.') > 0)
	{
        // For example, "pkg.sub.Foo" creates or reuses namespace pkg.sub, renames the class to
        // "Foo" and adds it there. The rename must happen before addToObjects so that the
        // namespace holds the simple name.
        SnipNamespace ns = findOrCreateNamespaceByQName(namespaceName(obj.getName()));
		obj.setName(simpleName(obj.getName()));
		ns.addToObjects(obj);
		return;
	}
	
	// From here on, both file paths must be non-null, since length() and new File are called on
	// them directly.
	String modelFilePath = getFile();
	String objFilePath = obj.getFile();
	File modelFile = new File(modelFilePath);
	File objFile = new File(objFilePath);

	// If either the model or the object has no file or the
	// file associated with the model or object doesn't exist
	// then add the object to the root namespace.	
	// If the locations of the 'model' file and object file
	// are the same then add the object to the root namespace.

	if(	(modelFilePath.length() == 0) ||
		(objFilePath.length() == 0) ||
		(modelFile.exists() == false) ||
		(objFile.exists() == false) ||
		(objFile.getAbsolutePath().equals(modelFile.getAbsolutePath())))
			{ addToObjects(obj); return; }

	// Drops the first two characters of each parent directory path, so both locations are compared
	// in the same trimmed form.
	String root_loc_str = modelFile.getParent().substring(2);
	String obj_loc_str = objFile.getParent().substring(2);

	// If the class name is fully qualified, strip off
	// the last dot-suffix string and append it to the
	// namespace string. The rest of the object name
	// becomes the simple name of the object for insertion
	// into the namespace.
	if (obj.getName().lastIndexOf('.') > 0) {		
		// Given the earlier return, only a name whose first character is a dot and which has
		// another dot later gets here; its part before the last dot is appended to the location,
		// and its part after becomes the name.
		obj_loc_str += "." + obj.getName().substring(0, obj.getName().lastIndexOf('.'));
		obj.setName(obj.getName().substring(obj.getName().lastIndexOf('.') + 1));
	}	

	// If the locations of both files are the same then
	// add the object to the root namespace. If the object
	// file location is longer than the root file location
	// and the root file location is a proper prefix of the
	// object file location then add the object to the namespace
	// that matches the object file location, ELSE add the
	// object to the root namespace.

	if(root_loc_str.equals(obj_loc_str))
		addToObjects(obj);	
	else if ((obj_loc_str.length() > root_loc_str.length()) &&
	            			(root_loc_str.equals(obj_loc_str.substring(0, root_loc_str.length()))))
	{

		// Because the root location is a prefix, indexOf returns 0 and this keeps only the
		// remainder. For example, root "x\models" and object "x\models\a\b" leave "\a\b", which
		// becomes ".a.b" after both separator kinds are turned into dots.
		String ns_qname = obj_loc_str.substring(obj_loc_str.indexOf(root_loc_str) + root_loc_str.length());
		ns_qname = ns_qname.replace('\\', '.');
		ns_qname = ns_qname.replace('/', '.');

		SnipNamespace ns = null;
		SnipNamespace new_ns;
		String ns_name;

		// Same find-or-create walk as findOrCreateNamespaceByQName. The leading dot is skipped as
		// an empty token, so ".a.b" lands in namespace b inside a.
		StringTokenizer tok = new StringTokenizer(ns_qname, ".");

		while(tok.hasMoreTokens()) {
			ns_name = tok.nextToken();
			if(ns == null) {
				ns = getNamespaceByName(ns_name);
				if (ns == null)
					ns = makeNamespace(ns_name);
			}
			else {
				new_ns = ns.getNamespaceByName(ns_name);
				if (new_ns == null) {
					new_ns = ns.makeNamespace(ns_name);
					ns = new_ns;
				}
				else
					ns = new_ns;
			}
		}
		// A remainder made only of separators yields no tokens, leaves ns null, and the class is
		// then not added anywhere.
		if (ns != null)
			ns.addToObjects(obj);		
	}
	else 
		addToObjects(obj);
}

/**
 * The namespace is attached through addToNamespaces, which sets its owner and the modified flag,
 * before it is named; it is always created at the top level of this model.
 */
public SnipNamespace makeNamespace(String name)
{
	SnipNamespace ns = new SnipNamespace();
	addToNamespaces(ns);
	ns.setName(name);
	return ns;
}

/**
 * Reorders lists in place by comparing names with String.compareTo, which is case-sensitive, so
 * "Zeta" sorts before "alpha". At model level, methods, states, events and processes keep their
 * order; namespaces sort their ctics, child namespaces and classes; classes and attributes sort
 * only their ctics.
 */
public void sort ()
{
	this.accept(new ModelVisitor() {
		Comparator c = new Comparator() {
			public int compare(SnipDsmElement o1, SnipDsmElement o2) {
				return o1.getName().compareTo(o2.getName());}

			// Comparator receives plain Objects, so this overload casts them and forwards to the
			// typed compare; a list element that is not a SnipDsmElement would throw
			// ClassCastException here.
			public int compare(Object o1, Object o2) {
				return compare((SnipDsmElement) o1, (SnipDsmElement) o2);
			}
			
			public boolean equals(Object obj) {
				return obj.equals(this);
			}
		};
		public void visit(SnipDsm item) {
			Collections.sort(item.getCticsVector(), c);
			Collections.sort(item.getNamespacesVector(), c);
			Collections.sort(item.getObjectsVector(), c);
			Collections.sort(item.getForeignDefsVector(), c);
			Collections.sort(item.getPragmasVector(), c);
			Collections.sort(item.getInstancesVector(), c);
			Collections.sort(item.getLiteralsVector(), c);
		}
		public void visit(SnipNamespace item) {
			Collections.sort(item.getCticsVector(), c);
			Collections.sort(item.getNamespacesVector(), c);
			Collections.sort(item.getObjectsVector(), c);
		}
		public void visit(SnipClass item) {
			Collections.sort(item.getCticsVector(), c);
		}
		public void visit(SnipAttr item) {
			Collections.sort(item.getCticsVector(), c);
		}
	});
}

/**
 * Answers the model-level symbol names; each "has_" entry is "true" when its list is non-empty,
 * going through BoolStr. The two inheritance flags always report false at this level, and any
 * other name goes to the superclass.
 */
public String getSym ( String name )
{
	if(name.equals("path"))
		return getFile();

	if(name.equals("is_dsm"))
		return "true";

	if(name.equals("has_objects"))
		return BoolStr(Objects.size() > 0);

	if(name.equals("has_events"))
		return BoolStr(Events.size() > 0);

	if(name.equals("has_namespaces"))
		return BoolStr(Namespaces.size() > 0);

	if(name.equals("has_foreigns"))
		return BoolStr(ForeignDefs.size() > 0);

	if(name.equals("has_pragmas"))
		return BoolStr( Pragmas.size() > 0 );

	if(name.equals("has_literals"))
		return BoolStr( Literals.size() > 0 );
		
	if(name.equals("has_states"))
		return BoolStr( States.size() > 0 );

	if(name.equals("has_processes"))
		return BoolStr( Processes.size() > 0 );

	if(name.equals("has_functions"))
		return BoolStr( Methods.size() > 0 );

	if(name.equals("has_instances"))
		return BoolStr( Instances.size() > 0 );

	if(name.equals("has_inheritance"))
		return BoolStr( false );

	if(name.equals("has_mult_inheritance"))
		return BoolStr( false );

	return super.getSym( name );

}

/**
 * Each recognised "new_" name builds an empty child, attaches it through the matching addTo
 * method, which sets owner and modified, and returns it. Every call adds another child, and other
 * names go to the superclass.
 */
public SnipDsmElement getObject ( String objName )
{
	if ( objName.equals("new_object")) {
		SnipClass newEle = new SnipClass( );
		addToObjects( newEle );

		return newEle;
	}
	if ( objName.equals("new_namespace")) {
		SnipNamespace newEle = new SnipNamespace( );
		addToNamespaces( newEle );

		return newEle;
	}
	if ( objName.equals("new_state")) {
		SnipState newEle = new SnipState( );
		addToStates( newEle );

		return newEle;
	}
	if ( objName.equals("new_event")) {
		SnipEvent newEle = new SnipEvent( );
		addToEvents( newEle );

		return newEle;
	}
	if ( objName.equals("new_foreign_def")) {
		SnipForeignDef newEle = new SnipForeignDef( );
		addToForeignDefs( newEle );

		return newEle;
	}
	if ( objName.equals("new_pragma")) {
		SnipPragma newEle = new SnipPragma( );
		addToPragmas( newEle );

		return newEle;
	}
	if ( objName.equals("new_process")) {
		SnipProcess newEle = new SnipProcess( );
		addToProcesses( newEle );

		return newEle;
	}
	if ( objName.equals("new_literal")) {
		SnipLiteral newEle = new SnipLiteral( );
		addToLiterals( newEle );

		return newEle;
	}
	if ( objName.equals("new_instance")) {
		SnipObjInstance newEle = new SnipObjInstance( );
		addToInstances( newEle );

		return newEle;
	}

	return super.getObject( objName );
}

/**
 * Returns the live vectors. "functions" are the model-level methods.
 */
public Vector getCollection ( String collectionName )
{
	// Matching is exact and case-sensitive; any name not listed falls through to the superclass.
	if ( collectionName.equals("objects") )
		return Objects;

	if ( collectionName.equals("namespaces") )
		return Namespaces;

	if ( collectionName.equals("foreign_defs") )
		return ForeignDefs;

	if ( collectionName.equals("states") )
		return States;

	if ( collectionName.equals("events") )
		return Events;

	if ( collectionName.equals("pragmas") )
		return Pragmas;

	if ( collectionName.equals("processes") )
		return Processes;

	if ( collectionName.equals("literals") )
		return Literals;

	if ( collectionName.equals("instances") )
		return Instances;

	if ( collectionName.equals("functions") )
		return Methods;

	return super.getCollection( collectionName );
}

/**
 * Replaces by name: the first literal whose name equals lit's is removed, and lit is always
 * appended at the end, so a replaced literal moves to the last position and an unmatched one is
 * simply added.
 */
public void replaceLiteral ( SnipLiteral lit )
{
	Enumeration lits = getLiterals( );
	while ( lits.hasMoreElements( ) )
	{
		SnipLiteral element = (SnipLiteral) lits.nextElement( );
		if(element.getName().equals(lit.getName()))
		{
			removeFromLiterals( element );
			// The break is needed because removeFromLiterals has just changed the vector this
			// enumeration is reading; continuing would walk a shifted vector.
			break;
		}
	}

	addToLiterals( lit );
}

} // end of SnipDsm.
