/*
 * Repeats its body either over the elements of a model collection or over an inclusive integer
 * range, chosen by IsCollectionIterator. Collection mode fetches the Vector through the context's
 * getCollection, may trim it with a first/last selector, binds each live element in
 * context.objects and runs the body only when the where clause holds. It also publishes position
 * flags in context.symbols. Range mode binds the counter as a decimal string in context.symbols.
 * Both modes put back any previous binding of the iteration variable when done.
 */
package com.jalnerex.tem;

import com.jalnerex.dsm.SnipDsmElement;

import java.util.Iterator;
import java.util.Vector;

public class SnipTemForEachStmt extends SnipTemBlockStmt {

    /* fields */
    protected String      IterVarName = "";
    protected StringExpr  ObjName = new StringExpr();
    protected StringExpr  CollectionName = new StringExpr();
    protected StringExpr  Selector = new StringExpr();
    protected StringExpr  LowerRange = new StringExpr();
    protected StringExpr  UpperRange = new StringExpr();
    protected StringExpr  WhereClause = new StringExpr();
    protected boolean     IsCollectionIterator = true;

    /* get/setters */
    public String getIterVarName() {
        return IterVarName;
    }

    public void setIterVarName(String new_value) {
        if (this.IterVarName.equals(new_value)) return;
        this.IterVarName = new_value;
        this.setModified(true);
    }

    public StringExpr getObjName() {
        return ObjName;
    }

    /**
     * These expression setters raise the modified flag on every call, unlike the String and
     * boolean setters, which skip equal values.
     */
    public void setObjName(StringExpr new_value) {
        this.ObjName = new_value;
        this.setModified(true);
    }

    public StringExpr getCollectionName() {
        return CollectionName;
    }

    public void setCollectionName(StringExpr new_value) {
        this.CollectionName = new_value;
        this.setModified(true);
    }

    public StringExpr getSelector() {
        return Selector;
    }

    public void setSelector(StringExpr new_value) {
        this.Selector = new_value;
        this.setModified(true);
    }

    public StringExpr getLowerRange() {
        return this.LowerRange;
    }
    
    public void setLowerRange(StringExpr new_value) {
        this.LowerRange = new_value;             
        this.setModified(true);        
    }
    
    public StringExpr getUpperRange() {
        return this.UpperRange;        
    }

    public void setUpperRange(StringExpr new_value) {
        this.UpperRange = new_value;        
        this.setModified(true);
    }
    
    public StringExpr getWhereClause() {
        return this.WhereClause;
    }

    public void setWhereClause(StringExpr new_value) {
        this.WhereClause = new_value;
        this.setModified(true);
    }
    public boolean getIsCollectionIterator() {
        return IsCollectionIterator;
    }

    public void setIsCollectionIterator(boolean new_value) {
        if (this.IsCollectionIterator == new_value) return;
        this.IsCollectionIterator = new_value;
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
        if (this.getIsCollectionIterator()) {
            execCollectionIterator(context);
        } else {
            execRangeIterator(context);
        }
    }
    
    private void execCollectionIterator(SnipTemExecContext context) {    
        String objName       = this.getObjName().evaluate(context,false);
        String collectionName= this.getCollectionName().evaluate(context,false);
        Vector collection    = context.getCollection(objName, collectionName);
        // A null collection, for example from an unbound object name, skips the body and leaves
        // every binding untouched.
        if (collection != null) {
            String  selector = this.getSelector().evaluate(context,false);
            // An empty selector keeps the whole collection, and any text not starting with "first"
            // or "last" keeps it as well.
            if (selector.length()>0) {
                // selector narrows the collection to its first or last n elements
                int      first = 0;
                int      last  = collection.size();
                // "first" keeps one element. "first(3)" on five elements gives nstr "3", last = 3
                // and subList(0,3). A non-numeric count throws NumberFormatException out of
                // execute.
                if (selector.startsWith("first")) {
                    last = Math.min(collection.size(),1);
                    if (selector.length()>5) {
                        String  nstr = selector.replace("first(","").replace(")","").trim();
                        last = Math.min(collection.size(),Integer.parseInt(nstr)); 
                    } 
                } else if (selector.startsWith("last")) {                
                    // "last(2)" on five elements gives first = 3 and subList(3,5). A count larger
                    // than the size clamps first to 0, and an empty collection gives an empty
                    // range.
                    first = Math.max(0,collection.size()-1);
                    if (selector.length()>4) {
                        String  nstr = selector.replace("last(","").replace(")","").trim();
                        first = Math.max(0,collection.size() - Integer.parseInt(nstr)); 
                    }
                }
                Vector original  = collection; 
                collection       = new Vector();
                collection.addAll(original.subList(first,last));
            }
            // Saving the previous binding lets a nested loop reuse the same variable name without
            // losing the outer element.
            Object prevElement = context.objects.get(this.getIterVarName());
            boolean needsSeparator = false;
            int     lpos = 0;
            Iterator items = collection.iterator();
            while (items.hasNext()) {          
                SnipDsmElement element = (SnipDsmElement)items.next();
                // Deleted elements are skipped before any counting, so they neither advance l_pos
                // nor trigger a separator.
                if (element.getIsDeleted()) continue;
                context.objects.put(this.getIterVarName(), element);
                // The element is bound before the where clause is evaluated, so the clause can
                // refer to the current item.
                if (Evaluator.evalBooleanExpr(this.WhereClause.evaluate(context,true))) {
                    if (needsSeparator && this.getSeparator()!=null) {
                        this.getSeparator().execute(context);
                    }
                    // l_pos counts only passes that ran the body (0, 1, 2, …). is_nth is "true"
                    // only when no element follows in the list, whether or not later elements
                    // would be skipped.
                    context.symbols.put(this.getIterVarName() + ".is_1st", lpos==0?"true":"false");
                    context.symbols.put(this.getIterVarName() + ".is_nth",!items.hasNext()?"true":"false");
                    context.symbols.put(this.getIterVarName() + ".l_pos", new StringBuilder().append(lpos++).toString());                    
                    super.execute(context);
                    needsSeparator = true;
                }
            }
            context.objects.remove(this.getIterVarName());
            if (prevElement != null) {
                context.objects.put(this.getIterVarName(),prevElement);
            }
            context.symbols.remove(this.getIterVarName() + ".is_1st");
            context.symbols.remove(this.getIterVarName() + ".is_nth");
            context.symbols.remove(this.getIterVarName() + ".l_pos");
        }
    }

    /**
     * Both bounds are inclusive, so "1" and "3" run the body for 1, 2 and 3. A non-numeric bound,
     * or lower greater than upper, runs nothing. No separator is used in this mode.
     */
    private void execRangeIterator(SnipTemExecContext context) {    
        String lowerStr = this.getLowerRange().evaluate(context,false);
        String upperStr = this.getUpperRange().evaluate(context,false);
        boolean formatIsOk = true;
        long     lower = 0;
        long     upper = 0;
        try {
            lower = Long.parseLong(lowerStr);
            upper = Long.parseLong(upperStr);
        } catch (NumberFormatException e) {
            formatIsOk = false;
        }            
        if (formatIsOk && lower<=upper) {
            Object prevElement = context.symbols.get(this.getIterVarName());
            for (long i=lower;i<=upper;i++) {
                context.symbols.put(this.getIterVarName(),new Long(i).toString());
                super.execute(context);                                
            }
            context.symbols.remove(this.getIterVarName());
            if (prevElement != null) {
                context.symbols.put(this.getIterVarName(),prevElement);
            }
        }
    }
}
