/*
 * Gives a class attribute its visitor hooks, a uid kept as the "attr_uid" ctic, and two extra
 * symbols for lookup by name. Because the uid is an ordinary ctic, FixupVisitor's generated values
 * are saved with the attribute's other ctics.
 */
package com.jalnerex.dsm;

/**
 * SnipAttr is an attribute on an SnipClass.
 */

public class SnipAttr extends SnipDataElement {
    
    public void removeSubElement(Object item) {
        super.removeSubElement(item);
    }

    public void removeAllSubelements() {
        super.removeAllSubelements();
    }
    
    /**
     * Same visit, inherited accept, then leave order as the other elements, so FixupVisitor
     * resolves the attribute in visit.
     */
    public void accept(IModelVisitor visitor) {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }

    /**
     * Stored under "attr_uid" rather than a field, so uidSpecified simply tests whether that ctic
     * is present.
     */
    public String getUid() {
        return getCtic("attr_uid");
    }

    public void setUid(String value) {
        setCtic("attr_uid", value);
    }

    public boolean uidSpecified() {
        return cticSpecified("attr_uid");
    }

    /**
     * "is_attribute" always answers "true", and "obj" gives the name of the owning element.
     */
    public String getSym(String symName) {
        if(symName.equals("is_attribute"))
            return "true";
        else if (symName.equals("obj"))
            return Owner.getName();

        return super.getSym(symName);
    }
}
