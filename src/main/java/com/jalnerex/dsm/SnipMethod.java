/*
 * A method element that owns one SnipMethodRType return type and an ordered list of SnipParam.
 * Every structural change marks the element modified. Removal, visiting and symbol lookup go to
 * the superclass and then into these children, and the reference object of the method is stored on
 * its return type.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipMethod extends SnipReferenceObj
{
	protected SnipMethodRType ReturnType = new SnipMethodRType();
	protected String BodyText = "";
	private Vector Params = new Vector(); // of type SnipParam
	public SnipMethod()
	{
		// The return type is owned from construction, so getQName and getModel on it resolve
		// through this method.
		ReturnType.setOwner(this);
	}
	public SnipMethodRType getReturnType() {
     	return ReturnType;
	}

    public void setReturnType(SnipMethodRType new_value)
    {
     	ReturnType = new_value;
     	if (new_value != null) new_value.setOwner(this);
	    setModified(true);
    }
	public String getBodyText() {
     	return BodyText;
	}

    public void setBodyText(String new_value)
    {
     	if (BodyText.equals(new_value)) return;
     	BodyText = new_value;
	    setModified(true);
    }

	public Enumeration getParams()
	{
		return Params.elements();
	}

	public Vector getParamsVector()
	{
		return Params;
	}

	/**
	 * The name matches "addto"+"params" in findAddToMethod, so addToCollection("params", p)
	 * reaches this method through reflection. Only SnipParam arguments pass adaptTo.
	 */
	public void addToParams(SnipParam item)
	{
		Params.addElement(item);
		item.setOwner(this);
		setModified(true);
	}

	public void removeFromParams(SnipParam item)
	{
		// The param keeps this method as its owner after it is removed from the list.
		Params.removeElement(item);
		setModified(true);
	}
	
	public void removeAllFromParams()
	{
		Params.removeAllElements();
		setModified(true);
	}
	
	public void removeSubElement(Object x)
	{
		super.removeSubElement(x);
		if (x instanceof SnipParam)
			removeFromParams ((SnipParam)x);

	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		
		// The loop runs over a clone because each param.remove() calls back into removeSubElement
		// on its owner, and that call deletes the param from Params during the loop.
		Enumeration ParamsItems = ((Vector)getParamsVector().clone()).elements();
		while (ParamsItems.hasMoreElements())
		{
			SnipParam ParamsItem = (SnipParam)ParamsItems.nextElement();
			ParamsItem.remove();
		}

		if (ReturnType!=null)
			ReturnType.remove();
	}

	public void accept(IModelVisitor Visitor)
	{
		Visitor.visit(this);
		super.accept(Visitor);
		
		Enumeration ParamsItems = ((Vector)getParamsVector().clone()).elements();
		while (ParamsItems.hasMoreElements())
		{
			SnipParam ParamsItem = (SnipParam)ParamsItems.nextElement();
			ParamsItem.accept(Visitor);
		}

		if (ReturnType!=null)
			ReturnType.accept(Visitor);
		Visitor.leave(this);
	}

	/**
	 * The new param is not attached to this method. Callers must pass it to addToParams to set its
	 * owner and list it.
	 */
	public SnipParam makeParam( String name, String kind   )
	{
		SnipParam item = new SnipParam();
		item.setName(name);
		item.setKind(kind);
		return item;
	}
	/**
	 * The reference object is stored on the return type, so getReturnType must not be null here.
	 */
	public SnipObjWithCtics getRefObj() {
    	return getReturnType().getRefObj();
	}
    
	public void setRefObj(SnipObjWithCtics new_value) {
     	getReturnType().setRefObj(new_value);
	}
	
	public String getSym(String name) {
		// Only the leading "rtype." is stripped: "rtype.name" becomes "name".
		if (name.startsWith("rtype.")) return getReturnType().getSym(name.substring(6));
		if (name.equals("body")) return getBodyText();
		if (name.equals("is_function")) return "true";
		return super.getSym(name);
	}
	public void setSym(String name, String value) {
		if (name.startsWith("rtype.")) getReturnType().setSym(name.substring(6),value);
		else if (name.equals("body")) setBodyText(value);
		else super.setSym(name, value);
	}
	public SnipDsmElement getObject(String objName) {
		if (objName.equals("rtype")) return getReturnType();
		// Each request for "new_param" creates and attaches a fresh param, so repeated calls add
		// more params.
		if (objName.equals("new_param")) {
			SnipParam param = new SnipParam();
			addToParams(param);
			return param;
		}
		return super.getObject(objName);
	}
	public Vector getCollection(String collectionName) {
		// This returns the live list, so changes made by the caller reach the method without
		// marking it modified.
		if (collectionName.equals("params")) return this.Params;
		return super.getCollection(collectionName);
	}

}
