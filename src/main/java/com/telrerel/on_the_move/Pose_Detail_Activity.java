/*
 * Copies the launching intent's pose extra into a new fragment's arguments and adds that fragment
 * as the activity's whole content, only on first creation.
 */
package com.telrerel.on_the_move;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts DetailFragment for the pose passed as the Serializable extra "row".
 */
public class Pose_Detail_Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putSerializable("row", getIntent().getSerializableExtra("row"));
			DetailFragment fragment = new DetailFragment();
			fragment.setArguments(args);
			// android.R.id.content is the root content frame, so no layout has to be set first.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
