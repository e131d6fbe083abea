/*
 * Builds a string by evaluating an ordered list of parts and joining their results. A part whose
 * result is exactly a number in angle brackets is not printed, and instead pads with spaces up to
 * that output column.
 */
package com.jalnerex.tem;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

/** A string expression made of parts.
 *
 */
public class StringExpr extends StrPart {

    Vector stringParts = new Vector();

    public void addToStrParts(StrPart part) {
        stringParts.add(part);
    }

    public Iterator getStringParts() {
        return stringParts.iterator();
    }

    /**
     * Matches the whole part only, so "<12>" is a column jump but "x<12>" is plain text.
     */
    Pattern goToColPat = Pattern.compile("<\\d+>");

    public String evaluate(SnipTemExecContext context, boolean asBool) {
        StringBuffer buffer = new StringBuffer();
        Iterator parts = stringParts.iterator();

        while(parts.hasNext()) {
            // asBool is passed unchanged to every part.
            String part = ((StrPart) parts.next()).evaluate(context, asBool);

            // Go to specified column.
            if(goToColPat.matcher(part).matches())
                processGoToCol(part, buffer);
            else
                buffer.append(part);
        }
        return(buffer.toString());
    }

    /**
     * Pads up to an absolute column, counting from the current output column plus the characters
     * already built. For example, with the output at column 4, 6 characters in the buffer and the
     * part "<20>", the current column is 10 and 10 spaces are added.
     */
    private void processGoToCol(String part, StringBuffer buffer) {
        // Extract the number.
        int colNo = Integer.parseInt(part.substring(1, part.length() - 1));
        // This assumes the buffer will be written on the current line with no line break inside
        // it.
        int startingCol = OutputManager.getCurrentCol();
        int nCharsToThisPoint = buffer.length();
        int currentCol = startingCol + nCharsToThisPoint;
        // If the column has already been reached or passed, nothing is added. A digit run too long
        // for an int makes parseInt throw NumberFormatException.
        if(currentCol <= colNo) {
            StringBuffer spacer = new StringBuffer();
            for(int i = 0; i < colNo - currentCol; ++i) {
                spacer.append(' ');
            }
            buffer.append(spacer);
        }
    }

    /**
     * Evaluates with a null context.
     */
    public String toString() {
        return(evaluate(null, false));
    }

}
