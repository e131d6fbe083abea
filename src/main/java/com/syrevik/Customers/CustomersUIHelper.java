package com.syrevik.Customers;

//
// Interface that every Customers data object uses so they can be attached to a Java UI object
//
public interface CustomersUIHelper
{
    /**
     * Opaque slot for a UI object; the data classes only store and return it.
     */
    public Object getUIHelper();
    public void setUIHelper(Object helper);
}
