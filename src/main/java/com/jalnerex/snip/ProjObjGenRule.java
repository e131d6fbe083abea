package com.jalnerex.snip;

import com.jalnerex.utils.FileUtils;

import java.io.File;

/**
  ProjObj classes are used to represent the children of a parent SPJ file.
  These classes are mostly empty and serve only to connect the serialized
  text version of the children with their parent in the Java object tree.
 */
class ProjObjGenRule extends ProjObj {
	
	protected ProjObjDsm dsm = null;
	protected ProjObjTem tem = null;

	public ProjObjGenRule() {
		this.name = "New Generation Rule";
		this.m_defer_upward = true;
	}
	public int GetID() {
		return ProjObj.RuleID;
	}
	/**
	 * The model and template holders are also children. They are written as bare type tags, which
	 * the reader skips, so their paths are carried here after the common fields.
	 */
	public void Serialize(TextArch ar, int DbVers) throws Exception {
		super.Serialize(ar, DbVers);
		if(ar.IsStoring()) {
			ar.Put(GetDsmPath(), "dsmPath");
			ar.Put(GetTemPath(), "temPath");
		}
		else {
        	String dsmFilePath = ar.GetString();
        	String temFilePath = ar.GetString();
        	SetDsmPath(dsmFilePath);
        	SetTemPath(temFilePath);		
		}
	}
	public boolean GetDeferUpward() {
		return m_defer_upward; 
	}
	public void SetDeferUpward(boolean defer_upward) {
		m_defer_upward = defer_upward; 
	}
	public String GetDsmPath() {
		return (dsm != null) ? dsm.GetName() : new String(""); 
	}
	/**
	 * Creates the holder on first use and makes it a child of this rule.
	 */
	public void SetDsmPath(String file) {
		if(dsm == null) {
			this.dsm = new ProjObjDsm();
			this.dsm.SetParent(this);
		}
		dsm.SetName(file);
	}
	public String GetTemPath() {
		return (tem != null) ? tem.GetName() : new String(""); 
	}
	public void SetTemPath(String file) {
		if(tem == null) {
			this.tem = new ProjObjTem();
			this.tem.SetParent(this);
		}
		tem.SetName(file);
	}
    ProjObjDsm GetDsm() { return dsm;	}
    ProjObjTem GetTem() { return tem;	}
    
	/**
	 * Build this Generation Rule.
	 * @param snip The Snip instance used to invoke the generator
	 * @return true if successful, or false if an error occurred.
	 */
	public boolean GenerateCode(Snip snip) {
		String outdir = GetOutdir();
		String dsmPath = GetDsmPath();
		String temPath = GetTemPath();
		
		// Checks run in this order, and the first failure is printed and stops this rule.
		if(outdir.length() == 0) {
			System.out.println("Missing output directory for GenerationRule '" + GetName() + "' or its parent");
			return false;
		}
		// "<not set>" is the holder's default name, so it counts as missing.
		if(dsmPath.length() == 0 || dsmPath.equals("<not set>")) {
			System.out.println("GenerationRule '" + GetName() + "' needs a Model \nfile (DSM) to be specified");
			return false;
		}
		if(temPath.length() == 0 || temPath.equals("<not set>")) {
			System.out.println("GenerationRule '" + GetName() + "' needs a Template \nfile (TEM) to be specified");
			return false;
		}
		// Ensure the output directory exists.
		outdir = resolvePath(outdir);
		// A relative output path is resolved against the project file's directory before the
		// directory is created.
		File f_outdir = new File(outdir);
		f_outdir.mkdirs();
		dsmPath = resolvePath(dsmPath);
		if(!(new File(dsmPath)).exists()) {
			System.out.println("GenerationRule '" + dsmPath + "' not found");
			return false;
		}
		temPath = resolvePath(temPath);
		if(!(new File(temPath)).exists()) {
			System.out.println("GenerationRule '" + temPath + "' not found");
			return false;
		}
		// Any throwable from the generator is printed and turned into false, which stops the
		// parent's loop over its remaining children.
		try {
				// Invoke the generator.
				snip.setOutDir(outdir);
				snip.setDsmFile(dsmPath);
				snip.setTemFile(temPath);
				snip.invokeGenerator();
				return true;
		} catch (Throwable e) {
			System.out.println(e.getClass().getName() + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * If the path is relative, treat it like it's
	 * relative to the project (.spj) file.
	 */
	private String resolvePath(String path) {
		// Example: "out" with project file /p/a.spj becomes /p/out.
		if(FileUtils.isRelativePath(path)) {
			String pf_path = GetProjFilePath();
			File pf = new File(pf_path);
			path = pf.getParent() + "/" + path;
		}
		return path;
	}

	
}
