/*
 * Base for all template statements, holding the source file and line, the owning statement, a
 * modified flag and the sets of change and removal listeners. setModified fans out to the change
 * listeners, and remove() tears down children, notifies removal listeners, then detaches from the
 * owner. A static switch shared by every statement can turn change notification off. Subclasses
 * override the empty hooks for children, visiting and execution, and statements sort by qualified
 * name.
 */
package com.jalnerex.tem;

import java.util.HashSet;
import java.util.Iterator;

public class SnipTemStmt implements ObjectChangeListener, ObjectRemovalListener, Comparable {

    protected String File = "";

    public String getFile() {
        return File;
    }

    public void setFile(String new_value) {
        if (File.equals(new_value)) {
            return;
        }
        File = new_value;
        setModified(true);
    }

    /**
     * Lines are counted from 1.
     */
    protected int Line = 1;

    public int getLine() {
        return Line;
    }

    public void setLine(int new_value) {
        if (Line == new_value) {
            return;
        }
        Line = new_value;
        setModified(true);
    }

    protected SnipTemStmt Owner = null;

    public SnipTemStmt getOwner() {
        return Owner;
    }

    /**
     * Unlike the other setters, this flags a change even when the owner is the same.
     */
    public void setOwner(SnipTemStmt new_value) {
        Owner = new_value;
        setModified(true);
    }

    protected boolean modified = false;
    /**
     * Sets register a listener only once, and the order in which listeners are notified is not
     * defined.
     */
    protected HashSet changeListeners = new HashSet();
    protected HashSet removalListeners = new HashSet();

    public void addRemovalListener(ObjectRemovalListener listener) {
        removalListeners.add(listener);
    }

    public void removeRemovalListener(ObjectRemovalListener listener) {
        removalListeners.remove(listener);
    }

    /**
     * Children are removed first, then listeners are told, and only then is this statement
     * unlinked from its owner.
     */
    public void remove() {
        removeAllSubelements();

        // Iterating over a copy lets a listener deregister itself during the callback without a
        // ConcurrentModificationException.
        HashSet listeners = new HashSet(removalListeners);
        Iterator items = listeners.iterator();

        while (items.hasNext()) {
            ObjectRemovalListener listener = (ObjectRemovalListener) items.next();
            listener.objectRemoved(this);
        }

        if(getOwner() != null)
            getOwner().removeSubElement(this);
    }

    public void addChangeListener(ObjectChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ObjectChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Static, so turning it off silences change notifications for every statement at once.
     */
    private static boolean trackModifications = true;

    public static void setTrackModifications(boolean value) {
        trackModifications = value;
    }

    public static boolean getTrackModifications() {
        return trackModifications;
    }

    /**
     * The flag is always stored, but listeners hear only of a change to true while tracking is on;
     * setModified(false) never notifies.
     */
    public void setModified(boolean value) {
        modified = value;
        if ((!modified) || (!getTrackModifications())) {
            return;
        }

        HashSet listeners = new HashSet(changeListeners);
        Iterator items = listeners.iterator();

        while (items.hasNext()) {
            ObjectChangeListener listener = (ObjectChangeListener) items.next();
            listener.objectChanged(this);
        }
    }

    public boolean getModified() {
        return modified;
    }


    /**
     * Throws ClassCastException for anything that is not a SnipTemStmt. The order comes from
     * getQName, which falls back to getName and then toString unless overridden.
     */
    public int compareTo(Object other) {
        SnipTemStmt otherObj = (SnipTemStmt) other;

        return(getQName().compareTo(otherObj.getQName()));
    }

    public String getName() {
        return toString();
    }

    public void objectChanged(Object obj) { }

    public void objectRemoved(Object obj) { }

    public void removeSubElement(Object item) { }

    public void removeAllSubelements() { }

    public void accept(IModelVisitor visitor) { }

    public String getQName() { return (getName()); }

    public void execute(SnipTemExecContext context) {
        OutputManager.println("ToDo - Implement execute() for " + this.getClass().getName());
    }

    /**
     * The default is true, so inside a select statement a child that does not override this always
     * runs.
     */
    public boolean isExecutable(SnipTemExecContext context) {
        return true;
    }

}
