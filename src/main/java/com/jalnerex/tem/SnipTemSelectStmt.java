/*
 * Runs at most one child: it walks the statements in order and executes the first one whose
 * isExecutable check passes, like a switch with no fall-through.
 */
package com.jalnerex.tem;

import java.util.Enumeration;

public class SnipTemSelectStmt extends SnipTemBlockStmt {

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
        Enumeration stmts = getStatements();

        while(stmts.hasMoreElements()) {
            SnipTemStmt stmt = (SnipTemStmt) stmts.nextElement();

            // If no child is executable, nothing runs and nothing is output.
            if(stmt.isExecutable(context)) {
                stmt.execute(context);
                break;
            }
        }
    }

}
