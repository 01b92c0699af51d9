/*
 * Slim variant of PosesList with only the id and the two names, used as the item type of
 * PosesSeqAdapter; getPoseName chooses the name by the same language flag.
 */
package com.telrerel.on_the_move;

import java.io.Serializable;

public class PosesListCompact implements Serializable {
	private static final long serialVersionUID = 1L;  
	private String id;
	private String englishName;
	private String sanskritName;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getenglishName() {
		return englishName;
	}
	public void setenglishName(String eName) {
		this.englishName = eName;
	}
	public String getsanskritName() {
		return sanskritName;
	}
	public void setsanskritName(String sName) {
		this.sanskritName = sName;
	}
	
	public String getPoseName(Boolean use_sanskrit){		  
		 String pName;
		  if (use_sanskrit) {
			  pName = getsanskritName();
		  }
		  else{
			  pName = getenglishName();
		  }
		  
		  return pName;
	  }	
	
	/**
	 * The text begins with PosesList, the same prefix the full class uses, so log lines do not
	 * tell the two apart.
	 */
	@Override
	public String toString() {
		return "PosesList [id=" + id + ", englishName= " + englishName + ", sanskritName=" + sanskritName  + "]";
	}	
}
