package com.jalnerex.dbobjs;

/**
 * Interface inherited by persistent objects.
 * This abstraction allows to decouple persistent behaviour from an underlying database.
 */
public interface IPersistent {

/**
 * Gets the object's unique identifier.
 *
 * @return           object identifier.
 *
 */
    public  String  getOID();

 /** Sets the object's unique identifier.
  *
  *  @param oid       object identifier.
  *
  */
    public  void    setOID(String oid);

 /** Indicates whether the object has been changed since it has been 
  *  physically stored in the underlying database.
  *
  *  @return           true if the object has been modified.
  *
  */
    public  boolean isModified();

 /** Sets a flag indicating whether an object has been changed.
  *
  *  @param modified   flag value indicating whether an object has been modified.
  *
  */
    public  void    setModified(boolean modified);

 /** Retrieves the object's data from the underlying store, based on a given object 
  *  identifier (OID).
  *
  *  @param oid        object identifier.
  *  @return           true if the object is successfully retrieved.
  *
  */
    public  boolean load   (String oid) throws Exception;

 /** Stores the object's data to the underlying store.
  *
  *  @return           true if the object is successfully stored.
  *
  */
    public  boolean store  ()           throws Exception;
 
 /** Re-loads the object's data from the underlying store.
  *
  *  @return           true if the object is successfully retrieved.
  *
  */
    public  boolean reload ()           throws Exception;

 /** Initializes the object data members to their factory state.
  *
  */
    public  void recycle   ();

 /** Reads persistent properties from a reader (abstraction of a database).
  *
  *  @param reader     a property reader.
  *
  */
    public  void readPropertiesFrom(IPropertyReader reader);

 /** Writes persistent properties to a writer (abstraction of a database).
  *
  *  @param writer     a property writer.
  *
  */
    public  void writePropertiesTo (IPropertyWriter writer);
}
