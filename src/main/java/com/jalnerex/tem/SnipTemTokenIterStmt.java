/*
 * Loops a block body over every regular-expression match in an evaluated text. Each match is bound
 * to the loop variable under both its plain name and its name with ".value" appended, and an
 * optional separator statement runs between iterations. Any values those two symbols had before
 * are saved and put back once the loop ends.
 */
package com.jalnerex.tem;

import com.jalnerex.utils.StrUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnipTemTokenIterStmt extends SnipTemBlockStmt {
    protected String VarName = "";

    public String getVarName() {
        return VarName;
    }

    public void setVarName(String new_value) {
        if (VarName.equals(new_value)) {
            return;
        }
        VarName = new_value;
        setModified(true);
    }

    protected String RegExp = "";

    public String getRegExp() {
        return RegExp;
    }

    public void setRegExp(String new_value) {
        if (RegExp.equals(new_value)) {
            return;
        }
        RegExp = new_value;
        setModified(true);
    }

    protected StringExpr TextExpr = new StringExpr();

    public StringExpr getTextExpr() {
        return TextExpr;
    }

    public void setTextExpr(StringExpr new_value) {
        TextExpr = new_value;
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


    public void execute(SnipTemExecContext context)  {

        // If the variable already exists, save it.
        Object val = context.symbols.get(getVarName());
        // Both symbol names are saved because the loop overwrites both.
        Object val_v = context.symbols.get(getVarName() + ".value");

        String text = getTextExpr().evaluate(context, false);
        // Trimming means leading and trailing blanks can never be part of a match.
        text = text.trim();

        // Convert escaped regexp stuff to real-mode regexp.
        String pat = StrUtils.toJavaPattern(getRegExp());

        // An invalid pattern throws PatternSyntaxException here, before any symbol has been
        // changed.
        Pattern p = Pattern.compile(pat);
        Matcher m = p.matcher(text);
        boolean needsSeparator = false;

        // With the pattern \w+ and the text "a, b", the body runs for "a", the separator runs, and
        // the body runs again for "b". If nothing matches, the body never runs, but the symbols
        // are still reset below.
        while(m.find()) {
            if(needsSeparator) {
                if(getSeparator() != null)
                    getSeparator().execute(context);
            }
            // This is the whole match, the same as m.group().
            String value = text.substring(m.start(), m.end());
            context.symbols.put(getVarName(), value);
            context.symbols.put(getVarName() + ".value", value);

            super.execute(context);
            needsSeparator = true;
        }

        // Clean up the symbols.
        context.symbols.remove(getVarName());
        context.symbols.remove(getVarName() + ".value");
        if(val != null)
            context.symbols.put(getVarName(), val);
        if(val_v != null)
            context.symbols.put(getVarName() + ".value", val_v);

    }

}
