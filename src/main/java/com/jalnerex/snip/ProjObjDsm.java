package com.jalnerex.snip;

/**
  ProjObj classes are used to represent the children of a parent SPJ file.
  These classes are mostly empty and serve only to connect the serialized
  text version of the children with their parent in the Java object tree.
 */
class ProjObjDsm extends ProjObj {
	
	/**
	 * The name holds the model path. The default "<not set>" is treated as missing by
	 * GenerationRule.
	 */
	public ProjObjDsm() {
		this.name = "<not set>";
		this.m_defer_upward = true;
	}
	public int GetID() {
		return ProjObj.DsmID;
	}
	/**
	 * Reads and writes nothing; the owning rule stores the path.
	 */
	public void Serialize(TextArch ar, int DbVers) {
	}
}
