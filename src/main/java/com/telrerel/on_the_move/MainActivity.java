/*
 * Hosts the app's five tabs in a FragmentTabHost: onCreate loads the Sanskrit flag from shared
 * preferences into Global before adding the classes, poses list, pose names, sequences and more
 * tabs, so their fragments can read it. Each tab indicator is inflated by getTabIndicator, and
 * Set_nav_icon_colour tints the indicator icons at start and on every tab change. onToggleClicked
 * writes a new language choice to both Global and the same preference key, and the first launch
 * shows a ReadMe dialog once.
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

public class MainActivity extends FragmentActivity {
	public static FragmentTabHost mTabHost;
	private TabHost.TabSpec tbSpec;
	private Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global = ((Global) Global.getAppContext());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false when the preference was never saved; onToggleClicked writes this same
        // key.
        Boolean pref_val = pref.getBoolean("PREF_use_Sanskrit",false);

        // Set the language on/off
        global.setLanguage(pref_val);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_main);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; realtabcontent is the container the tab fragments are
        // placed in.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Check for Landscape or Portrait
        Resources res = getResources();
        Configuration cfg = res.getConfiguration();
        Boolean hor = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the tab widget is laid out vertically, and two tabs below use separate
        // landscape labels.
        if (hor)
            mTabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);
        
        // setup the Classes
        View tabInd = getTabIndicator(this,R.string.nav_classes_lbl,R.drawable.ic_classes);
        mTabHost.addTab(mTabHost.newTabSpec("classesTab").setIndicator(tabInd), ClassesFragment.class, null);

        // setup the PoseListFragment
        tabInd = getTabIndicator(this,R.string.nav_poses_list_lbl,R.drawable.ic_poses_list);
        mTabHost.addTab(mTabHost.newTabSpec("posesTab").setIndicator(tabInd), Poses_list_Fragment.class, null);

        // setup the pose names
        if (hor)
            tabInd = getTabIndicator(this,R.string.nav_poses_names_lbl_landscape ,R.drawable.ic_poses_names);
        else
            tabInd = getTabIndicator(this,R.string.nav_poses_names_lbl,R.drawable.ic_poses_names);
        mTabHost.addTab(mTabHost.newTabSpec("poses_namesTab").setIndicator(tabInd), Poses_names_Fragment.class, null);


        // setup the sequences
        if (hor)
            tabInd = getTabIndicator(this,R.string.nav_sequences_lbl_landscape,R.drawable.ic_sequences);
        else
            tabInd = getTabIndicator(this,R.string.nav_sequences_lbl,R.drawable.ic_sequences);

        mTabHost.addTab(mTabHost.newTabSpec("sequencesTab").setIndicator(tabInd), Sequences_Fragment.class, null);


        // setup the more
        tabInd = getTabIndicator(this,R.string.nav_more_lbl,R.drawable.ic_more);
        mTabHost.addTab(mTabHost.newTabSpec("moreTab").setIndicator(tabInd), More_Fragment.class, null);


        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String s) {
				MainActivity.this.Set_nav_icon_colour();
			}
		});

		// The listener is set only after all tabs are added, so this call tints the starting
		// state.
		Set_nav_icon_colour();

        // Show the About/Help dialog on first run
        Boolean firstRun = pref.getBoolean("firstrun",true);
        if (firstRun) {
            // The flag is written before the dialog is shown, so the dialog appears on the first
            // launch only.
            pref.edit().putBoolean("firstrun", false).apply();
            DialogFragment newFragment = ReadMeDialogFragment.newInstance();
            newFragment.show(getSupportFragmentManager(), "dialog");
        }

	}

    private View getTabIndicator(Context context, int title, int drawable) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the tab widget as parent but without attaching lets the indicator take
        // layout params from it; addTab attaches it later.
        View view = li.inflate(R.layout.tab_layout, mTabHost.getTabWidget(), false);
        TextView tv = (TextView) view.findViewById(R.id.tabText);
        ImageView iv = (ImageView) view.findViewById(R.id.tabImage);
        iv.setImageResource(drawable);
        tv.setText(title);
        return view;
    }

    private void Set_nav_icon_colour() {
		int curTab = mTabHost.getCurrentTab();
		TabWidget tabs = mTabHost.getTabWidget();
		ImageView img;
		// Index i follows the order tabs were added, so with curTab 0 the classes icon gets the
		// highlight colour and the other four the nav tint, each multiplied over the icon.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			img = (ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.tabImage);
			if (i == curTab) {
				img.setColorFilter(getResources().getColor(R.color.colour_highlight_1), PorterDuff.Mode.MULTIPLY);
			} else {
				img.setColorFilter(getResources().getColor(R.color.colour_nav_tint), PorterDuff.Mode.MULTIPLY);
			}
		}
	}

    /**
     * The toggle's checked state becomes the new flag in Global and is saved so the next onCreate
     * restores it.
     */
    public void onToggleClicked(View view) {
        boolean btn_Is_On=((ToggleButton) view).isChecked();
        if (btn_Is_On) {
            global.setLanguage(true);
        } else {
            global.setLanguage(false);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("PREF_use_Sanskrit",btn_Is_On).apply();
    }
}
