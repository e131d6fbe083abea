package com.jalnerex.tem;

/** Parts of a string (between quote chars)
 *
 */
public abstract class StrPart {

    /** evaluate
     *
     * @param context SnipTemExecContext
     * @param asBool boolean
     * @return String
     */
    abstract public String evaluate(SnipTemExecContext context, boolean asBool);

    /** Evaluates without a context.
     *
     * @return String
     */
    public String toString() {
        // Passes a null context, so this only works for subclasses whose evaluate accepts null.
        return(evaluate(null, false));
    }
}
