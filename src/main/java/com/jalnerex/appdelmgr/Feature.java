/*
 * Persists a feature that has only a name, keeps the comments attached to it, and can look up the
 * project that lists it. The static helpers forward to the Persistent base class with
 * Feature.class. setName clips the name and flags the object modified, and the read/write pair map
 * m_Name to the property "Name". The "CommentsForFeature" link is held and changed from this side,
 * and it is the relation that Comment.reverseFindRelatedCommentsForFeature reads back.
 */
package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.IPropertyReader;
import com.jalnerex.dbobjs.IPropertyWriter;
import com.jalnerex.dbobjs.Persistent;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class Feature extends Persistent
{
	// static getters
	public static ArrayList getAll()
	{
		// An empty where and order are passed for missing arguments, so getAll() equals getAll("",
		// "").
		return Feature.getAll(Feature.class, "", "");
	}
	public static ArrayList getAll(String where)
	{
		return Feature.getAll(Feature.class, where, "");
	}
	public static ArrayList getAll(String where, String order)
	{
		return Feature.getAll(Feature.class, where, order);
	}
	public static boolean exists (String oid)
	{
		return Feature.exists(Feature.class, oid);
	}
	public static void remove (String oid)
	{
		Feature.remove(Feature.class, oid);
	}
	public static void removeAll ()
	{
		Feature.removeAll(Feature.class,"");
	}
	public static void removeAll (String where)
	{
		Feature.removeAll(Feature.class,where);
	}
	
	public Feature()
	{
		initialize();
	}
	public Feature(String oid)
	{		
		// initialize runs first, so Name is "" if loading never sets it.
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
    	// Keeps at most 128 characters, so a 200-character name is stored as its first 128. value
    	// must be non-null because length() is called on it.
    	m_Name = value.length() > 128 ? value.substring(0,128) : value;
		setModified(true);
    }
    /*****************************************************
	 *    find related "CommentsForFeature" objects  		         *
	 *****************************************************/
	 public ArrayList findRelatedCommentsForFeature()
	{
		// The find, add and remove methods below all use the relation name "CommentsForFeature",
		// so a comment added here is returned here.
		return super.findRelated(Comment.class,"CommentsForFeature","","");
	}
	 public ArrayList findRelatedCommentsForFeature(String where)
	{
		return super.findRelated(Comment.class,"CommentsForFeature",where,"");
	}
	 public ArrayList findRelatedCommentsForFeature(String where,String order)
	{
		return super.findRelated(Comment.class,"CommentsForFeature",where,order);
	}
    
	 public void addToCommentsForFeature(Comment obj)
     {
             addRelated(obj,"CommentsForFeature");
     }
	 public void removeFromCommentsForFeature(Comment obj)
     {
             removeRelated(obj,"CommentsForFeature");
     }
	/*****************************************************
	 *    find related "FeaturesForProj" objects  		         *
	 *****************************************************/
	 public ArrayList reverseFindRelatedFeaturesForProj()
	{
		// Project holds the "FeaturesForProj" link, so this only finds the projects that list this
		// feature.
		return super.reverseFindRelated(Project.class,"FeaturesForProj","","");
	}
	 public ArrayList reverseFindRelatedFeaturesForProj(String where)
	{
		return super.reverseFindRelated(Project.class,"FeaturesForProj",where,"");
	}
	 public ArrayList reverseFindRelatedFeaturesForProj(String where,String order)
	{
		return super.reverseFindRelated(Project.class,"FeaturesForProj",where,order);
	}
    
    /* (non-Javadoc)
     * @see com.jalnerex.dbobjs.Persistent#readPropertiesFrom(com.jalnerex.dbobjs.IPropertyReader)
     */
    public void readPropertiesFrom(IPropertyReader reader)
	{
		// An exception is printed and swallowed, and Name keeps its prior value, such as "" right
		// after initialize.
		try {
			super.readPropertiesFrom(reader);
			m_Name = reader.getStringProperty("Name");
		} catch (Exception e) {
			System.out.println("Exception - "+e.getMessage());
		}
	}

	/* (non-Javadoc)
     * @see com.jalnerex.dbobjs.Persistent#writePropertiesTo(com.jalnerex.dbobjs.IPropertyWriter)
     */
    public void writePropertiesTo(IPropertyWriter writer)
    {
		// Base-class properties are written first, then Name under the key that readPropertiesFrom
		// reads.
		super.writePropertiesTo(writer);
		writer.setProperty("Name",m_Name);
    }
    
    //	override Object.toString method
    public String toString()
    {
    	// Collects "name=value" lines through an anonymous writer, so the text mirrors
    	// writePropertiesTo's properties and order.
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
