package com.jalnerex.tem;

import com.jalnerex.utils.StrUtils;

import java.io.ByteArrayInputStream;
import java.util.regex.Pattern;

/** A part of a string that is an expandable variable.
 *
 */
public class StrPartVariable extends StrPart {

    private String rawString = "";

    private String expandedString = "";
    private String objName = "";
    private String attrName = "";
    private String alt = "";
    private String compStr = "";

    private boolean inverted = false;
    private boolean existCheck = false;

    public StrPartVariable(String text) {
        // Strips the first and last character. For example, "<obj.attr>" becomes "obj.attr". Text
        // shorter than two characters throws.
        rawString = text.substring(1, text.length() - 1);
    }

    /** Evaluate
     *
     * @param context SnipTemExecContext
     * @param asBool boolean
     * @return String
     */
    public String evaluate(SnipTemExecContext context, boolean asBool) {
        if(rawString.startsWith("$$")) {
            // Directive.
            String savedRet = context.returnVal;
            SnipTemDirectives.execute(rawString, context);
            String rval = context.returnVal;
            context.returnVal = savedRet;
            return(rval);
        }

        if(rawString.equals("NEWLINE"))
            return("\r\n");

        // Parse rawString.
        String retStr = null;
        doParse(context);

        // The obj.attr lookup is tried first. If it yields null, the whole name is looked up.
        if((objName.length() > 0) && (attrName.length() > 0)) {
            retStr = context.getSym(objName, attrName);
        }

        if(retStr == null) {
            retStr = context.getSym(expandedString);
        }

        if(retStr != null) {
            // Got a value.
            retStr = existCheck ? "true" : retStr;
            retStr = (compStr.length() > 0) ? (matches(retStr, compStr) ? "true" : "false") : retStr;
            if(asBool) {
                retStr = (retStr.equals("true")) ? "true" : "false";
            }
            retStr = inverted ? invert(retStr) : retStr;
        } else {
            if(existCheck) {
                retStr = "false";
                retStr = inverted ? invert(retStr) : retStr;
            } else if(alt.length() > 0) {
                // Use alternate value.
                retStr = alt;
                // The alternate value is not inverted.
                if(asBool) {
                    retStr = (retStr.equals("true")) ? "true" : "false";
                }
            } else {
                // Signify empty attribute.
                // If bool-type eval, return false.
                if(asBool) {
                    retStr = "false";
                    retStr = inverted ? invert(retStr) : retStr;
                } else {
                    // Return an empty text attribute string.
                    retStr = "<" + (inverted ? "!" : "") + expandedString
                             + (((alt.length() > 0) ? "|" + alt : ""))
                             + (((compStr.length() > 0) ? "=" + compStr : ""))
                             + ">";
                }
            }
        }

        return(retStr);
    }

    /** Match str to a pattern.
     *
     * @param retStr String the string to check
     * @param patStr String the pattern
     * @return boolean
     */
    private boolean matches(String retStr, String patStr) {
        // If we're comparing with '~':
        if(patStr.startsWith("~")) {
            // convert template patterns to java patterns.
            patStr = StrUtils.toJavaPattern(patStr.substring(1));
            return(Pattern.matches(patStr, retStr));
        }
        return(retStr.equals(patStr));
    }

    /** Parse the variable name string to get the indicators.
     *
     * @param context SnipTemExecContext
     */
    private void doParse(SnipTemExecContext context) {
        // Parse this variable
        StringExpr expr = new StringExpr();
        // getBytes uses the platform default charset.
        ByteArrayInputStream f_in = new ByteArrayInputStream(rawString.getBytes());
        SnipTemTokens lexer = new SnipTemTokens(f_in);
        SnipTemScanner parser = new SnipTemScanner(lexer);
        try {
            parser.expandable_text(expr);
        } catch (Exception e) {
            OutputManager.println(e.getMessage());
            e.printStackTrace();
        }

        expandedString = expr.evaluate(context, false);
        inverted = existCheck = false;
        objName = attrName = alt = compStr = "";
        // expandedString now has the full variable name with any indicators
        // still present.

        if(expandedString.startsWith("!")) {
            inverted = true;
            expandedString = expandedString.substring(1);
        }
        if(expandedString.startsWith("@")) {
            existCheck = true;
            expandedString = expandedString.substring(1);
        }

        int barPos = expandedString.indexOf('|');
        // barPos > 0, so a leading '|' stays in the name. The alternate is split off before '=',
        // so "a=b|c" gives alt "c" and compStr "b".
        if(barPos > 0) {
            alt = expandedString.substring(barPos + 1);
            expandedString = expandedString.substring(0, barPos);
        }

        int eqPos = expandedString.indexOf('=');
        if(eqPos > 0) {
            compStr = expandedString.substring(eqPos + 1);
            expandedString = expandedString.substring(0, eqPos);
        }

        int dotPos = expandedString.indexOf('.');
        // Only the first dot splits. For example, "a.b.c" gives object "a" and attribute "b.c".
        if(dotPos > 0) {
            objName = expandedString.substring(0, dotPos);
            attrName = expandedString.substring(dotPos + 1);
        }
    }

    /** invert
     *
     * @param retStr String
     * @return String
     */
    private String invert(String retStr) {
        // Anything other than "true" inverts to "true".
        if(retStr.equals("true"))
            return("false");
        return("true");
    }

}
