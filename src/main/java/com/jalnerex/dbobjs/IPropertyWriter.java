package com.jalnerex.dbobjs;

import java.util.GregorianCalendar;

/**
 * Interface for attribute recording.
 */
public interface IPropertyWriter {

/** Records attribute values of string types given an attribute name/value pair.
  *
  *  @param name       attribute name.
  *  @param value      attribute value.
  *
  */
    public  void setProperty(String name, String      value);

 /** Records attribute values of long types given an attribute name/value pair.
  *
  *  @param name       attribute name.
  *  @param value      attribute value.
  *
  */
    public  void setProperty(String name, long        value); 

 /** Records attribute values of double types given an attribute name/value pair.
  *
  *  @param name       attribute name.
  *  @param value      attribute value.
  *
  */
    public  void setProperty(String name, double        value); 

 /** Records attribute values of GregorianCalendar types given an attribute name/value pair.
  *
  *  @param name       attribute name.
  *  @param value      attribute value.
  *
  */
    public  void setProperty(String name, GregorianCalendar value); 
}
