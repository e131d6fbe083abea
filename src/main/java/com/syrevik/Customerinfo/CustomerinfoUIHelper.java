/*
 * Lets model objects carry an untyped UI helper object that the UI layer sets and reads back.
 */
package com.syrevik.Customerinfo;

public interface CustomerinfoUIHelper {

   Object getUIHelper();

   void setUIHelper( Object helper );
}
