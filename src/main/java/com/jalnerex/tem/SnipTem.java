/*
 * The root of a template model: a main block of statements and a list of named modules. Walking it
 * with accept calls visit, then the superclass part, the main block and each module in turn, then
 * leave. execute indexes the modules by name in the context before running the main block, so its
 * statements can look modules up. After the run it closes the current output file.
 */
package com.jalnerex.tem;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

// #ElementKind[class]
public class SnipTem extends SnipTemStmt {

	// #AttributeKind[protected]
	protected SnipTemBlockStmt MainBlock = new SnipTemBlockStmt();

	// #AttributeKind[private]
	private Vector Modules = new Vector();

	// #ElementKind[public]
	public SnipTemBlockStmt getMainBlock() {
		return MainBlock;
	}

	// #ElementKind[public]
	public void setMainBlock(
			SnipTemBlockStmt _MainBlock) {
		MainBlock = _MainBlock;
		setModified(true);
	}

	// #ElementKind[public]
	public Enumeration getModules() {
		return Modules.elements();
	}

	// #ElementKind[public]
	public Vector getModulesVector() {
		// Returns the live list, so changes made through it skip setOwner and setModified.
		return Modules;
	}

	// #ElementKind[public]
	public void addToModules(
			SnipTemModule _Modules) {
		Modules.addElement(_Modules);
		// Makes this template the owner of the module.
		_Modules.setOwner(this);
		setModified(true);
	}

	// #ElementKind[public]
	public void removeFromModules(
			SnipTemModule _Modules) {
		// The module's owner is left as it was.
		Modules.removeElement(_Modules);
		setModified(true);
	}

	// #ElementKind[public]
	public void removeAllFromModules() {
		Modules.removeAllElements();
		setModified(true);
	}

	// #ElementKind[public]
	public void removeSubElement(Object o) {
		super.removeSubElement(o);
		if( o instanceof SnipTemModule ) {
			removeFromModules( (SnipTemModule) o);
		}
	}
	
	// #ElementKind[public]
	public void removeAllSubelements() {
		super.removeAllSubelements();
		if ( MainBlock != null )
			MainBlock.remove();
		Vector temp_property;
		// Walks a copy, so the list may change while modules are being removed.
		temp_property = (Vector) getModulesVector().clone();
		Enumeration in_collection = temp_property.elements();
		while (in_collection.hasMoreElements()) {
			SnipTemModule module = (SnipTemModule) in_collection.nextElement();
			module.remove();
		}
	}

	// #ElementKind[public]
	public void accept(IModelVisitor visitor) {
		visitor.visit(this);
		super.accept(visitor);
		if (MainBlock != null)
			MainBlock.accept(visitor);
		// A copy, so a visitor may add or remove modules without breaking this loop.
		Enumeration moduleItems = ((Vector) getModulesVector().clone()).elements();
		while (moduleItems.hasMoreElements()) {
			SnipTemModule module = (SnipTemModule) moduleItems.nextElement();
			module.accept(visitor);
		}
		visitor.leave(this);
	}

	// #ElementKind[public]
	public void execute(SnipTemExecContext context) {
		// Cleared first, so no modules remain from an earlier run. If two modules share a name,
		// the later one wins.
		context.moduleIndex.clear();
		Iterator modules = Modules.iterator();
		while(modules.hasNext()) {
			SnipTemModule module = (SnipTemModule) modules.next();
			context.moduleIndex.put(module.getName(), module);
		}
		// Runs only after the index is filled, so modules can be found by name.
		MainBlock.execute(context);
		// Flushes and closes the last file the run wrote to.
		OutputManager.close();
	}

}
