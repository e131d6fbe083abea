package com.jalnerex.dbobjs;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Interface inherited by concrete database readers/writers (like ODBCReaderWriter).
 */
public interface IDBReaderWriter extends IPropertyReader, IPropertyWriter {

/**
 * Gets the transaction wrapper over the physical connection to the database.
 *
 */
    public Transaction  getTransaction();

 /** Retrieves a persistent object's data from the underlying store,
  *  based on a given object identifier (OID).
  *
  *  @param object     some persistent object.
  *  @param oid        object identifier.
  *  @return           true if the object is successfully retrieved.
  *
  */
    public boolean load                  (IPersistent object,  String oid);

 /** Stores a persistent object's data to the underlying store.
  *
  *  @param object     some persistent object.
  *  @return           true if the object is successfully stored.
  *
  */
    public boolean store                 (IPersistent object);

 /** Adds a given object to a relationship (1:m).
  *
  *  @param object    some persistent object.
  *  @param obj       object to be added to the relationship.
  *  @param relname   relationship name used to identify the proper implementation method.
  *
  */
    public void    addRelated            (IPersistent object, IPersistent obj, String relname);
    /**
     * Overload that also takes the source and destination class names that prefix the link
     * table's columns; the three-argument form takes only the relationship name.
     */
    public void    addRelated            (IPersistent object, IPersistent obj, String relname, 
                                                                               String srcClassName, String destClassName);
 /** Removes a given object from a relationship (1:m).
  *
  *  @param object    some persistent object.
  *  @param obj       object to be removed from the relationship.
  *  @param relname   relationship name used to identify the proper implementation method.
  *
  */
    public void    removeRelated         (IPersistent object, IPersistent obj, String relname);
    /**
     * Counterpart of the addRelated overload that takes the source and destination class names.
     */
    public void    removeRelated         (IPersistent object, IPersistent obj, String relname, 
                                                                               String srcClassName, String destClassName);
 /** Retrieves target objects (1:m relationship), given the source object (n:1 relationship).
  *
  *  @param object    some persistent object.
  *  @param destcls   target objects class.
  *  @param relname   relationship name used to identify the proper implementation method.
  *  @param where     target object filtering criteria.
  *  @param order     target object output order.
  *  @return          list of target objects.
  *
  */
    public ArrayList findRelated         (IPersistent object,Class destcls,  String relname,
                                                             String where,  String order);
    /**
     * Overload of findRelated that also takes the source and destination class names that prefix
     * the link table's columns, ahead of the relationship name.
     */
    public ArrayList findRelated         (IPersistent object,Class destcls,  String srcAbsName, String destAbsName,
                                                             String relname,  String where,  String order);
 /** Retrieves target objects (1:m relationship), given a source object (n:1 relationship) class.
  *
  *  @param object    some persistent object.
  *  @param partcls   source object class.
  *  @param relname   relationship name used to identify the proper implementation method.
  *  @param where     target object filtering criteria.
  *  @param order     target object output order.
  *  @return          list of target objects.
  *
  */
    public ArrayList reverseFindRelated  (IPersistent object, Class partcls,  String relname,
                                                                             String where,  String order);

 /** Retrieves all objects given an object class.
  *
  *  @param partcls   object class.
  *  @param where     object filtering criteria.
  *  @param order     object output order.
  *  @return          list of objects.
  *
  */
   public ArrayList getAll               (Class partcls, String where, String order);

 /** Removes all objects given an object class.
  *
  *  @param partcls   object class.
  *  @param where     object filtering criteria.
  *
  */
   public void      removeAll            (Class partcls, String where);

 /** Verifies the existence of an object given its class and identifier.
  *
  *  @param partcls   object class.
  *  @param oid       object identifier.
  *  @return          true if the object exists in the underlying storage.
  *
  */
   public boolean   exists               (Class partcls, String oid);

 /** Removes an object given an object class.
  *
  *  @param partcls   object class.
  *  @param oid       object identifier.
  *
  */
   public void      remove               (Class partcls,  String oid);

   /**
    * These repeat the IPropertyReader methods this interface already extends, so one
    * implementation serves both. Dates come back as java.util.Date while writers take
    * GregorianCalendar; Task bridges the two with Calendar.setTime.
    */
   public  String    getStringProperty (String name) throws Exception;
   public  long      getLongProperty   (String name) throws Exception;
   public  double    getDoubleProperty (String name) throws Exception;
   public  Date      getDateProperty   (String name) throws Exception;

   /**
    * These repeat IPropertyWriter. The overload is chosen at compile time from the argument's
    * static type: setProperty(name, 5) picks the long version, 5.0f the double one, and a null
    * literal is ambiguous between String and GregorianCalendar.
    */
   public  void setProperty(String name, String value);
   public  void setProperty(String name, long   value); 
   public  void setProperty(String name, double value); 
   public  void setProperty(String name, GregorianCalendar   value); 
}
