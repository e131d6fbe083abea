package com.jalnerex.tem;

// #ElementKind[interface]
public interface IModelVisitor {

	// #ElementKind[public]
	public void visit(SnipTem sourceElement);

	// #ElementKind[public]
	public void leave(SnipTem sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemModule sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemModule sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemSimpleStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemSimpleStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemForEachStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemForEachStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemIfStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemIfStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemWhileStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemWhileStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemGetObjStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemGetObjStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemGetAttrStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemGetAttrStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemTokenIterStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemTokenIterStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemForStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemForStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemSelectStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemSelectStmt sourceElement);

	// #ElementKind[public]
	public void visit(SnipTemEachVarItemStmt sourceElement);

	// #ElementKind[public]
	public void leave(SnipTemEachVarItemStmt sourceElement);

}
