/*
 * Builds the list of poses from the bundled XML resource R.xml.poses by walking pull-parser
 * events. A pose start tag creates a fresh PosesList, each child end tag copies the text last seen
 * into the matching field, and the pose end tag appends the object to the list. Tag names match
 * without regard to case, and unknown tags are ignored. Any exception stops the walk, and the
 * poses finished so far are returned.
 */
package com.telrerel.on_the_move;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PosesXmlPullParser {

	// All static variables
	static final String KEY_POSE = "pose"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_ENGLISHNAME = "englishName";
	static final String KEY_SANSKRITNAME = "sanskritName";
	static final String KEY_IMGNAME = "imgName";
	static final String KEY_PGNAME = "pgName";
	static final String KEY_THUMB = "thumb";
	static final String KEY_ENGLISHSND = "englishSnd";
	static final String KEY_SANSKRITSND = "sanskritSnd";
	static final String KEY_VIDEOSTART = "videoStart";
	static final String KEY_VIDEOEND = "videoEnd";

	public static List<PosesList> getPosesListFromFile(Context ctx) {

		List<PosesList> PosesLst = new ArrayList<PosesList>();
		PosesList curPosesLst = null;
		// Holds the text of the current element; each start tag clears it, so an element with no
		// text of its own is read as "".
		String curText = "";

		try {
			XmlPullParser xpp = ctx.getResources().getXml(R.xml.poses);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events; it is only used in the tag cases.
				String tagname = xpp.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					curText = "";
					if (tagname.equalsIgnoreCase(KEY_POSE)) {
						curPosesLst = new PosesList();
						curPosesLst.setSetSelect(false);
					}
					break;

				case XmlPullParser.TEXT:
					curText = xpp.getText();
					break;

				case XmlPullParser.END_TAG:
					if (tagname.equalsIgnoreCase(KEY_POSE)) {
						// A pose joins the list only when its end tag is reached, so for
						// <pose><id>3</id></pose> the added entry has id "3" and all its other
						// string fields null.
						PosesLst.add(curPosesLst);
					} else if (tagname.equalsIgnoreCase(KEY_ID)) {
						// A child tag before any pose start tag finds curPosesLst null; the
						// resulting NullPointerException ends parsing through the catch below.
						curPosesLst.setId(curText);
					} else if (tagname.equalsIgnoreCase(KEY_ENGLISHNAME)) {
						curPosesLst.setenglishName(curText);
					} else if (tagname.equalsIgnoreCase(KEY_SANSKRITNAME)) {
						curPosesLst.setsanskritName(curText);
					} else if (tagname.equalsIgnoreCase(KEY_THUMB)) {
						curPosesLst.setThumb(curText);
					} else if (tagname.equalsIgnoreCase(KEY_IMGNAME)) {
						curPosesLst.setimgName(curText);
					} else if (tagname.equalsIgnoreCase(KEY_PGNAME)) {
						curPosesLst.setpgName(curText);
					} else if (tagname.equalsIgnoreCase(KEY_ENGLISHSND)) {
						curPosesLst.setenglishSnd(curText);
					} else if (tagname.equalsIgnoreCase(KEY_SANSKRITSND)) {
						curPosesLst.setsanskritSnd(curText);
					} else if (tagname.equalsIgnoreCase(KEY_VIDEOSTART)) {
						curPosesLst.setvideoStart(curText);
					} else if (tagname.equalsIgnoreCase(KEY_VIDEOEND)) {
						curPosesLst.setvideoEnd(curText);
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return PosesLst;

	}
}
