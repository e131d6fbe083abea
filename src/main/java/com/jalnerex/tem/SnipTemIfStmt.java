/*
 * Evaluates BoolExpr against the context. If it holds, the inherited block body runs; otherwise
 * ElsePart runs, and by default that is an empty block that produces nothing. Visitors see the
 * main body before the else part, and both come before leave. Removing all sub-elements also
 * removes the else part.
 */
package com.jalnerex.tem;

public class SnipTemIfStmt extends SnipTemBlockStmt {
    /* fields */
    protected StringExpr BoolExpr = new StringExpr();
    protected SnipTemBlockStmt  ElsePart = new SnipTemBlockStmt();

    /* get/setters */
    public StringExpr getBoolExpr() {
        return BoolExpr;
    }

    public void setBoolExpr(StringExpr new_value) {
        this.BoolExpr = new_value;
        this.setModified(true);
    }

    public SnipTemBlockStmt getElsePart() {
        return ElsePart;
    }

    public void setElsePart(SnipTemBlockStmt new_value) {
        this.ElsePart = new_value;

        this.setModified(true);
    }

    public void removeSubElement(Object item) {
        super.removeSubElement(item);
    }

    public void removeAllSubelements() {
        super.removeAllSubelements();
        if( this.ElsePart != null )
            this.ElsePart.remove();
    }

    public void accept(IModelVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);

        if( this.ElsePart != null )
            this.ElsePart.accept(visitor);
        visitor.leave(this);
    }

    /**
     * Reports the same condition that execute tests, without running either branch.
     */
    public boolean isExecutable(SnipTemExecContext context) {
        return Evaluator.evalBooleanExpr(this.BoolExpr.evaluate(context,true));
    }
    
    public void execute(SnipTemExecContext context) {
        if (Evaluator.evalBooleanExpr(this.BoolExpr.evaluate(context,true))) {
            super.execute(context);
        } else {
            getElsePart().execute(context);
        }
    }
}
