package com.jalnerex.tem;

public class SnipTemSimpleStmt extends SnipTemStmt {

    protected StringExpr BoolExpr = new StringExpr();

    public StringExpr getBoolExpr() {
        return BoolExpr;
    }

    public void setBoolExpr(StringExpr new_value) {
        BoolExpr = new_value;
        setModified(true);
    }

    protected StringExpr Body = new StringExpr();

    public StringExpr getBody() {
        return Body;
    }

    public void setBody(StringExpr new_value) {
        Body = new_value;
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

    /**
     * Evaluates the condition in boolean mode. A select statement uses this to pick its branch.
     */
    public boolean isExecutable(SnipTemExecContext context) {
        return Evaluator.evalBooleanExpr(BoolExpr.evaluate(context, true));
    }

    public void execute(SnipTemExecContext context) {
        // The condition is evaluated again here, independently of any earlier isExecutable call.
        if(Evaluator.evalBooleanExpr(BoolExpr.evaluate(context, true))) {
            String str = getBody().evaluate(context, false);

            // If there are no escape sequences, and since
            // we're always doing a leveled expansion at this level,
            // we can leave open the possibility of the string
            // containing expandables that need to be expanded.
            // Expansion repeats until stable, at most 32 passes.
            if(!str.contains("\\")) {
                String nextLevelEval = Evaluator.expandStr(str, context);
                int n = 0;

                // ++n is tested before the body, so the first expansion plus up to 31 more make
                // the 32 passes.
                while( (!str.equals(nextLevelEval)) && ((++n) < 32)) {
                    str = nextLevelEval;
                    nextLevelEval = Evaluator.expandStr(str, context);
                }
            }

            // Leading whitespace is ignored for this check. A directive line writes neither text
            // nor a line end.
            if(str.trim().startsWith("$$")) {
                // A line was a directive, so don't do anything else.
                SnipTemDirectives.execute(str, context);
                return;
            }

            // A trailing backslash suppresses the line end.
            if(str.trim().endsWith("\\")) {
                // The backslash and any blanks after it are dropped and no line end is written, so
                // the next output continues on the same line.
                str = str.substring(0, str.lastIndexOf('\\'));
                OutputManager.output(str);
            } else {
                // Every other line is ended with CR LF.
                OutputManager.output(str);
                // Force eol here.
                OutputManager.output("\r\n");
            }
        }
    }

}
