/*
 * Holds app-wide state: a static reference to itself for getAppContext, the pose list loaded
 * lazily through PosesXmlPullParser, a compact copy with id and names only, and the Sanskrit
 * language flag. getpList and getpListCompact build their lists on first use, and the compact list
 * is made from pList, which is built first if still null.
 */
package com.telrerel.on_the_move;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public class Global extends Application {
    private static Global currentApplication;
    private ArrayList<PosesList> pList = null;
    private ArrayList<PosesListCompact> pListCompact = null;
    private Boolean use_Sanskrit_Lang;

    public Global()
    {
        // The constructor stores this instance so getAppContext works from anywhere once Android
        // has created the application.
        currentApplication = this;
    }

    public static Context getAppContext()
    {
        return currentApplication.getApplicationContext();
    }


    // props for poselist
    public void setpList(ArrayList<PosesList> pList) {
        this.pList = pList;
    }
    public ArrayList<PosesList> getpList() {
        if (pList == null) {
            buildList();
        }
        return pList;
    }

    public void buildList() {
        ArrayList<PosesList> mylist = (ArrayList<PosesList>) PosesXmlPullParser
                .getPosesListFromFile(getBaseContext());
        this.setpList(mylist);
    }

    // props for poselist compact
    public PosesListCompact getpNothing() {
        // A new entry is made on each call, with id 0 and both names set to Nothing.
        PosesListCompact pNothing=new PosesListCompact();
        pNothing.setId("0");
        pNothing.setenglishName("Nothing");
        pNothing.setsanskritName("Nothing");
        return pNothing;
    }

    public void setpListCompact(ArrayList<PosesListCompact> pListCompact) {
        this.pListCompact = pListCompact;
    }
    public ArrayList<PosesListCompact> getpListCompact() {
        if (pListCompact == null) {
            buildListCompact();
        }
        return pListCompact;
    }

    public void buildListCompact() {
        ArrayList<PosesListCompact> mylistCompact = new ArrayList<PosesListCompact>();
        if (pList == null) {
            buildList();
        }
        // Compact entries follow pList's order and copy only the id and the two names.
        for (PosesList item : pList) {
            PosesListCompact tmpPLC = new PosesListCompact();
            tmpPLC.setId(item.getId());
            tmpPLC.setenglishName(item.getenglishName());
            tmpPLC.setsanskritName(item.getsanskritName());
            mylistCompact.add(tmpPLC);
        }
        this.setpListCompact(mylistCompact);
    }

    // props for language use
    public void setLanguage(Boolean use_san) {
        use_Sanskrit_Lang=use_san;
    }
    /**
     * Returns null until setLanguage is called; MainActivity sets it at startup.
     */
    public Boolean getLanguage() {
        return use_Sanskrit_Lang;
    }
}
