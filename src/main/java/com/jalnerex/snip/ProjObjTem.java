package com.jalnerex.snip;

/**
  ProjObj classes are used to represent the children of a parent SPJ file.
  These classes are mostly empty and serve only to connect the serialized
  text version of the children with their parent in the Java object tree.
 */
class ProjObjTem extends ProjObj {
	
    /**
     * The name holds the template path. The default "<not set>" is treated as missing by
     * GenerationRule.
     */
    public ProjObjTem() {
    	this.name = "<not set>";
    	this.m_defer_upward = true;
    }
	public int GetID() {
		return ProjObj.TemID;
	}
	/**
	 * Reads and writes nothing; the owning rule stores the path.
	 */
	public void Serialize(TextArch ar, int DbVers) {
    }
}
