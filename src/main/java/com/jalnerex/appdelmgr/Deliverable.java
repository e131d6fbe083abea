/*
 * Persists a deliverable with a name, a due date and an entry date, and exposes its links to
 * tasks, an owner, predecessor deliverables and the project that lists it. The static helpers
 * forward to the Persistent base class with Deliverable.class. The setters clip or store values
 * and flag the object modified, and the read/write pair map the fields to "Name", "DateDue" and
 * "DateEntered". The TasksForDeliverable, Owner and Predecessors links are added and removed from
 * this side, while the project link is only looked up in reverse. DeliverableAO builds copying,
 * ordering and effort totals on these lookups.
 */
package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class Deliverable extends Persistent
{
	// static getters
	public static ArrayList getAll()
	{
		// An empty where and order stand in for missing arguments, so every overload ends in the
		// same three-argument call.
		return Deliverable.getAll(Deliverable.class, "", "");
	}
	public static ArrayList getAll(String where)
	{
		return Deliverable.getAll(Deliverable.class, where, "");
	}
	public static ArrayList getAll(String where, String order)
	{
		return Deliverable.getAll(Deliverable.class, where, order);
	}
	public static boolean exists (String oid)
	{
		return Deliverable.exists(Deliverable.class, oid);
	}
	public static void remove (String oid)
	{
		Deliverable.remove(Deliverable.class, oid);
	}
	public static void removeAll ()
	{
		Deliverable.removeAll(Deliverable.class,"");
	}
	public static void removeAll (String where)
	{
		Deliverable.removeAll(Deliverable.class,where);
	}
	
	public Deliverable()
	{
		initialize();
	}
	public Deliverable(String oid)
	{		
		// initialize runs before load so both calendars exist for the in-place setTime in
		// readPropertiesFrom.
		initialize();
		load(oid);
	}
	
	/*****************************************************
	 *             override abstract methods 		     *
	 *****************************************************/
    /* (non-Javadoc)
	 * @see com.jalnerex.dbobjs.Persistent#initialize()
	 */
    public void initialize()
    {
    	m_Name = "";
    	
    	// Both dates start as the moment of creation, so a new deliverable is due "now" until
    	// setDateDue is called.
    	m_DateDue = new GregorianCalendar();
    	m_DateEntered = new GregorianCalendar();
    }
    
	/* (non-Javadoc)
	 * @see com.jalnerex.dbobjs.Persistent#remove()
	 */
    public void remove()
    {
    	super.remove(this);
    }
    /*****************************************************
	 *                     properties 		             *
	 *****************************************************/
    protected String m_Name;
    public String getName()
    {
    	return m_Name;
    }
    public void setName(String value)
    {
    	// Clips to 60 characters. DeliverableAO.deepCopyDeliverable appends " Copy", so a
    	// 58-character name becomes 63 characters and is cut back to 60, ending in " C".
    	m_Name = value.length() > 60 ? value.substring(0,60) : value;
		setModified(true);
    }
    protected GregorianCalendar m_DateDue;
    public GregorianCalendar getDateDue()
    {
    	return m_DateDue;
    }
    public void setDateDue(GregorianCalendar value)
    {
    	// The caller's calendar is kept by reference, so readPropertiesFrom's setTime would also
    	// change the caller's object.
    	m_DateDue = value;
		setModified(true);
    }
    protected GregorianCalendar m_DateEntered;
    public GregorianCalendar getDateEntered()
    {
    	return m_DateEntered;
    }
    public void setDateEntered(GregorianCalendar value)
    {
    	m_DateEntered = value;
		setModified(true);
    }
    /*****************************************************
	 *    find related "TasksForDeliverable" objects  		         *
	 *****************************************************/
	 public ArrayList findRelatedTasksForDeliverable()
	{
		// These are the tasks that DeliverableAO.deepCopyDeliverable copies and getEstToComplete
		// sums.
		return super.findRelated(Task.class,"TasksForDeliverable","","");
	}
	 public ArrayList findRelatedTasksForDeliverable(String where)
	{
		return super.findRelated(Task.class,"TasksForDeliverable",where,"");
	}
	 public ArrayList findRelatedTasksForDeliverable(String where,String order)
	{
		return super.findRelated(Task.class,"TasksForDeliverable",where,order);
	}
    
	 public void addToTasksForDeliverable(Task obj)
     {
             // This side holds the "TasksForDeliverable" link. DeliverableAO.addDeliverable
             // attaches its placeholder task through here.
             addRelated(obj,"TasksForDeliverable");
     }
	 public void removeFromTasksForDeliverable(Task obj)
     {
             removeRelated(obj,"TasksForDeliverable");
     }
	/*****************************************************
	 *    find related "Owner" objects  		         *
	 *****************************************************/
	 public ArrayList findRelatedOwner()
	{
		// Owner is a list-valued relation. DeliverableAO reads element 0 of it, and its
		// assignOwner removes every listed owner before adding the new one.
		return super.findRelated(Person.class,"Owner","","");
	}
	 public ArrayList findRelatedOwner(String where)
	{
		return super.findRelated(Person.class,"Owner",where,"");
	}
	 public ArrayList findRelatedOwner(String where,String order)
	{
		return super.findRelated(Person.class,"Owner",where,order);
	}
    
	 public void addToOwner(Person obj)
     {
             addRelated(obj,"Owner");
     }
	 public void removeFromOwner(Person obj)
     {
             removeRelated(obj,"Owner");
     }
	/*****************************************************
	 *    find related "Predecessors" objects  		         *
	 *****************************************************/
	 public ArrayList findRelatedPredecessors()
	{
		// These are the deliverables this one depends on. DeliverableAO.ordered places each of
		// them before this deliverable, and getEstToCompleteWithPreds adds the largest of their
		// totals.
		return super.findRelated(Deliverable.class,"Predecessors","","");
	}
	 public ArrayList findRelatedPredecessors(String where)
	{
		return super.findRelated(Deliverable.class,"Predecessors",where,"");
	}
	 public ArrayList findRelatedPredecessors(String where,String order)
	{
		return super.findRelated(Deliverable.class,"Predecessors",where,order);
	}
    
	 public void addToPredecessors(Deliverable obj)
     {
             addRelated(obj,"Predecessors");
     }
	 public void removeFromPredecessors(Deliverable obj)
     {
             removeRelated(obj,"Predecessors");
     }
    
	/*****************************************************
	 *    find related "DeliverablesForProj" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedDeliverablesForProj()
	{
		// Finds the project that lists this deliverable in its "DeliverablesForProj" relation.
		// Project holds the link, so DeliverableAO attaches deliverables through
		// proj.addToDeliverablesForProj and takes element 0 of this list as the project.
		return super.reverseFindRelated(Project.class,"DeliverablesForProj","","");
	}
	 public ArrayList reverseFindRelatedDeliverablesForProj(String where)
	{
		return super.reverseFindRelated(Project.class,"DeliverablesForProj",where,"");
	}
	 public ArrayList reverseFindRelatedDeliverablesForProj(String where,String order)
	{
		return super.reverseFindRelated(Project.class,"DeliverablesForProj",where,order);
	}
    
	/*****************************************************
	 *    find related "Predecessors" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedPredecessors()
	{
		// Reads the "Predecessors" relation the other way round: it finds the deliverables that
		// name this one as a predecessor.
		return super.reverseFindRelated(Deliverable.class,"Predecessors","","");
	}
	 public ArrayList reverseFindRelatedPredecessors(String where)
	{
		return super.reverseFindRelated(Deliverable.class,"Predecessors",where,"");
	}
	 public ArrayList reverseFindRelatedPredecessors(String where,String order)
	{
		return super.reverseFindRelated(Deliverable.class,"Predecessors",where,order);
	}
    
    /* (non-Javadoc)
     * @see com.jalnerex.dbobjs.Persistent#readPropertiesFrom(com.jalnerex.dbobjs.IPropertyReader)
     */
    public void readPropertiesFrom(IPropertyReader reader)
	{
		// Exceptions are printed and swallowed. If the "DateDue" read fails, Name is already
		// updated and both dates keep their previous values.
		try {
			super.readPropertiesFrom(reader);
			m_Name = reader.getStringProperty("Name");
			// Both dates are updated in place rather than replaced, so initialize must have
			// created the calendars first.
			m_DateDue.setTime(reader.getDateProperty("DateDue"));
			m_DateEntered.setTime(reader.getDateProperty("DateEntered"));
		} catch (Exception e) {
			System.out.println("Exception - "+e.getMessage());
		}
	}

	/* (non-Javadoc)
     * @see com.jalnerex.dbobjs.Persistent#writePropertiesTo(com.jalnerex.dbobjs.IPropertyWriter)
     */
    public void writePropertiesTo(IPropertyWriter writer)
    {
		// Base-class properties come first, under the same names that readPropertiesFrom reads
		// back.
		super.writePropertiesTo(writer);
		writer.setProperty("Name",m_Name);
		writer.setProperty("DateDue",m_DateDue);
		writer.setProperty("DateEntered",m_DateEntered);
    }
    
    //	override Object.toString method
    public String toString()
    {
    	// Renders each property as a "name=value" line through an anonymous writer handed to
    	// writePropertiesTo. Dates appear as GregorianCalendar.toString field dumps.
    	final StringBuffer attrlist = new StringBuffer();
    	writePropertiesTo(new IPropertyWriter(){
    		public void setProperty(String name, String value)
    		{
    			attrlist.append(name+"="+value+"\n");
    		}
			public void setProperty(String name, long value)
			{
				attrlist.append(name+"="+value+"\n");
			}
			public void setProperty(String name, double value)
			{
				attrlist.append(name+"="+value+"\n");
			}
			public void setProperty(String name, GregorianCalendar value)
			{
				attrlist.append(name+"="+value.toString()+"\n");
			}
    	});
    	return attrlist.toString();
    }

}
