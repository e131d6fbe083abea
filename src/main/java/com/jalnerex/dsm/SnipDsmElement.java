package com.jalnerex.dsm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base of every model element. A setter marks the element modified, which notifies change
 * listeners while tracking is on. Elements sort by qualified name.
 */
public class SnipDsmElement implements ObjectChangeListener, ObjectRemovalListener, Comparable
{
	protected String File = "";
	protected int Line = 1;
	protected boolean IsDeleted = false;
	protected SnipDsmElement Owner = null;

	// field for user-defined properties
	// map is from string to Vector
	protected HashMap UserDefinedCollections = new HashMap();

	protected boolean modified = false;
	public SnipDsmElement()
	{
	}
    
    public void objectChanged(Object objp)
    {
	}

    public void objectRemoved(Object objp)
    {
	}
    
	public String getFile() {
     	return File;
	}

    public void setFile(String new_value) {
     	// An equal value returns early, so the modified flag stays as it was and no listener is
     	// notified.
     	if (File.equals(new_value)) return;
     	File = new_value;
	    setModified(true);
	}
	public int getLine() {
     	return Line;
	}

    public void setLine(int new_value) {
     	if (Line==new_value) return;
     	Line = new_value;
	    setModified(true);
	}
	public boolean getIsDeleted() {
     	return IsDeleted;
	}

    public void setIsDeleted(boolean new_value) {
     	if (IsDeleted==new_value) return;
     	IsDeleted = new_value;
	    setModified(true);
	}
	public SnipDsmElement getOwner() {
     	return Owner;
	}

    public void setOwner(SnipDsmElement new_value) {
     	// Always marks modified, even when the same owner is set again.
     	Owner = new_value;
	    setModified(true);
	}
	public HashMap getUserDefinedCollections() {
     	return UserDefinedCollections;
	}

    public void setUserDefinedCollections(HashMap new_value) {
     	UserDefinedCollections = new_value;
	    setModified(true);
	}

	// remove self from tree, and notify removal listeners
    public void remove() { 
     	// Subelements go first, then listeners are told, and the owner link is cut last. Listeners
     	// therefore still see this element attached to its owner.
     	removeAllSubelements();
	    
     	// force user to pick up stable snapshot of removal list before notify it by 
    	// copying elements
     	HashSet listeners = new HashSet(removalListeners);
     	
        // tell anyone who cares that item is being removed ...
     	Iterator items = listeners.iterator();
     	while (items.hasNext()) {
     		ObjectRemovalListener listener = (ObjectRemovalListener) items.next();
     		listener.objectRemoved(this);
     	}
     	
     	// sever relationship with owner if one exists
     	if (getOwner()!=null)
     		getOwner().removeSubElement(this);
     }
    
	/**
	 * set of lister who care about changes to this item
	 */
	protected HashSet changeListeners = new HashSet();
	
	/**
	 * set of lister who care about removal of this item
	 */
	protected HashSet removalListeners = new HashSet(); 

	
	public void addRemovalListener(ObjectRemovalListener listener) {
    	removalListeners.add(listener);
	}
	
	public void removeRemovalListener(ObjectRemovalListener listener) {
		removalListeners.remove(listener);
	}
    
    
	public void addChangeListener(ObjectChangeListener listener) {
		changeListeners.add(listener);
	}
	
	public void removeChangeListener(ObjectChangeListener listener) {
		changeListeners.remove(listener);
	}
	
	private static boolean trackModifications=true;
	//turns tracking on/off for ALL modular elements
	public static void setTrackModifications(boolean value) {
		trackModifications=value;
	}
	public static boolean getTrackModifications() {
		return trackModifications;
	}
	
	public void setModified (boolean value) {
		modified = value;

		// Only a true value notifies. False just clears the flag. With tracking off the flag is
		// still set, but no listener hears of it.
		if (modified) if (getTrackModifications()) {	
	    	// copy list of viewers before notifying -- notification may cause list to change
	    	HashSet listeners = new HashSet(changeListeners);
	    	Iterator items = listeners.iterator();
	    	while (items.hasNext()) {
	    		ObjectChangeListener listener = (ObjectChangeListener) items.next();
	    		listener.objectChanged(this);	
	    	}
		}
	}

	public boolean getModified() {
		return modified;
	}
	
	public int compareTo(Object other) {
		SnipDsmElement otherObj = (SnipDsmElement)other;
		// Any argument that is not a SnipDsmElement throws ClassCastException.
		return (this.getQName().compareTo(otherObj.getQName()));
	}

	/**
	 * calls the toString method since unfortunately element.getName does not
	 * use the correct pattern for domain elements and hence would not be easily
	 * consumable by generic client code like the browser.
	 */
	public String getName() {
		return toString();
	}

	public void removeSubElement(Object x) { }

	public void removeAllSubelements() {}

	public void accept(IModelVisitor Visitor) {}

	// return fully qualified element name as list of name separated by dots
	public String getQName()
	{
		// Example: "Zot" owned by namespace "top", which is owned by a SnipDsm, gives "top.Zot".
		// The model's own name is never included.
		return ownerNamePlusDot(this)+getName();
	}
	
	private String ownerNamePlusDot(SnipDsmElement obj) {
		SnipDsmElement owner = obj.getOwner();
		// chop off owner name if owner is simply the model (root)
		if (owner==null || (owner instanceof SnipDsm))
			return "";
		// Recursing before appending puts the outermost owner first.
		return (ownerNamePlusDot(owner) + owner.getName() + ".");
	}
	
	public String getSym(String symName) {
		//applicable only to a few
		return null;
	}
	
	public void setSym(String name, String value) {
		//applicable only to a few
	}
	
	public Vector getCollection(String collectionName) {
		// only sub elements that are explicitly listed by entries are returned
		// so for generic DSMs only owners is exposed
		if (collectionName.equals("owners"))
			return getOwners();
		// "owners" is reserved. An unknown name returns null, not an empty Vector.
		return (Vector) UserDefinedCollections.get(collectionName);
	}
	
	public SnipDsmElement getObject(String objName) {
		// only sub elements that are explicitly listed by entries are returned
		// so for generic DSM only owner is exposed
		if (objName.equals("owner"))
			return Owner;
		return null;
	}
	
	protected String BoolStr(boolean bVal) {
		return ((bVal)? "true":"false");
	}
	
	public Vector getOwners() {
		Vector owners = new Vector();
		
		//load owners bottom-up
		SnipDsmElement owner = getOwner();
		// Nearest owner first; the model, if present, comes last.
		while (owner!=null) {
			owners.add(owner);
			owner = owner.getOwner();
		}
		
		return owners;
	}
	
	public SnipDsm getModel() {
		// Returns null when no owner in the chain is a SnipDsm.
		if (this instanceof SnipDsm)
			return (SnipDsm)this;
		
		SnipDsmElement owner = getOwner();
		while (owner!=null) {
			if (owner instanceof SnipDsm)
				return (SnipDsm)owner;
			owner = owner.getOwner();
		}
		return null;		
	}
	
	public void addToSymList(StringBuffer sb, String name) {
		Class me = getClass();
		// Emits every public no-argument getter that returns a primitive or String and is not
		// filtered out. A SnipFlow named "f1" with mode "to" gives the line "f1.mode to". A getter
		// that throws or returns a null String is skipped silently.
		Method[] methods = me.getMethods();
		for (int i=0;i<methods.length;i++) {
			if (methods[i].getName().startsWith("get")) {
				if (methods[i].getParameterTypes().length==0) {
					if (isPropertyType(methods[i].getReturnType()))
						if (isNotFilteredName(methods[i].getName())) {
							try {
								//must implement getter under tested pattern names have to match
								String propName = methods[i].getName().substring(3);
								String value = methods[i].invoke(this, null).toString();
								sb.append(name+"."+propName.toLowerCase()+" "+value+"\r\n");
							} catch (Exception e1) {
								//Note: will ignore if syntax does not match; e.g., setXyz i.e., no return type
							}
						}
				}
			}
		}
				
		//target object s also has something to say
		addCticsToSymList(sb, name);
			
	}
	
	// for cases when it isn't necessarily an "instanceof"
	public void addCticsToSymList(StringBuffer sb, String name) {
	}
	
	private boolean isNotFilteredName(String name) {
		// Bookkeeping getters that must never appear in the symbol list.
		return (!name.equals("getFile")
			&& !name.equals("getLine")
			&& !name.equals("getModified") 
			&& !name.equals("getTrackModifications") 
			&& !name.equals("getIsDeleted")
			&& !name.equals("getUid")
		);
	}
	
	/**
	 * Only exact primitive and String types count, so wrapper types such as Integer are left out.
	 */
	private boolean isPropertyType(Class type) {
		//filter OUT object/referenced types
		return (type==float.class
				|| type==double.class 
				|| type==boolean.class 
				|| type==short.class 
				|| type==int.class 
				|| type==long.class 
				|| type==char.class 
				|| type==byte.class 
				|| type==String.class
				
			);
		
		// Arrays and object/referenced types are NOT captured here!!
	}
	
	public void addToCollection(String collectionName, SnipDsmElement elementToAdd) {
		// A public method named like addTo<collection> takes priority over user-defined
		// collections. If the element does not adapt to its parameter type, or the call throws,
		// nothing is added and no user collection is tried.
		Method addToMethod = findAddToMethod(collectionName);
		
		if (addToMethod!=null) {
			Class targetClass = addToMethod.getParameterTypes()[0];
			elementToAdd = elementToAdd.adaptTo(targetClass);
			if (elementToAdd!=null) {
				Object[] args = new Object[1];
				args[0]=elementToAdd;
				try {
					addToMethod.invoke(this, args);
				} catch (Exception e) {	}
			}
			return;
		}
		
		//otherwise add to the corresponding user-defined collection, creating it if needed
		Vector targetCollection = (Vector)(UserDefinedCollections.get(collectionName));
		// Collections are created on first add. Duplicates are kept.
		if (targetCollection==null) {
			targetCollection = new Vector();
			UserDefinedCollections.put(collectionName, targetCollection);
		}
		targetCollection.add(elementToAdd);
	}

	private Method findAddToMethod(String collectionName) throws SecurityException {
		Method addToMethod=null;
		Method[] methodArray = getClass().getMethods();
		for (int i=0; i<methodArray.length; i++) {
			// Underscores are dropped and case is ignored, so "params" and "Params" both find
			// addToParams. The first match in getMethods order wins.
			if (methodArray[i].getName().replaceAll("_", "").equalsIgnoreCase("addto" + collectionName)) {
				addToMethod = methodArray[i];
				break;
			}
		}
		return addToMethod;
	}
	
	public void removeFromCollection(String collectionName, SnipDsmElement elementToRemove) {
		Method removeFromMethod = findRemoveFromMethod(collectionName);
		
		if (removeFromMethod!=null) {
			Class targetClass = removeFromMethod.getParameterTypes()[0];
			elementToRemove = elementToRemove.adaptTo(targetClass);
			if (elementToRemove!=null) {
				Object[] args = new Object[1];
				args[0]=elementToRemove;
				try {
					removeFromMethod.invoke(this, args);
				} catch (Exception e) {	}
			}
			return;
		}
		
		//then find corresponding user field., if any ...; else ignore
		Vector targetCollection = (Vector)(UserDefinedCollections.get(collectionName));
		if (targetCollection!=null) {
			// Removes only the first equal occurrence. An unknown collection is ignored.
			targetCollection.remove(elementToRemove);
		}
	}

	private Method findRemoveFromMethod(String collectionName) throws SecurityException {
		Method removeFromMethod=null;
		Method[] methodArray = getClass().getMethods();
		for (int i=0; i<methodArray.length; i++) {
			if (methodArray[i].getName().replaceAll("_", "").equalsIgnoreCase("removefrom" + collectionName)) {
				removeFromMethod = methodArray[i];
				break;
			}
		}
		return removeFromMethod;
	}
	
	/**
	 * Interfaces declared on superclasses, and super-interfaces, are not considered.
	 */
	SnipDsmElement adaptTo(Class x)
	{	// adapts itself if of right type or target type is an interface
		// it directly implements
		return ((typeMatches(getClass(), x)) || interfacesMatch(getClass().getInterfaces(), x)) ? this : null;
	}

	boolean typeMatches(Class myType, Class x)
	{
		if (myType!=null && x!=null) {
			if (myType==x)
				return true;
			// Walks up the superclass chain until it runs out at null.
			return typeMatches(myType.getSuperclass(), x);
		}
		return false;
	}
	
	private boolean interfacesMatch(Class[] interfaces, Class x)
	{
		for (int i=0; i<interfaces.length; i++) {
			if ((interfaces[i])==x)
				return true;
		}
		return false;
	}
}
