/*
 * Repeats its block body for as long as a boolean template expression evaluates to true.
 */
package com.jalnerex.tem;

public class SnipTemWhileStmt extends SnipTemBlockStmt {

    protected StringExpr BoolExpr = new StringExpr();

    public StringExpr getBoolExpr() {
        return BoolExpr;
    }

    public void setBoolExpr(StringExpr new_value) {
        BoolExpr = new_value;
        setModified(true);
    }

    public void removeSubElement(Object item) {
        super.removeSubElement(item);
    }

    public void removeAllSubelements() {
        super.removeAllSubelements();
    }

    public void accept(IModelVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }


    public void execute(SnipTemExecContext context) {
        // The condition is evaluated in boolean mode before every pass, so the body may run zero
        // times. The loop ends only when something the body does makes the expression false.
        while(Evaluator.evalBooleanExpr(getBoolExpr().evaluate(context, true))) {
            super.execute(context);
        }
    }
}
