/*
 * Base class for database-backed objects. Each object holds its OID and a modified flag, and
 * forwards every load, store, query and relationship call to the reader-writer the factory returns
 * for the static dbname on the calling thread. Subclasses supply initialize and the property read
 * and write logic. setOID marks the object modified, and the reader-writer clears the flag after a
 * successful read or write.
 */
package com.jalnerex.dbobjs;

import java.util.ArrayList;

public abstract class Persistent implements IPersistent
{
  /**
   * Starts true, so a newly built object is inserted on its first store.
   */
  private boolean _modified   =  true;
  private String  _oid        =  null;
  
  /**
   * Shared by all subclasses, so changing it sends later calls from every Persistent to another
   * data source.
   */
  protected static String dbname = "SampleData";
  
	public static void setDbName(String value)
  {
   dbname = value;
  }
  
	public static Transaction getTransactionContext()
  {
   return ReaderWriterFactory.getReaderWriter(dbname).getTransaction();
  }
  
	protected static boolean exists(Class classObj, String oid)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).exists( classObj, oid );
  }
  
	protected static ArrayList getAll(Class classObj, String whereClause, String orderClause)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).getAll( classObj, whereClause, orderClause );
  }
  
	protected static void removeAll( Class classObj, String whereClause )
  {
   ReaderWriterFactory.getReaderWriter(dbname).removeAll( classObj, whereClause );
  }

	protected static void remove( Class classObj, String oid)
  {
   ReaderWriterFactory.getReaderWriter(dbname).remove( classObj, oid );
  }
  
	/**
	 * Deletes the row, then recycle resets the object with an empty OID and the modified flag set.
	 * A later store therefore inserts it as a new row under a new OID.
	 */
	protected static void remove( IPersistent obj)
  {
   remove( obj.getClass(), obj.getOID() );
   obj.recycle();
  }
  
	public String  getOID()
  {
   return _oid;
  }
  
	public void setOID(String oid)
  {
   _oid = oid;
   setModified( true );
  }
  
	public boolean isModified()
  {
   return _modified;
  }
  
	public void setModified(boolean value)
  {
   _modified = value;
  }
  
	public boolean load(String oid)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).load( this, oid );
  }
  
	/**
	 * Loads again by the current OID, overwriting whatever fields readPropertiesFrom sets.
	 */
	public boolean reload()
  {
   return ReaderWriterFactory.getReaderWriter(dbname).load( this, getOID() );
  }
  
	public boolean store()
  {
   return ReaderWriterFactory.getReaderWriter(dbname).store( this );
  }
  
	public void recycle()
  {
   initialize();
   setOID("");
   setModified(true);
  }
  
	protected ArrayList findRelated( Class classObj, String srcAbsName, String destAbsName, String relationshipName, String where, String order)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).findRelated( this, classObj, srcAbsName, destAbsName, relationshipName, where, order );
  }
  
	protected ArrayList findRelated( Class classObj, String relationshipName, String where, String order)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).findRelated( this, classObj, relationshipName, where, order );
  }

	protected ArrayList reverseFindRelated( Class classObj, String relationshipName, String where, String order)
  {
   return ReaderWriterFactory.getReaderWriter(dbname).reverseFindRelated( this, classObj, relationshipName, where, order );
  }
   
	protected void addRelated(IPersistent destObj, String relationshipName)
  {
   ReaderWriterFactory.getReaderWriter(dbname).addRelated( this, destObj, relationshipName);
  }
  
   
	protected void addRelated(IPersistent destObj, String relationshipName, String src_className, String dest_className)
  {
    ReaderWriterFactory.getReaderWriter(dbname).addRelated( this, destObj, relationshipName, src_className, dest_className);
  }
  
  
	protected void removeRelated(Persistent destObj, String relationshipName)
  {
   ReaderWriterFactory.getReaderWriter(dbname).removeRelated( this, destObj, relationshipName);
  }
  
	protected void removeRelated(Persistent destObj, String relationshipName, String src_className, String dest_className)
  {
   ReaderWriterFactory.getReaderWriter(dbname).removeRelated( this, destObj, relationshipName, src_className, dest_className);
  }


	/**
	 * Errors are printed rather than thrown. A failed OID read therefore leaves _oid unchanged,
	 * and the load still counts as successful.
	 */
	public void readPropertiesFrom(IPropertyReader reader)
  {
	   try{  _oid = reader.getStringProperty("OID"); }
      catch(Exception e){ System.out.println( e.getClass()+" - " + e.getMessage()); }
  }
  
	public void writePropertiesTo(IPropertyWriter writer)
  {
   writer.setProperty("OID", _oid );
  }
   
	public abstract void initialize();
   
	/**
	 * Objects with an OID are equal when their OIDs match, and an object without one equals only
	 * itself. hashCode follows the same rule and gives 0 for a null OID.
	 */
	public boolean equals(Object other)
  {
   if( other instanceof Persistent)
    return (_oid == null) ? (this == other) : _oid.equals( ((Persistent)other)._oid );
    else
    return false;
  }

	public int hashCode()
  {
   return _oid == null ? 0 : _oid.hashCode();
  }

}
