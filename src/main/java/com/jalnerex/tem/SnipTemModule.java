/*
 * Holds a named block statement with an ordered list of formal parameter names kept as strings,
 * and leaves execution, visiting and child removal to the parent block. Each setter and list
 * mutator calls setModified(true) so change listeners are told, except that setName returns early
 * when the name is unchanged.
 */
package com.jalnerex.tem;

import java.util.Enumeration;
import java.util.Vector;

public class SnipTemModule extends SnipTemBlockStmt {

    protected String Name = "";

    public String getName() {
        return Name;
    }

    public void setName(String new_value) {
        // Setting the same name again neither flags the module as modified nor notifies listeners.
        if (Name.equals(new_value)) {
            return;
        }
        Name = new_value;
        setModified(true);
    }

    /**
     * Parameter names keep their insertion order, and a name may appear more than once.
     */
    private Vector FormalParams = new Vector();

    public Enumeration getFormalParams() {
        return FormalParams.elements();
    }

    /**
     * Returns the backing Vector itself, so edits made through it do not call setModified.
     */
    public Vector getFormalParamsVector() {
        return FormalParams;
    }

    public void addToFormalParams(String item) {
        FormalParams.addElement(item);
        setModified(true);
    }

    public void removeFromFormalParams(String item) {
        FormalParams.removeElement(item);
        setModified(true);
    }

    public void removeAllFromFormalParams() {
        FormalParams.removeAllElements();
        setModified(true);
    }

    /**
     * A String item is also taken out of the formal parameters, and removeElement drops only its
     * first occurrence.
     */
    public void removeSubElement(Object item) {
        super.removeSubElement(item);

        if (item instanceof String) {
            removeFromFormalParams((String) item);
        }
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
        super.execute(context);
   }

}
