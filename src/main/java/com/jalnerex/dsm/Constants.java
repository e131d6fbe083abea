package com.jalnerex.dsm;

/**
* Default values used to mark that a particular value has not been explicitly set.
*/
public interface Constants {
  // Default values, indicating the value has not been set.
  //
   public static final int default_int        = 0;
   public static final double default_double  = 0.0;
   /**
    * An unset String is empty rather than null, so test length() == 0.
    */
   public static final String default_String  = "";
   public static final boolean default_boolean = false;

}
