/*
 * Inflates a layout holding the readme web view as a plain platform fragment, and on creation
 * reads the first-run flag from the default shared preferences.
 */
package com.telrerel.on_the_move;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ReadMeFragment extends Fragment{


	private Global global;
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		global = (Global) Global.getAppContext();
		//set first run bool from sharedPreferences
		pref = PreferenceManager.getDefaultSharedPreferences(global);
		// The flag defaults to true, so a missing key counts as a first run.
		Boolean firstRun = pref.getBoolean("firstrun", true);
		if (firstRun)
		{
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_read_me_webview, container, false);
	}  

}
