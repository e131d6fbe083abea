/*
 * Runs its body once for each entry of a set (Vector) or map (HashMap) held in the context's
 * global symbols under VarName; any other value, or no value, makes execute do nothing. Each pass
 * binds the current entry under VarName itself and under VarName + ".value", plus VarName + ".key"
 * for maps, then runs the inherited block body. The separator statement runs between passes, never
 * before the first. Afterwards the per-entry bindings are removed and any earlier values are put
 * back.
 */
package com.jalnerex.tem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class SnipTemEachVarItemStmt extends SnipTemBlockStmt {

    /* fields */
    protected String VarName = "";

    /* get/setters */
    public String getVarName() {
        return VarName;
    }

    /**
     * Returning on an equal value means the modified flag is raised only by a real change.
     */
    public void setVarName(String new_value) {
        if (this.VarName.equals(new_value)) return;
        this.VarName = new_value;
        this.setModified(true);
    }

    /* remove */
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
        // The collection and the loop variable share one name, so inside the body VarName yields
        // the current entry rather than the collection.
        Object symValue = context.globalSymbols.get(this.getVarName());
        if (symValue instanceof HashMap) {
            execHashMap((HashMap)symValue,context);
        } else if (symValue instanceof Vector) {
            execSet((Vector)symValue,context);
        }
    }

    private void execSet(Vector set, SnipTemExecContext context) {
        // This saved value is the collection itself, which is how the collection gets its name
        // back after the loop.
        Object prev_sym = context.globalSymbols.get(this.getVarName());
        Object prev_sym_v = context.globalSymbols.get(this.getVarName() + ".value");
        boolean needsSeparator = false;                
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            // Every element must be a String; any other element type throws ClassCastException
            // partway through the output.
            String value = (String)iter.next();
            if (needsSeparator && this.getSeparator() != null) {
                this.getSeparator().execute(context);
            }
            context.globalSymbols.put(this.getVarName(),value);
            context.globalSymbols.put(this.getVarName() + ".value",value);                
            super.execute(context);                                
            needsSeparator = true;
        }
        // Removing first and then restoring only non-null saved values means a name that was unset
        // before the loop is unset again afterward.
        context.globalSymbols.remove(this.getVarName());
        context.globalSymbols.remove(this.getVarName() + ".value");
        if (prev_sym != null) {
            context.globalSymbols.put(this.getVarName(),prev_sym);
        }
        if (prev_sym_v != null) {
            context.globalSymbols.put(this.getVarName() + ".value",prev_sym_v);
        }        
    }
    
    private void execHashMap(HashMap map, SnipTemExecContext context) {
        Object prev_sym    = context.globalSymbols.get(this.getVarName());
        Object prev_sym_k  = context.globalSymbols.get(this.getVarName() + ".key");
        Object prev_sym_v  = context.globalSymbols.get(this.getVarName() + ".value");
        boolean needsSeparator = false;                
        // Keys come in HashMap iteration order, so the order of the generated output is not fixed
        // by insertion order.
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            String value = (String)map.get(key);
            if (needsSeparator && this.getSeparator() != null) {
                this.getSeparator().execute(context);
            }
            context.globalSymbols.put(this.getVarName(),value);
            context.globalSymbols.put(this.getVarName() + ".key",  key);
            context.globalSymbols.put(this.getVarName() + ".value",value);                
            super.execute(context);                                
            needsSeparator = true;
        }
        context.globalSymbols.remove(this.getVarName());
        context.globalSymbols.remove(this.getVarName() + ".key");
        context.globalSymbols.remove(this.getVarName() + ".value");
        if (prev_sym != null) {
            context.globalSymbols.put(this.getVarName(),prev_sym);
        }
        if (prev_sym_k != null) {
            context.globalSymbols.put(this.getVarName() + ".key",prev_sym_k);
        }
        if (prev_sym_v != null) {
            context.globalSymbols.put(this.getVarName() + ".value",prev_sym_v);
        }
    }    
}
