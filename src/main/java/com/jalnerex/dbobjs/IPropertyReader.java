package com.jalnerex.dbobjs;

import java.util.Date;

/**
 * Interface for attribute recovery.
 */
public interface IPropertyReader {

 /** Recovers attribute values of string types given an attribute name.
  *
  *  @param name       attribute name.
  *  @return           attribute value.
  *
  */
   public  String getStringProperty (String name) throws Exception;

 /** Recovers attribute values of long types given an attribute name.
  *
  *  @param name       attribute name.
  *  @return           attribute value.
  *
  */
   public  long   getLongProperty   (String name) throws Exception;

 /** Recovers attribute values of double types given an attribute name.
  *
  *  @param name       attribute name.
  *  @return           attribute value.
  *
  */
   public  double getDoubleProperty (String name) throws Exception;

 /** Recovers attribute values of date types given an attribute name.
  *
  *  @param name       attribute name.
  *  @return           attribute value.
  *
  */
   public  Date   getDateProperty   (String name) throws Exception;

}
