package com.jalnerex.snip;

/**
  ProjObj classes are used to represent the children of a parent SPJ file.
  These classes are mostly empty and serve only to connect the serialized
  text version of the children with their parent in the Java object tree.
 */
class ProjObjSubsystem extends ProjObj {
	
	/**
	 * Subsystems only group rules. With deferral on by default, they take their settings from the
	 * parent.
	 */
	public ProjObjSubsystem() {
		this.name = "New Subsystem";
		this.m_defer_upward = true;
	}
	public int GetID() {
		return ProjObj.SubsysID;
	}
}
