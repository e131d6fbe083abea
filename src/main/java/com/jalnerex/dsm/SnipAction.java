/*
 * Holds the body code of a state machine action, which can also be read and written by symbol
 * name. Changing the body through either path sets the modified flag, and accept calls the visitor
 * before and after the inherited traversal.
 */
package com.jalnerex.dsm;

/**
 * SnipAction represents an action in an SM.
 */

public class SnipAction extends SnipObjWithCtics
{
    /**
     * Starts empty rather than null, so getBody has a string to return before any set.
     */
    protected String Body = "";

    /**
     * @return the action body code
     */
    public String getBody() { return Body; }
    /**
     * sets the action body code
     */
    public void setBody(String new_value)
    {
        // Setting the same text again returns early, so the modified flag is raised only by a real
        // change.
        if(Body.equals(new_value))
          return;

        Body = new_value;
        
        setModified(true);
    }

    public void removeSubElement(Object item)
    {
        super.removeSubElement(item);
    }

    public void removeAllSubelements()
    {
        super.removeAllSubelements();
    }

    /**
     * The visitor sees this action first, then whatever the inherited accept visits, then the
     * leave call.
     */
    public void accept(IModelVisitor visitor)
    {
        visitor.visit(this);
        super.accept(visitor);
        visitor.leave(this);
    }

    /**
     * "is_action" always answers "true" and "body" returns the body code; any other name goes to
     * the superclass.
     */
    public String getSym(String symName)
    {
        if(symName.equals("is_action"))
            return "true";
        else if(symName.equals("body"))
            return getBody();

        return super.getSym(symName);
    }

    public void setSym(String symName, String value)
    {
        // Writing "body" goes through setBody, so the modified flag follows the same rule as a
        // direct call.
        if(symName.equals("body"))
            setBody(value);
        else
          super.setSym(symName, value);
    }
}
