/*
 * Holds one pose's data as plain string fields with getters and setters, plus a selection flag.
 * PosesXmlPullParser fills instances from the poses XML resource, and PosesNameAdapter reads the
 * name and selection flag to draw rows. The list fragment passes an instance to the detail screen
 * as a serialized Intent extra. The two language helpers choose between the English and Sanskrit
 * variants of the name and sound.
 */
package com.telrerel.on_the_move;

import java.io.Serializable;

public class PosesList implements Serializable {
	private static final long serialVersionUID = 1L;  
	private String id;
	private String englishName;
	private String sanskritName;
	private String imgName;
	private String pgName;
	private String englishSnd;
	private String sanskritSnd;
	private String thumb;
	
	private String videoStart;
	private String videoEnd;
	/**
	 * Selection state used to highlight a list row; the parser starts it at false, and
	 * PosesNameAdapter paints a selected background when it is true.
	 */
	private boolean setSelect;
	
	public boolean isSetSelect() {
		return setSelect;
	}
	public void setSetSelect(boolean setSelect) {
		this.setSelect = setSelect;
	}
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
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getimgName() {
		return imgName;
	}
	public void setimgName(String imgName) {
		this.imgName = imgName;
	}
	public String getpgName() {
		return pgName;
	}
	public void setpgName(String pgName) {
		this.pgName = pgName;
	}	
	public String getenglishSnd() {
		return englishSnd;
	}
	public void setenglishSnd(String engSnd) {
		this.englishSnd = engSnd;
	}
	public String getsanskritSnd() {
		return sanskritSnd;
	}
	public void setsanskritSnd(String skSnd) {
		this.sanskritSnd = skSnd;
	}	
	public String getvideoStart() {
		return videoStart;
	}
	public void setvideoStart(String vSt) {
		this.videoStart = vSt;
	}
	public String getvideoEnd() {
		return videoEnd;
	}
	public void setvideoEnd(String vEnd) {
		this.videoEnd = vEnd;
	}
	
	/**
	 * Returns the Sanskrit name when the flag is true and the English one otherwise; a null flag
	 * throws NullPointerException when it is unboxed.
	 */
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
	
	public String getSnd(Boolean use_sanskrit){		  
		 String pName; 
		 if (use_sanskrit) {
			  pName = getsanskritSnd();
		  }
		  else{
			  pName = getenglishSnd();
		  }
		  
		  return pName;
	  }
	@Override
	public String toString() {
		// Lists every instance field except thumb and setSelect.
		return "PosesList [id=" + id + ", englishName= " + englishName + ", sanskritName=" + sanskritName + ", imgName=" + imgName + ", pgName=" + pgName + ", englishSnd=" + englishSnd + ", sanskritSnd=" + sanskritSnd + ", videoStart=" + videoStart + ", videoEnd=" + videoEnd + "]";
	}	
}
