/*
 * A flow element with a direction Mode and the name of the process at its other end. It exposes
 * both through getSym and setSym, and each setter notifies change listeners only when the value
 * really changes.
 */
package com.jalnerex.dsm;

public class SnipFlow extends SnipObjWithCtics
{
	/**
	 * is_inflow is true for mode "from" and is_outflow for "to", the default.
	 */
	protected String Mode = "to";
	protected String OtherProcess = "";

	public SnipFlow()
	{
	}
    
	public String getMode() {
     	return Mode;
	}

    public void setMode(String new_value)
    {
     	if (Mode.equals(new_value)) return;
     	Mode = new_value;
	    setModified(true);
    }
	public String getOtherProcess() {
     	return OtherProcess;
	}

    public void setOtherProcess(String new_value)
    {
     	if (OtherProcess.equals(new_value)) return;
     	OtherProcess = new_value;
	    setModified(true);
    }

	public void removeSubElement(Object x)
	{	
		super.removeSubElement(x);
	}

    public void removeAllSubelements()
    {   
    	super.removeAllSubelements();
    }

	public void accept(IModelVisitor Visitor)
	{
		Visitor.visit(this);
		super.accept(Visitor);
		Visitor.leave(this);
	}
	
	public String getSym(String name) {
		if (name.equals("mode")) return getMode();
		// The flags test only for the exact strings "from" and "to". setMode accepts any string,
		// so for a mode such as "both", is_inflow and is_outflow are both "false".
		if (name.equals("is_inflow")) return BoolStr(Mode.equals("from"));
		if (name.equals("is_outflow")) return BoolStr(Mode.equals("to"));
		// The symbol name "src_dest_name" maps to the OtherProcess field.
		if (name.equals("src_dest_name")) return OtherProcess;
		if (name.equals("is_flow")) return "true";
		return super.getSym(name);
	}
	public void setSym(String symName, String value) {
		// Only "mode" and "src_dest_name" can be written. Derived flags such as is_inflow go to
		// the superclass.
		if (symName.equals("mode")) setMode(value);
		else if (symName.equals("src_dest_name")) setOtherProcess(value);
		else super.setSym(symName, value);
	}
	
}
