/*
 * Binds one element, obtained from the object named ObjName through getObject with ItemName, to
 * IterVarName in context.objects and runs the body once. The previous binding is then restored. If
 * the object or item cannot be found, the body does not run.
 */
package com.jalnerex.tem;

import com.jalnerex.dsm.SnipDsmElement;

public class SnipTemForStmt extends SnipTemBlockStmt {

    /* fields */
    protected String IterVarName = "";
    protected String ObjName = "";
    protected String ItemName = "";

    /* get/setters */
    public String getIterVarName() {
        return IterVarName;
    }

    public void setIterVarName(String new_value) {
        if (this.IterVarName.equals(new_value)) return;
        this.IterVarName = new_value;
        this.setModified(true);
    }

    public String getObjName() {
        return ObjName;
    }

    public void setObjName(String new_value) {
        if (this.ObjName.equals(new_value)) return;
        this.ObjName = new_value;
        this.setModified(true);
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String new_value) {
        if (this.ItemName.equals(new_value)) return;
        this.ItemName = new_value;
        this.setModified(true);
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
    
    public void execute(SnipTemExecContext context) {
        // ObjName and ItemName are plain strings, not expressions, so they are used literally.
        SnipDsmElement item  = context.getObject(this.getObjName(),this.getItemName());
        if (item != null) {
            Object prevElement = context.objects.get(this.getIterVarName());
            context.objects.put(this.getIterVarName(), item);
            super.execute(context);
            context.objects.remove(this.getIterVarName());
            if (prevElement != null) {
                context.objects.put(this.getIterVarName(),prevElement);
            }
        }
    }
}
