/*
 * Persists a comment record with a text, a type label and an entry date on top of the Persistent
 * base class. The static helpers forward to the base class's class-keyed queries and removals with
 * Comment.class. The setters clip strings and flag the object modified, and readPropertiesFrom and
 * writePropertiesTo map the three fields to the property names "Text", "CommentType" and
 * "DateEntered". Tasks, features and issues hold links to comments; this class only looks those
 * holders up in reverse and never adds a link itself.
 */
package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class Comment extends Persistent
{
	// static getters
	public static ArrayList getAll()
	{
		// An empty where and order are passed when the caller gives none, so getAll() makes the
		// same call as getAll("", "").
		return Comment.getAll(Comment.class, "", "");
	}
	public static ArrayList getAll(String where)
	{
		return Comment.getAll(Comment.class, where, "");
	}
	public static ArrayList getAll(String where, String order)
	{
		return Comment.getAll(Comment.class, where, order);
	}
	public static boolean exists (String oid)
	{
		return Comment.exists(Comment.class, oid);
	}
	public static void remove (String oid)
	{
		Comment.remove(Comment.class, oid);
	}
	public static void removeAll ()
	{
		// removeAll() likewise passes an empty where, the same call as removeAll("").
		Comment.removeAll(Comment.class,"");
	}
	public static void removeAll (String where)
	{
		Comment.removeAll(Comment.class,where);
	}
	
	public Comment()
	{
		initialize();
	}
	public Comment(String oid)
	{		
		// initialize must run before load: readPropertiesFrom updates m_DateEntered in place with
		// setTime, so the calendar has to exist first, and any field the load does not reach keeps
		// its default.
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
    	m_Text = "";
    	
    	m_CommentType = "";
    	// A new GregorianCalendar holds the moment it was created, so an unsaved comment is dated
    	// "now"; readPropertiesFrom later overwrites this same instance.
    	m_DateEntered = new GregorianCalendar();
    }
    
	/* (non-Javadoc)
	 * @see com.jalnerex.dbobjs.Persistent#remove()
	 */
    public void remove()
    {
    	// Instance removal hands this object to the inherited remove, while the static
    	// remove(String) passes the class and OID instead.
    	super.remove(this);
    }
    /*****************************************************
	 *                     properties 		             *
	 *****************************************************/
    protected String m_Text;
    public String getText()
    {
    	return m_Text;
    }
    public void setText(String value)
    {
    	// Keeps at most 250 characters: a 300-character text is stored as its first 250, and a
    	// 250-character one is unchanged. value must be non-null because length() is called on it.
    	// The object is flagged modified even if the text did not change.
    	m_Text = value.length() > 250 ? value.substring(0,250) : value;
		setModified(true);
    }
    protected String m_CommentType;
    public String getCommentType()
    {
    	return m_CommentType;
    }
    public void setCommentType(String value)
    {
    	// Same clipping at 32 characters, so a 40-character type keeps characters 0 to 31.
    	m_CommentType = value.length() > 32 ? value.substring(0,32) : value;
		setModified(true);
    }
    protected GregorianCalendar m_DateEntered;
    public GregorianCalendar getDateEntered()
    {
    	return m_DateEntered;
    }
    public void setDateEntered(GregorianCalendar value)
    {
    	// The caller's calendar is stored as is, so later changes to it, including those
    	// readPropertiesFrom makes through setTime, are seen by both.
    	m_DateEntered = value;
		setModified(true);
    }
    /*****************************************************
	 *    find related "CommentsForTask" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedCommentsForTask()
	{
		// Finds the Task objects that hold this comment in their "CommentsForTask" relation; the
		// link is read from the task side, so this is a lookup only.
		return super.reverseFindRelated(Task.class,"CommentsForTask","","");
	}
	 public ArrayList reverseFindRelatedCommentsForTask(String where)
	{
		return super.reverseFindRelated(Task.class,"CommentsForTask",where,"");
	}
	 public ArrayList reverseFindRelatedCommentsForTask(String where,String order)
	{
		return super.reverseFindRelated(Task.class,"CommentsForTask",where,order);
	}
    
	/*****************************************************
	 *    find related "CommentsForFeature" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedCommentsForFeature()
	{
		return super.reverseFindRelated(Feature.class,"CommentsForFeature","","");
	}
	 public ArrayList reverseFindRelatedCommentsForFeature(String where)
	{
		return super.reverseFindRelated(Feature.class,"CommentsForFeature",where,"");
	}
	 public ArrayList reverseFindRelatedCommentsForFeature(String where,String order)
	{
		return super.reverseFindRelated(Feature.class,"CommentsForFeature",where,order);
	}
    
	/*****************************************************
	 *    find related "CommentsForIssue" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedCommentsForIssue()
	{
		return super.reverseFindRelated(Issue.class,"CommentsForIssue","","");
	}
	 public ArrayList reverseFindRelatedCommentsForIssue(String where)
	{
		return super.reverseFindRelated(Issue.class,"CommentsForIssue",where,"");
	}
	 public ArrayList reverseFindRelatedCommentsForIssue(String where,String order)
	{
		return super.reverseFindRelated(Issue.class,"CommentsForIssue",where,order);
	}
    
    /* (non-Javadoc)
     * @see com.jalnerex.dbobjs.Persistent#readPropertiesFrom(com.jalnerex.dbobjs.IPropertyReader)
     */
    public void readPropertiesFrom(IPropertyReader reader)
	{
		// Any exception is printed and swallowed, and the fields read before it keep their new
		// values. If the "CommentType" read fails, Text is already updated and DateEntered keeps
		// its old value.
		try {
			super.readPropertiesFrom(reader);
			m_Text = reader.getStringProperty("Text");
			m_CommentType = reader.getStringProperty("CommentType");
			// setTime changes the calendar already in m_DateEntered rather than replacing it,
			// which is why initialize must have created one.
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
		// Base-class properties are written first, then the three fields under the same names that
		// readPropertiesFrom reads back.
		super.writePropertiesTo(writer);
		writer.setProperty("Text",m_Text);
		writer.setProperty("CommentType",m_CommentType);
		writer.setProperty("DateEntered",m_DateEntered);
    }
    
    //	override Object.toString method
    public String toString()
    {
    	// Builds one "name=value" line per property by passing an anonymous writer to
    	// writePropertiesTo, so the output follows that method's fields and order, with the
    	// base-class properties first. Calendars are printed with GregorianCalendar.toString,
    	// which lists the calendar's internal fields rather than a formatted date.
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
