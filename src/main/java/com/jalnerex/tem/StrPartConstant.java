package com.jalnerex.tem;

/** A string part that holds a constant string.
 *
 */
public class StrPartConstant extends StrPart {

    private String str = "";

    public StrPartConstant(String val) {
        str = val;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    /** Evaluate
     *
     * @param context SnipTemExecContext
     * @param asBool boolean
     * @return String
     */
    public String evaluate(SnipTemExecContext context, boolean asBool) {
        String rstr = str;
        // Only the inside of a quoted string longer than two characters is expanded. For example,
        // "\"a\"" expands a, while "\"\"" and unquoted text are returned unchanged.
        if((rstr.length() > 2) && rstr.startsWith("\"") && rstr.endsWith("\"")) {
            String val_wo_quotes = rstr.substring(1, rstr.length() - 1);
            rstr = "\"" + Evaluator.expandStr(val_wo_quotes, context) + "\"";
        }

        return(rstr);
    }

}
