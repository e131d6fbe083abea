package com.jalnerex.dsm;

/**
 * A transition of a state: its name is the triggering event, ToState the name of the target state.
 */
public class SnipStateTx extends SnipObjWithCtics
{
	protected String ToState = "";

	public SnipStateTx()
	{
	}

	public String getToState() {
		return ToState;
	}

	public void setToState(String new_value)
	{
		if (ToState.equals(new_value)) return;
		ToState = new_value;
		setModified(true);
	}

	public void accept(IModelVisitor Visitor)
	{
		Visitor.visit(this);
		super.accept(Visitor);
		Visitor.leave(this);
	}

	public String getSym(String name) {
		if (name.equals("is_transition")) return "true";
		if (name.equals("event")) return getName();
		if (name.equals("to_state")) return getToState();
		if (name.equals("from_state")) return getOwner() != null ? getOwner().getName() : "";
		return super.getSym(name);
	}
}
