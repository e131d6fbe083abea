/*
 * Models a task record with a name, effort required, total effort and entry date, built on the
 * inherited Persistent operations. The static helpers pass Task.class so those class-keyed
 * operations act on task records. The related-object lookups go through three named relationships:
 * "CommentsForTask", "TasksForPerson" and "TasksForDeliverable". readPropertiesFrom and
 * writePropertiesTo map the four fields to properties with the same names, and toString reuses the
 * writer path to list them.
 */
package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * This class represents a task persistent object.
 * A task may have zero or more comments associated to it.
 * Task objects are registered to either a project deliverable or a person.
 * The level of effort required to fully complete a task is given by effort_required.
 * Every time a user comments on a given task a new total_effort value is provided.
 */
public class Task extends Persistent {

    /**
     * Only setName caps this at 60 characters; a value read through readPropertiesFrom is stored
     * as given.
     */
    protected  String          m_Name;
    protected  double          m_EffortRequired;
    protected  double          m_TotalEffort;
    protected  GregorianCalendar     m_DateEntered;

    /**
     * The shorter overloads pass empty strings for the filter and order they omit.
     */
    static public ArrayList getAll() {                                                          return getAll(Task.class, "", "");           }
    static public ArrayList getAll(String where) {                                              return getAll(Task.class, where, "");        }
    static public ArrayList getAll(String where, String order) {                                return getAll(Task.class, where, order);     }
    static public boolean   exists(String oid) {                                                return exists(Task.class, oid);              }
    static public void      remove(String oid) {                                                      remove(Task.class, oid);               }
    static public void      removeAll() {                                                        removeAll(Task.class, "");                  }
    static public void      removeAll(String where) {                                            removeAll(Task.class, where);               }

    public Task()                { initialize();         }
    /**
     * initialize runs before load so the calendar exists when readPropertiesFrom later calls
     * setTime on it.
     */
    public Task(String oid)      { initialize(); load(oid); }

    
    /**
     * Resets to an empty name, zero for both efforts and a calendar holding the current time.
     */
    public void     initialize() { m_Name        = "";
                                  m_EffortRequired = 0;
                                  m_TotalEffort  = 0;
                                  m_DateEntered  = new GregorianCalendar(); }

    public void     remove()           { remove(this); }

    public String   getName()                  { return          m_Name; }
    /**
     * A 75-character name keeps only its first 60 characters; a null value throws
     * NullPointerException at value.length().
     */
    public void     setName(String value)      {      m_Name  = value.length()>60?value.substring(0,60):value;
                                                setModified(      true); }

    /**
     * Rounds only the returned value to two decimals, e.g. 3.14159 becomes 314.159, rounds to 314
     * and returns 3.14; the field and writePropertiesTo keep the unrounded number.
     */
    public double    getEffortRequired()               { return Math.round(m_EffortRequired * 100.0) / 100.0; }
    public void     setEffortRequired(double value)   {          m_EffortRequired = value;
                                                       setModified(               true);  }

    /**
     * Same two-decimal rounding as getEffortRequired, e.g. 7.005 returns about 7.0 or 7.01
     * depending on the binary value of the product.
     */
    public double    getTotalEffort()                  { return Math.round(m_TotalEffort * 100.0) / 100.0; }
    public void     setTotalEffort(double value)      {          m_TotalEffort = value;
                                                       setModified(               true);  }

    /**
     * Returns the stored calendar itself, so a caller that changes it alters this task without
     * setModified being called.
     */
    public  GregorianCalendar  getDateEntered()                 { return          m_DateEntered; }
    public  void         setDateEntered(GregorianCalendar value)     {          m_DateEntered  = value;
                                                                    setModified(      true); }

    /**
     * The overloads differ only in the filter and order strings, which default to empty.
     */
    public  ArrayList    findRelatedCommentsForTask()                     { return findRelated(Comment.class, "CommentsForTask", "", ""); }
    public  ArrayList    findRelatedCommentsForTask(String where)         { return findRelated(Comment.class, "CommentsForTask", where, ""); }
    public  ArrayList    findRelatedCommentsForTask(String where, String order) {
                                                                                return findRelated(Comment.class, "CommentsForTask", where, order); }
    public  void         addToCommentsForTask(Comment obj)           {        addRelated(obj, "CommentsForTask"); }
    public  void         removeFromCommentsForTask(Comment obj)      {     removeRelated(obj, "CommentsForTask"); }

    /**
     * Looks up the Person side of "TasksForPerson" that refers to this task, rather than objects
     * this task refers to.
     */
    public  ArrayList    reverseFindRelatedTasksForPerson()               { return reverseFindRelated(Person.class, "TasksForPerson", "", ""); }
    public  ArrayList    reverseFindRelatedTasksForPerson(String where)   { return reverseFindRelated(Person.class, "TasksForPerson", where, ""); }
    public  ArrayList    reverseFindRelatedTasksForPerson(String where, String order) {
                                                                                return reverseFindRelated(Person.class, "TasksForPerson", where, order); }
    
    /**
     * Same reverse lookup for the Deliverable side of "TasksForDeliverable".
     */
    public  ArrayList    reverseFindRelatedTasksForDeliverable()               { return reverseFindRelated(Deliverable.class, "TasksForDeliverable", "", ""); }
    public  ArrayList    reverseFindRelatedTasksForDeliverable(String where)   { return reverseFindRelated(Deliverable.class, "TasksForDeliverable", where, ""); }
    public  ArrayList    reverseFindRelatedTasksForDeliverable(String where, String order) {
                                                                                   return reverseFindRelated(Deliverable.class, "TasksForDeliverable", where, order); }
    
    /**
     * Inherited properties are read first. Any exception is printed and then dropped, so fields
     * read before the failure hold new values and the rest keep their old ones.
     */
    public  void         readPropertiesFrom(IPropertyReader reader) {
        try {
                        super.readPropertiesFrom(reader);
                        m_Name        =      reader.getStringProperty("Name");
                        m_EffortRequired =   reader.getDoubleProperty("EffortRequired");
                        m_TotalEffort =   reader.getDoubleProperty("TotalEffort");
                        // setTime changes the existing calendar rather than replacing it, so a
                        // reference taken earlier from getDateEntered sees the loaded date.
                        m_DateEntered.setTime( reader.getDateProperty("DateEntered"));
        }
        catch(Exception e) { System.out.println("Exception - "+e.getMessage()); }
    }

    /**
     * Writes the inherited properties first, then the same four names that readPropertiesFrom
     * reads back.
     */
    public  void         writePropertiesTo(IPropertyWriter writer) {
                        super.writePropertiesTo(writer);
                        writer.setProperty("Name", m_Name);
                        writer.setProperty("EffortRequired", m_EffortRequired);
                        writer.setProperty("TotalEffort", m_TotalEffort);
                        writer.setProperty("DateEntered", m_DateEntered); }
    
    /**
     * The anonymous writer appends one "name=value" line per property, inherited ones included,
     * e.g. "Name=Design" then "EffortRequired=2.5". The calendar appears in its own toString form,
     * and the efforts are unrounded.
     */
    public String toString() {
        final StringBuffer attrlist = new StringBuffer();
        writePropertiesTo(
            new IPropertyWriter() {
                public  void setProperty(String name, String      value) { attrlist.append(name+ "=" +value +"\n"); }
                public  void setProperty(String name, long        value) { attrlist.append(name+ "=" +value+"\n"); }
                public  void setProperty(String name, double        value) { attrlist.append(name+ "=" +value+"\n"); }
                public  void setProperty(String name, GregorianCalendar value) { attrlist.append(name+ "=" +value.toString()+"\n"); }
            }
        );
        return attrlist.toString();
    }

}
