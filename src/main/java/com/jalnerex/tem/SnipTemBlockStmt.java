/*
 * An ordered list of statements with an optional separator block. execute runs the statements in
 * list order. accept walks the superclass part, then a copy of the list, then the separator.
 * Ownership is kept in step: adding a statement sets this block as its owner, and
 * removeAllSubelements removes each statement and then the separator.
 */
package com.jalnerex.tem;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

// #ElementKind[class]
public class SnipTemBlockStmt extends SnipTemStmt {

	// #AttributeKind[protected]
	protected SnipTemBlockStmt Separator = null;

	// #AttributeKind[private]
	private Vector Statements = new Vector();

	// #ElementKind[public]
	public SnipTemBlockStmt getSeparator() {
		return Separator;
	}

	// #ElementKind[public]
	public void setSeparator(
			SnipTemBlockStmt _Separator) {
		Separator = _Separator;
		setModified(true);
	}

	// #ElementKind[public]
	public Enumeration getStatements() {
		return Statements.elements();
	}

	// #ElementKind[public]
	public Vector getStatementsVector() {
		return Statements;
	}

	// #ElementKind[public]
	public void addToStatements(
			SnipTemStmt _Statements) {
		Statements.addElement(_Statements);
		_Statements.setOwner(this);
		setModified(true);
	}

	// #ElementKind[public]
	public void removeFromStatements(
			SnipTemStmt _Statements) {
		// Vector.removeElement drops only the first match.
		Statements.removeElement(_Statements);
		setModified(true);
	}

	// #ElementKind[public]
	public void removeAllFromStatements() {
		Statements.removeAllElements();
		setModified(true);
	}

	// #ElementKind[public]
	public void removeSubElement(Object o) {
		super.removeSubElement(o);
		if( o instanceof SnipTemStmt ) {
			removeFromStatements( (SnipTemStmt) o);
		}
	}
	
	// #ElementKind[public]
	public void removeAllSubelements() {
		super.removeAllSubelements();
		Vector temp_property;
		// A copy, because removing statements may change the list during the loop.
		temp_property = (Vector) getStatementsVector().clone();
		Enumeration in_collection = temp_property.elements();
		while (in_collection.hasMoreElements()) {
			SnipTemStmt stmt = (SnipTemStmt) in_collection.nextElement();
			stmt.remove();
		}
		// The separator is removed only after all statements.
		if ( Separator != null )
			Separator.remove();
	}

	// #ElementKind[public]
	public void accept(IModelVisitor visitor) {
		super.accept(visitor);
		// The block itself gets no visit or leave call here; its statements are visited in list
		// order.
		Enumeration stmtItems = ((Vector) getStatementsVector().clone()).elements();
		while (stmtItems.hasMoreElements()) {
			SnipTemStmt stmt = (SnipTemStmt) stmtItems.nextElement();
			stmt.accept(visitor);
		}
		if (Separator != null)
			Separator.accept(visitor);
	}

	// #ElementKind[public]
	public void execute(SnipTemExecContext context) {
		// Walks the live list. The Vector iterator is fail-fast, so a statement that adds to or
		// removes from this block while executing throws ConcurrentModificationException.
		Iterator stmts = Statements.iterator();
		while(stmts.hasNext()) {
			SnipTemStmt stmt = (SnipTemStmt) stmts.next();
			stmt.execute(context);
		}
	}

}
