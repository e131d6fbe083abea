/*
 * Maps persistent objects onto tables named after their lowercased simple class name, and reads
 * and writes them through one ODBC connection with auto-commit turned off. Every statement runs on
 * the connection of the Transaction from getTransaction, and most failures are recorded on that
 * transaction rather than thrown, so callers must check its error stack and commit through it.
 * Rows become objects through readPropertiesFrom(this), which pulls columns from the shared _rs
 * cursor with the get...Property methods. store calls writePropertiesTo(this), and its setProperty
 * calls build the _values and _settings text for the insert or update. Relationships are rows in
 * link tables named "corr_" plus the relationship name.
 */
package com.jalnerex.dbobjs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ODBCReaderWriter implements IDBReaderWriter
{
   private String       _dbname       =  "SampleData";
   /**
    * The cursor the get...Property methods read from. A query method sets it before calling
    * readPropertiesFrom and nulls it once the cursor is closed.
    */
   private ResultSet    _rs           =  null;
   /**
    * Comma-separated literals in the order the setProperty calls arrive, used as the values list
    * of an insert.
    */
   private StringBuffer _values       =  new StringBuffer();
   /**
    * Comma-separated "column = literal" pairs, built in step with _values and used as the set
    * clause of an update.
    */
   private StringBuffer _settings     =  new StringBuffer();
   private Transaction  _transaction  =  null;
   private Connection   _dbconnection =  null;
   
   /**
    * These three statics are shared by all instances and are touched only inside the static
    * synchronized getNewOID.
    */
   static Calendar calendar = new GregorianCalendar();
   static StringBuffer id_sb = new StringBuffer();
   static int _id_helper_value = 1;

   /**
    * Builds an id from "ID", then a counter that rises by one on each call, then the current
    * millisecond, second, minute, hour, year, month and day of month, each appended as a plain
    * number with no padding or separators. For example, counter 7 at millisecond 42, second 3 and
    * minute 5 gives a string that starts "ID74235". The hour is Calendar.HOUR (0 to 11) and the
    * month is zero-based, as Calendar defines them.
    */
   public static synchronized String getNewOID()
   {
    Date now = new Date();
    calendar.setTime( now );
    
    id_sb.setLength(0);
    id_sb.append( "ID" );
    id_sb.append( _id_helper_value++ );
    id_sb.append(calendar.get(Calendar.MILLISECOND));
    id_sb.append(calendar.get(Calendar.SECOND));
    id_sb.append(calendar.get(Calendar.MINUTE));
    id_sb.append(calendar.get(Calendar.HOUR));
    
    id_sb.append(calendar.get(Calendar.YEAR));
    id_sb.append(calendar.get(Calendar.MONTH));
    id_sb.append(calendar.get(Calendar.DATE));
    
    return id_sb.toString();
   }
   
   
	/**
	 * Strips the package and lowercases, so com.example.Customer gives "customer". A name without
	 * a dot is kept whole, because lastIndexOf returns -1 and substring(0) returns the full
	 * string.
	 */
	public static synchronized String getTableName(Class classObj)
   {
    String name = classObj.getName();
    int pos = name.lastIndexOf('.');
    name = name.substring(pos+1);
    name = name.toLowerCase();
    return name;
   }
   
	public static synchronized String getTableName(IPersistent obj)
   {
    return getTableName(obj.getClass());
   }
   
   
   /**
    * Registering the bridge driver lets DriverManager resolve the "jdbc:odbc:" URLs built in
    * getODBCConnection.
    */
   public static synchronized void loadJdbcOdbcDriver()
   {
    // either driver may be missing on a given VM
    try
    {
    Class.forName( "sun.jdbc.odbc.JdbcOdbcDriver" );
    }catch (Exception e){}
    
    try
    {
    Class.forName( "com.ms.jdbc.odbc.JdbcOdbcDriver" );
    }catch (Exception e){}
   }
   
   public ODBCReaderWriter( String dsn )
   {
    _dbname = dsn;
    loadJdbcOdbcDriver();
   }
   
   public ODBCReaderWriter()
   {
    loadJdbcOdbcDriver();
   }
   
   /**
    * Only drops the cached connection and transaction references. The next getTransaction opens a
    * connection for the new name.
    */
   public void setDataSourceName(String value)
   {
    _dbconnection =  null;
    _transaction  =  null;
    _dbname = value;
   }
   
   public String getDataSourceName()
   {
    return _dbname;
   }
   
	/**
	 * Reuses the cached transaction until it is null or its connection reports closed. If that
	 * check throws, for example because an earlier connect left the connection null, a fresh
	 * Transaction is built. A failed connect is recorded on the new transaction rather than
	 * thrown, so callers of getConnection can receive null.
	 */
	public synchronized Transaction getTransaction()
   {
    boolean newTxNeeded = true;
    try{
        newTxNeeded = ((_transaction == null) || _transaction.getConnection().isClosed() );
    }catch (Exception e){ newTxNeeded = true; }
    
    if( newTxNeeded )
    {
     _transaction = new Transaction();    
     try{
     _transaction.setConnection( getODBCConnection( _dbname ) );
     }catch (Exception e){ _transaction.recordError(e);}
    }
    return _transaction;    
   }
   
   /**
    * Keeps at most one connection per instance and reopens it once it is closed. Auto-commit is
    * switched off, so nothing written is permanent until Transaction.commit or
    * closeConnection(true).
    */
   public synchronized Connection getODBCConnection(String dsn) throws Exception
   {
    if( (_dbconnection == null) || _dbconnection.isClosed() )
    {
     _dbconnection = DriverManager.getConnection("jdbc:odbc:" + dsn, "sa", "");
     _dbconnection.setAutoCommit( false );
    }
    return _dbconnection;
   }
   
	/**
	 * where is appended verbatim after "where", and an empty string deletes every row of the
	 * table. A null where throws before the try, so that failure is not recorded on the
	 * transaction.
	 */
	public synchronized void removeAll( Class destClassObj, String where )
   {
    String destTableName = getTableName(destClassObj);
    String stmtText       = "delete from " + destTableName; 
    if ( where.length() > 0 )
       stmtText += " where "+where;

   
    try 
    {
    Statement stmt = getTransaction().getConnection().createStatement();
    stmt.execute( stmtText );
    stmt.close();
    stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }
   }

	/**
	 * Deletes the row whose OID is bound to the placeholder. A failure is recorded on the
	 * transaction, not thrown.
	 */
	public synchronized void remove( Class destClassObj, String oid)
   {
    String destTableName = getTableName(destClassObj);
    String stmtText 	= "delete from " + destTableName + " where OID = ?"; 
    
    try 
    {
     PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
     stmt.setString( 1, oid );
     stmt.execute();
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }
   }
   
	/**
	 * Returns true only when the query yields a row. Any failure leaves the answer false and is
	 * recorded on the transaction.
	 */
	public synchronized boolean exists(Class destClassObj, String oid) 
   {
    boolean obj_exists = false;
      
    String destTableName = getTableName(destClassObj);
    String stmtText 	= "select OID from " + destTableName + " where OID = ?"; 
    
    try 
    {
     PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
     stmt.setString( 1, oid );
     _rs = stmt.executeQuery();
     
     obj_exists = _rs.next();
     
     _rs.close();
     _rs = null;
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }
    
    return obj_exists;
   }
   
	/**
	 * Builds "select * from <table>" with optional where and order by clauses taken verbatim. Each
	 * row becomes a new object made with the class's no-argument constructor.
	 */
	public synchronized	ArrayList getAll(Class destClassObj, String where, String order) 
   {
    ArrayList objs = new ArrayList();
    String destTableName = getTableName(destClassObj);
    String stmtText 	= "select * from " + destTableName; 
    if ( where.length() > 0 )
     stmtText += " where "+where;

    if ( order.length() > 0 )
     stmtText += " order by "+order;
    
    try 
    {
     Statement stmt = getTransaction().getConnection().createStatement();
     _rs = stmt.executeQuery( stmtText );
     
     while( _rs.next() )
     {
     // readPropertiesFrom reads through this object's get...Property methods, which use _rs, so
     // _rs must stay on the current row until the call returns.
     IPersistent newobj = (IPersistent) destClassObj.newInstance();
     newobj.readPropertiesFrom( this );
     // The flag is cleared after reading, so a later store of the unchanged object writes nothing.
     newobj.setModified(false);
     objs.add( newobj );
     }
     
     _rs.close();
     _rs = null;
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    { 
     // On failure, the returned list holds only the objects read before the error.
     getTransaction().recordError(e);
    }
    
    return objs;
   }   

	/**
	 * Joins the link table to the destination table, with the link columns prefixed by the
	 * lowercased class names. For source class Customer, destination class Order and relationship
	 * "orders", the text is "select order.* from corr_orders, order where customer_src_oid = ? and
	 * order_dest_oid = order.oid", and the source OID is bound to the placeholder. A where
	 * argument is joined on with "and".
	 */
	public synchronized ArrayList findRelated(IPersistent srcObj, Class destClassObj, String relationshipName, String where, String order)
   {
    ArrayList objs = new ArrayList();

    String srcTableName  = getTableName(srcObj);
    String destTableName = getTableName( destClassObj );
    
    String stmtText = "select " + destTableName + ".* from " + "corr_"+relationshipName + ", " + destTableName + " where " +
                      srcTableName +"_src_oid = ? and " +
                      destTableName + "_dest_oid = " + destTableName + ".oid";

    if ( where.length() > 0 )
     stmtText += " and "+where;

    if ( order.length() > 0 )
     stmtText += " order by "+order;
         
    try 
    {
     PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
     stmt.setString( 1, srcObj.getOID() );
     _rs = stmt.executeQuery();
     
     while( _rs.next() )
     {
     IPersistent newobj = (IPersistent) destClassObj.newInstance();
     newobj.readPropertiesFrom( this );
     newobj.setModified(false);
     objs.add( newobj );
     }
     
     _rs.close();
     _rs = null;
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }

    return objs;
   }
   
	/**
	 * Builds the same query as the other findRelated, but takes the link column prefixes from
	 * srcAbsName and destAbsName instead of deriving them from the classes.
	 */
	public synchronized ArrayList findRelated( IPersistent srcObj, Class destClassObj, String srcAbsName, String destAbsName, String relationshipName, String where, String order)
   {
    ArrayList objs = new ArrayList();
    
    
      String destTableName = getTableName( destClassObj );

      String stmtText = "select " + destTableName + ".* from " + "corr_"+relationshipName + ", " + destTableName + " where " +
                        srcAbsName +"_src_oid = ? and " +
                        destAbsName + "_dest_oid = " + destTableName + ".oid";

      if ( where.length() > 0 )
       stmtText += " and "+where;

      if ( order.length() > 0 )
       stmtText += " order by "+order;
         
      try 
      {
       PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
       stmt.setString( 1, srcObj.getOID() );
       _rs = stmt.executeQuery();
     
       while( _rs.next() )
       {
        IPersistent newobj = (IPersistent) destClassObj.newInstance();
        newobj.readPropertiesFrom( this );
        newobj.setModified(false);
        objs.add( newobj );
       }
     
       _rs.close();
       _rs = null;
       stmt.close();
       stmt = null;
      }
      catch (Exception e)
      { 
       getTransaction().recordError(e);
      }

    return objs;
   }

   /**
    * Walks a relationship backwards: the destination object's OID is bound against
    * <dest>_dest_oid, and the matching rows of the source class's table are built into objects as
    * in getAll.
    */
   public synchronized ArrayList reverseFindRelated(IPersistent destObj, Class srcClassObj, String relationshipName, String where, String order)
   {
    ArrayList objs = new ArrayList();

    String srcTableName  = getTableName(srcClassObj);
    String destTableName = getTableName(destObj);
    
    String stmtText = "select " + srcTableName + ".* from " + srcTableName + ", " + "corr_"+relationshipName + " where " +
                      srcTableName +".oid = " + srcTableName + "_src_oid and " +
                      destTableName + "_dest_oid = ?";

    if ( where.length() > 0 )
     stmtText += " and "+where;

    if ( order.length() > 0 )
     stmtText += " order by "+order;
         
    try 
    {
     PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
     stmt.setString( 1, destObj.getOID() );
     _rs = stmt.executeQuery();
     
     while( _rs.next() )
     {
     IPersistent newobj = (IPersistent) srcClassObj.newInstance();
     newobj.readPropertiesFrom( this );
     newobj.setModified(false);
     objs.add( newobj );
     }
     
     _rs.close();
     _rs = null;
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }

    return objs;
   }
   
   
	/**
	 * Stores both objects first, so that a new object has its OID before the link row is inserted,
	 * while an unmodified object is not rewritten. The link row holds the two OIDs under <src
	 * table>_src_oid and <dest table>_dest_oid.
	 */
	public synchronized void addRelated(IPersistent srcObj, IPersistent destObj, String relName)
   {
    try
    {
    srcObj.store();
    destObj.store();
    
    String stmtText = "insert into " + "corr_"+relName + " ( " + 
                      getTableName(srcObj) + "_src_oid, " + 
                      getTableName(destObj) + "_dest_oid )" + 
                      " values " + " ( ?, ? )";
        

    PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
    stmt.setString( 1, srcObj.getOID() );
    stmt.setString( 2, destObj.getOID() );
    stmt.execute();
    stmt.close();
    stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }
    }
      
	/**
	 * Works like the three-argument addRelated, but srcClassName and destClassName supply the
	 * column prefixes.
	 */
	public synchronized void addRelated(IPersistent srcObj, IPersistent destObj, String relName, String srcClassName, String destClassName)
   {
    try
    {
      srcObj.store();
      destObj.store();
    
      String stmtText = "insert into " + "corr_"+relName + " ( " + 
                        srcClassName + "_src_oid, " + 
                        destClassName + "_dest_oid )" + 
                        " values " + " ( ?, ? )";
        

      PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
      stmt.setString( 1, srcObj.getOID() );
      stmt.setString( 2, destObj.getOID() );
      stmt.execute();
      stmt.close();
      stmt = null;
    }
    catch (Exception e)
    { 
     getTransaction().recordError(e);
    }
   }   
   
	/**
	 * Deletes only the link rows that pair these two OIDs. The objects' own rows stay in place.
	 */
	public synchronized void removeRelated(IPersistent srcObj, IPersistent destObj, String relName)
   {
    String stmtText =    "delete from " + "corr_"+relName    +
                      " where " +
                      getTableName(srcObj) +"_src_oid = ?" +
                      " and " +
                      getTableName(destObj) +"_dest_oid = ?";
    try{
       PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );    
       stmt.setString( 1, srcObj.getOID() );
       stmt.setString( 2, destObj.getOID() );
       stmt.execute();
       stmt.close();
       stmt = null;
    }
    catch (Exception e){ 
     getTransaction().recordError(e); 
    }
   }

	/**
	 * Works like the three-argument removeRelated, but the column prefixes are supplied by the
	 * caller.
	 */
	public synchronized void removeRelated(IPersistent srcObj, IPersistent destObj, String relName, String srcClassName, String destClassName)
   {
    String stmtText =    "delete from " + "corr_"+relName    +
                      " where " +
                      srcClassName +"_src_oid = ?" +
                      " and " +
                      destClassName +"_dest_oid = ?";
    try{
       PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );    
       stmt.setString( 1, srcObj.getOID() );
       stmt.setString( 2, destObj.getOID() );
       stmt.execute();
       stmt.close();
       stmt = null;
    }
    catch (Exception e){ 
     getTransaction().recordError(e); 
    }
   }


	/**
	 * Fills obj from the row whose oid matches. When no row matches, obj is not touched and false
	 * is returned. A failure also returns false.
	 */
	public synchronized boolean load(IPersistent obj, String oid)
   {
    boolean success = true;
    try{  
     String stmtText =  "select * from " + getTableName(obj) + " where oid = ?";
     
     PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
     stmt.setString( 1, oid );
     _rs = stmt.executeQuery();
     if( _rs.next() )
     {
     obj.readPropertiesFrom( this );
     obj.setModified(false);
     }
     else
      success =  false;
     _rs.close();
     _rs = null;
     stmt.close();
     stmt = null;
    }
    catch (Exception e)
    {
     getTransaction().recordError(e);
     success =  false;
    }        
    
    return success;
   }
   
	/**
	 * Writes only objects marked modified, so an unchanged object returns true without touching
	 * the database. An object whose OID is null or empty counts as new.
	 */
	public synchronized boolean store(IPersistent obj)
   {
    boolean success = true;
    if( obj.isModified() )
    {
     boolean objIsNew = (obj.getOID() == null) || (obj.getOID().length() == 0);
     
    	if( objIsNew )
    	 obj.setOID( getNewOID() );

     try{
      // _values and _settings are shared across calls, so they must be emptied before each object
      // writes into them.
      clearPropertyStrings();
      obj.writePropertiesTo( this );
      
      String stmtText;
      if( objIsNew )
      {
       // The insert names no columns, so values must arrive in the table's column order. The base
       // Persistent.writePropertiesTo writes OID first.
       stmtText = makeSQLInsertStatement( getTableName(obj) );
       Statement stmt = getTransaction().getConnection().createStatement();
       stmt.execute( stmtText );
       stmt.close();
       stmt = null;
      }
      else
      {
       // The set clause also carries OID = its current value, and the row is matched by the same
       // OID bound as a parameter.
       stmtText = "update " + getTableName(obj) + " set " + _settings.toString() + " where oid = ?";
       PreparedStatement stmt = getTransaction().getConnection().prepareStatement( stmtText );
       stmt.setString( 1, obj.getOID() );
       stmt.execute();
       stmt.close();
       stmt = null;
      }
      obj.setModified(false);
     }
     catch (Exception e)
     {
      getTransaction().recordError(e);
      success =  false;
      // Resetting the OID to null keeps the object counted as new, so the next store tries an
      // insert again with a fresh OID. setOID also leaves it marked modified.
      if( objIsNew )
       obj.setOID( null );
     }       
    }

    return success;
   }

	/**
	 * Reads a column from the current row of _rs. A SQL NULL gives null, and the replace call then
	 * throws, which reaches the caller as an Exception. A '^' present in stored data also comes
	 * back as a quote.
	 */
	public String getStringProperty(String propName) throws Exception
   {
    String value = _rs.getString(propName);
    // single quotes are stored as '^'
    value = value.replace('^','\'');
    return value;
   }
   
	public long   getLongProperty(String propName) throws Exception
   {
    return _rs.getLong(propName);
   }

	public double getDoubleProperty(String propName) throws Exception
   {
    return _rs.getDouble(propName);
   }

	/**
	 * The Timestamp from JDBC is returned as a Date and keeps its time of day.
	 */
	public Date   getDateProperty(String propName) throws Exception
   {
    return _rs.getTimestamp(propName);
    }


   
	void clearPropertyStrings()
   {
    _values.setLength(0);
    _settings.setLength(0);   
   }
   
	/**
	 * Appends the escaped, quoted value to both buffers in step. For a name field holding "it's",
	 * _values gains 'it^s' and _settings gains name = 'it^s', each preceded by ", " unless that
	 * buffer was empty. A null value throws on the replace call.
	 */
	public void setProperty(String propName, String value)
   {
    // single quotes would end the SQL literal, so they are stored as '^'
    value = value.replace('\'','^');
    if( _values.length() > 0) _values.append(", ");
    _values.append( "'"+value+"'" );
    if( _settings.length() > 0) _settings.append(", ");
    _settings.append( " "+propName+" = "+"'"+value+"'" );
   }
   
	/**
	 * Numbers are appended unquoted, in Java's own text form.
	 */
	public void setProperty(String propName, long value)
   {
    if( _values.length() > 0) _values.append(", ");
    _values.append( value );
    if( _settings.length() > 0) _settings.append(", ");
    _settings.append( " "+propName+" = "+value );
   }

	public void setProperty(String propName, double value)
   {
    if( _values.length() > 0) _values.append(", ");
    _values.append( value );
    if( _settings.length() > 0) _settings.append(", ");
    _settings.append( " "+propName+" = "+value );
   }

	/**
	 * Writes a quoted year-month-day hour:minute:second literal, taking the hour from the 24-hour
	 * field. MONTH is zero-based, hence the +1. No field is zero-padded, so 9 hours, 5 minutes and
	 * 3 seconds gives "9:5:3".
	 */
	public void setProperty(String propName, GregorianCalendar cal)
   {
    if( _values.length() > 0) _values.append(", ");
    
    String date_val = "'" +
                      cal.get(Calendar.YEAR) + "-" +
                      (cal.get(Calendar.MONTH)+1) + "-" +
                      cal.get(Calendar.DATE) + " " +
                      cal.get(Calendar.HOUR_OF_DAY) + (":") +
                      cal.get(Calendar.MINUTE) + (":") +
                      cal.get(Calendar.SECOND) + 
                      "'";
                      
    _values.append( date_val );
    if( _settings.length() > 0) _settings.append(", ");
    _settings.append( " "+propName+" = "+date_val );
   }

   

   
   

	String makeSQLSelectStatement(String tableName, String oid)
   {
    return "select * from " + 
                   tableName + 
                   " where oid = '" +
                   oid + "'";
   }

	/**
	 * Uses the values collected by the latest writePropertiesTo, so it must run after
	 * clearPropertyStrings and that call.
	 */
	String makeSQLInsertStatement(String tableName)
   {
    return "insert into " + 
                   tableName +
                   " values ( " +
                   _values.toString() +
                   " )";
   }

	String makeSQLUpdateStatement(String tableName, String oid)
   {
    return "update " +
                   tableName + 
                   " set " +
                   _settings.toString() +
                   " where oid = '" + 
                   oid +
                   "'";
   }

}
