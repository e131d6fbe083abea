/*
 * Holds one node of a project tree and its shared settings. Serialize stores or loads the node's
 * fields in a fixed order, then each child as a type id followed by the child's own data,
 * rebuilding the tree on load. SetParent keeps the parent link and the parent's children list in
 * step. Getters for settings can defer to the parent, so values are inherited down the tree.
 * GenerateCode walks the children depth-first and stops at the first failure.
 */
package com.jalnerex.snip;

import java.util.Iterator;
import java.util.Vector;

/**
  ProjObj classes are used to represent the children of a parent SPJ file.
  These classes are mostly empty and serve only to connect the serialized
  text version of the children with their parent in the Java object tree.
  
 */
abstract class ProjObj {

	/**
	 * Type ids written as "typeID" before each child so loading knows which subclass to build.
	 */
	public static int ProjID;
	public static int SubsysID;
	public static int RuleID;
	public static int DsmID;
	public static int TemID;
    
    static {
        ProjID = 0;
        SubsysID = 1;
        RuleID = 2;
        DsmID = 3;
        TemID = 4;
    }
	
    protected ProjObj parent = null;
    protected Vector children = new Vector();
    protected String name = "";
    protected String description = "";
	protected String m_outdir = "";
	/**
	 * When true, the inheritable getters return the parent's value instead of this node's own
	 * field.
	 */
	protected boolean m_defer_upward = false;
	protected boolean m_trace_tem = false;
	protected boolean m_show_summary = true;
	protected boolean m_show_gen_files = true;
	protected boolean m_save_hist = false;
	protected boolean m_emit_unix_eol = false;
     
	public ProjObj() {
		
	}

	public void Serialize(TextArch ar, int DbVers) throws Exception {
		ProjObj pobj;
		// The Put order here must match the Get order in the load branch, since values are read
		// back by position.
		if (ar.IsStoring()) {
			ar.Put(name, "name");
			ar.Put(description, "desc");
			ar.Put(m_outdir, "outDir");
			ar.Put(m_trace_tem, "traceTem");
			ar.Put(m_show_summary, "showSummary");
			ar.Put(m_show_gen_files, "showGenFiles");
			ar.Put(m_save_hist, "saveHist");
			ar.Put(m_emit_unix_eol, "emitUnixEol");
			ar.Put(m_defer_upward, "deferUpward");
			int nitems = children.size();
			ar.Put(nitems, "nChildren");
			Iterator iter = children.iterator();
			while(iter.hasNext()) {
				pobj = (ProjObj)iter.next();
				ar.Put(pobj.GetID(), "typeID");
				pobj.Serialize(ar, DbVers);
			}
		}
		else {
			name = ar.GetString();
			description = ar.GetString();
			m_outdir = ar.GetString();
			m_trace_tem = ar.GetBool();
			m_show_summary = ar.GetBool();
			m_show_gen_files = ar.GetBool();
			m_save_hist = ar.GetBool();
			m_emit_unix_eol = ar.GetBool();
			m_defer_upward = ar.GetBool();
			int nitems = ar.GetInt();
			// Only the subsystem and rule ids create a child here; any other id builds no child in
			// this loop.
			for(int i = 0; i < nitems; i++) {
				int id = ar.GetInt();
				if(id == ProjObj.SubsysID) {
					pobj = new ProjObjSubsystem();
					pobj.Serialize(ar, DbVers);
					// Linking after the child has read its own data appends it to this node's
					// children, keeping the stored order.
					pobj.SetParent(this);
				}
				else if(id == ProjObj.RuleID) {
					pobj = new ProjObjGenRule();
					pobj.Serialize(ar, DbVers);
					pobj.SetParent(this);
				}
			}
		}
	}

	/**
	 * Get the path of the parent .spj containing
	 * this ProjObj.
	 */
	public String GetProjFilePath() {
		// Recurses up through the parents until a node that overrides this method supplies the
		// path.
		return parent.GetProjFilePath();
	}
	
	abstract public int GetID();

	public String GetName() {
		return name;
	}
	public void SetName(String new_name) {
		name = new_name;	
	}
	public String GetDescription() {
		return description;
	}
	public void SetDescription(String new_description) {
		description = new_description;	
	}
	/**
	 * Returns the live list, so changes to it change the tree itself.
	 */
	public Vector GetChildren() {
		return children;
	}
	public void RemoveChild(ProjObj pobj) {
		children.remove(pobj);
	}
	public ProjObj GetParent() {
		return parent;
	}
	public void SetParent(ProjObj pobj) {
		// Detaching from the old parent first keeps a node from appearing in two children lists.
		if(parent != null)
			parent.RemoveChild(this);
		if(pobj != null) {
			pobj.children.add(this);
			parent = pobj;
		}
		else
			parent = null;
	}
	public String GetOutdir() {
		// For example, a rule that defers, under a subsystem with the flag off and outdir "gen",
		// returns "gen" whatever its own m_outdir holds; a node with no parent uses its own value.
		if(m_defer_upward && parent != null)
			return parent.GetOutdir();
		return m_outdir; 
	}
	public void SetOutdir(String outdir) {
		m_outdir = outdir; 
	}
	public boolean GetTraceTem() {
		if(m_defer_upward && parent != null)
			return parent.GetTraceTem();
		return m_trace_tem; 
	}
	public void SetTraceTem(boolean yn) {
		m_trace_tem = yn; 
	}
	public boolean GetShowSummary() {
		if(m_defer_upward && parent != null)
			return parent.GetShowSummary();
		return m_show_summary; 
	}
	public void SetShowSummary(boolean yn) {
		m_show_summary = yn; 
	}
	public boolean GetShowGenFiles() {
		if(m_defer_upward && parent != null)
			return parent.GetShowGenFiles();
		return m_show_gen_files; 
	}
	public void SetShowGenFiles(boolean yn) {
		m_show_gen_files = yn; 
	}
	public boolean GetSaveHist() {
		if(m_defer_upward && parent != null)
			return parent.GetSaveHist();
		return m_save_hist; 
	}
	public void SetSaveHist(boolean yn) {
		m_save_hist = yn; 
	}
	public boolean GetEmitUnixEol() {
		if(m_defer_upward && parent != null)
			return parent.GetEmitUnixEol();
		return m_emit_unix_eol; 
	}
	public void SetEmitUnixEol(boolean yn) {
		m_emit_unix_eol = yn; 
	}
	public boolean GetDeferUpward() {
		// Reports only this node's flag and does not consult the parent.
		return m_defer_upward; 
	}
	public void SetDeferUpward(boolean yn) {
		m_defer_upward = yn; 
	}
    
	/**
	 * Build all children of this object, stopping at the first failure.
	 * @param snip The Snip instance used to invoke the generator
	 * @return true if successful, or false if an error occurred.
	 */
	public boolean GenerateCode(Snip snip) {
		// Stays true when there are no children, so an empty node succeeds.
		boolean ok = true;
		Iterator iter = children.iterator();
		while(iter.hasNext()) {
			ProjObj obj = (ProjObj)iter.next();
			// Each child runs its own GenerateCode, recursing through the subtree; the first false
			// result ends the walk.
			ok = obj.GenerateCode(snip);
				if(!ok)
					break;
		}
		return ok;
	}
	
}
