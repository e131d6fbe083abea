/*
 * Fetches a model element from the context's qualified-name index using the evaluated ObjName,
 * binds it under VarName in context.objects, runs the body once and then restores any previous
 * binding. A missing or deleted element skips the body. Because the index holds both classes and
 * attributes, this behaves the same as the attribute lookup statement apart from which expression
 * it reads.
 */
package com.jalnerex.tem;

import com.jalnerex.dsm.SnipDsmElement;

public class SnipTemGetObjStmt extends SnipTemBlockStmt {
    protected String      VarName = "";
    protected StringExpr  ObjName = new StringExpr();

    /* get/setters */
    public String getVarName() {
        return VarName;
    }

    public void setVarName(String new_value) {
        if (this.VarName.equals(new_value)) return;
        this.VarName = new_value;

        this.setModified(true);

    }

    public StringExpr getObjName() {
        return ObjName;
    }

    public void setObjName(StringExpr new_value) {
        this.ObjName = new_value;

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
        String name = this.getObjName().evaluate(context,false).trim();
        SnipDsmElement item  = (SnipDsmElement)(context.elementIndex.get(name));
        if (item != null && !item.getIsDeleted()) {
            Object prevElement = context.objects.get(this.getVarName());
            context.objects.put(this.getVarName(), item);
            super.execute(context);
            context.objects.remove(this.getVarName());
            if (prevElement != null) {
                context.objects.put(this.getVarName(),prevElement);
            }
        }
    }
}
