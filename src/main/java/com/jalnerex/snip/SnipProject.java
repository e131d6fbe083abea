package com.jalnerex.snip;

/**
  Project objects represent text-based Snip project
  (.spj) files.
  
  At persistence/deseialization-time, the
  ProjectObjects are hierarchically linked by
  their serialized parent/child relationships.
  At run-time, some operations and properties are
  treated as if the relationships were dynamic,
  allowing objects to inherit characteristics
  from their parents when the attributes
  are not otherwise set.
  
 */
class SnipProject extends ProjObj {
    
	protected String filepath;
	
	public SnipProject() {
		this.name = "New Project";
	}
	public int GetID() {
		return ProjObj.ProjID;
	}
	/**
	 * The root has nothing to defer to, so it always reports false. The stored flag is still
	 * written and read.
	 */
	public boolean GetDeferUpward() {
		return false; 
	}
	public void SetDeferUpward(boolean value) {
		m_defer_upward = value;
	}
	public String GetProjFilePath() { 
		return filepath;
	}
	/**
	 * The file path is taken before reading, so that children can resolve relative paths during
	 * and after loading.
	 */
	public void Serialize(TextArch ar, int DbVers) throws Exception {
		filepath = ar.GetFilepath();
		super.Serialize(ar, DbVers);
	}
	
	public void loadFromFile(String proj_file) throws Exception {
        TextArch ar = new TextArch(proj_file, false);
        // The first integer in the file is the format version, which is passed down to every
        // Serialize.
        int vers = ar.GetInt();
        this.Serialize(ar, vers);
        ar.Close();
	}
}
