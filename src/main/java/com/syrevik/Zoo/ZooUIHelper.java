package com.syrevik.Zoo;

/**
 *  Class used to set a UI Helper object from the user interface.
 * <P>
 * Setting transient values doesn't belong in the business objects.
 *
 */
public interface ZooUIHelper
{
  /**
   *    Get the User Interface helper object.
   * @return a Object object
   */
  public  Object getUIHelper();

  /**
   *    Set the User Interface helper object
   * @param helper a Object object
   */
  public  void setUIHelper(Object helper);

  }
