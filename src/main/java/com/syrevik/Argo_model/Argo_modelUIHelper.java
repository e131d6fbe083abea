package com.syrevik.Argo_model;

/**
 * Implemented by every wrapper and container here. They only store and return the helper, and
 * copies made by makeDeepCopy start without it.
 */
public interface Argo_modelUIHelper {

  /** Returns a reference to a UI helper object. The return value of this method should
    * be considered an "opaque object". The Argo_model generated code
    * won't be using UI objects, but will simply carry along the associated reference to
    * be used by application specific UI components. */
  public Object getUIHelper();

  /** Associates a reference to a "UI Helper" object with a given Argo_modelXml wrapper object.
   * The handle can be used by developers authoring UI helper methods.  Think of
   * this method, in concert with the associated {@link #getUIHelper()} method as
   * unpacking parameters passed in by a constructor.
    */
  public void setUIHelper(Object helper);
}
