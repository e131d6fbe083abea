/*
 * Declares one visit and one leave method for each of the twenty model element types, so a visitor
 * can act on a whole model tree. In the accept methods shown, an element calls visit on itself,
 * then the inherited accept, then leave. This makes visit run before an element's sub-elements and
 * leave after them. Any class implementing this interface must define all forty methods, so adding
 * an element type means adding its pair here and in every implementation.
 */
package com.jalnerex.dsm;

/**
 * IModelVisitor interface defines the methods common to any
 * vistor-pattern style objects necessary to act on the model tree.
 */

public interface IModelVisitor {

	public void visit(SnipCtic item);
	public void leave(SnipCtic item);
	public void visit(SnipClass item);
	public void leave(SnipClass item);
	public void visit(SnipParent item);
	public void leave(SnipParent item);
	public void visit(SnipForeignDef item);
	public void leave(SnipForeignDef item);
	public void visit(SnipPragma item);
	public void leave(SnipPragma item);
	public void visit(SnipAttr item);
	public void leave(SnipAttr item);
	public void visit(SnipMethod item);
	public void leave(SnipMethod item);
	public void visit(SnipParam item);
	public void leave(SnipParam item);
	public void visit(SnipMethodRType item);
	public void leave(SnipMethodRType item);
	public void visit(SnipNamespace item);
	public void leave(SnipNamespace item);
	public void visit(SnipEvent item);
	public void leave(SnipEvent item);
	public void visit(SnipState item);
	public void leave(SnipState item);
	public void visit(SnipAction item);
	public void leave(SnipAction item);
	public void visit(SnipStateTx item);
	public void leave(SnipStateTx item);
	public void visit(SnipProcess item);
	public void leave(SnipProcess item);
	public void visit(SnipFlow item);
	public void leave(SnipFlow item);
	public void visit(SnipLiteral item);
	public void leave(SnipLiteral item);
	public void visit(SnipObjInstance item);
	public void leave(SnipObjInstance item);
	public void visit(SnipPropValue item);
	public void leave(SnipPropValue item);
	public void visit(SnipDsm item);
	public void leave(SnipDsm item);

}
