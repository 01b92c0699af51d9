/*
 * Robolectric tests for app start. They check that the launcher intent resolves to MainActivity,
 * that five labelled tabs each host their own fragment class, and that landscape stacks the tabs
 * vertically with shorter labels. They also check that a first-run instruction dialog loads the
 * readme asset page, closes on Done and does not return on a later launch.
 */
package com.telrerel.on_the_move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J1 launch and J2 first-run help. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The other test classes share this helper. A manifest change that moves the launcher activity
	 * fails every test that launches through it.
	 */
	static ActivityController<MainActivity> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telrerel.on_the_move");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/**
	 * Uses the static mTabHost, so it reads whichever activity launched most recently. It also
	 * leaves tab 4 selected.
	 */
	private static String[] tabLabels(MainActivity activity) {
		String[] labels = new String[5];
		for (int i = 0; i < 5; i++) {
			MainActivity.mTabHost.setCurrentTab(i);
			// Each indicator is a custom view, so the label is read from its tabText TextView.
			View indicator = shadowOf(shadowOf(MainActivity.mTabHost).getCurrentTabSpec()).getIndicatorAsView();
			labels[i] = ((TextView) indicator.findViewById(R.id.tabText)).getText().toString();
		}
		return labels;
	}

	@Test
	public void launchShowsFiveTabsAndTheirFragments() {
		MainActivity activity = launch().get();
		String[] labels = tabLabels(activity);
		assertEquals("[Classes, Poses, Pose names, Sequences, More]", java.util.Arrays.toString(labels));
		Class<?>[] fragments = {ClassesFragment.class, Poses_list_Fragment.class, Poses_names_Fragment.class,
				Sequences_Fragment.class, More_Fragment.class};
		for (int i = 0; i < 5; i++) {
			MainActivity.mTabHost.setCurrentTab(i);
			// The fragment swap runs as posted work, so the looper is idled before realtabcontent
			// is queried.
			ShadowLooper.idleMainLooper();
			Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertEquals(fragments[i], shown.getClass());
		}
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeStacksTabsAndUsesLandscapeLabels() {
		MainActivity activity = launch().get();
		assertEquals(LinearLayout.VERTICAL, MainActivity.mTabHost.getTabWidget().getOrientation());
		String[] labels = tabLabels(activity);
		// Only indices 2 and 3 change in landscape. In portrait they read Pose names and
		// Sequences.
		assertEquals("Names", labels[2]);
		assertEquals("Order", labels[3]);
	}

	@Test
	public void firstLaunchShowsInstructionOnce() {
		MainActivity activity = launch().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Instruction", shadowOf(dialog).getTitle().toString());
		WebView page = dialog.findViewById(R.id.ReadMe_WV);
		assertEquals("file:///android_asset/pages/readme.html", shadowOf(page).getLastLoadedUrl());

		dialog.findViewById(R.id.btnDone).performClick();
		// Done dismisses the dialog fragment. Idling lets that removal finish, so the lookup by
		// tag then returns null.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

		// The second launch shares the first one's app state in this test, so whatever the first
		// run recorded keeps the dialog away.
		MainActivity again = launch().get();
		assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
	}
}
