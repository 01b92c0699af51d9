/*
 * Robolectric tests for the Classes tab. They check that the language toggle switches the pose
 * list's names and stays set on a later launch, that each class button starts the video activity
 * with its own file under external storage and, for two buttons, a start offset, and that the
 * player restores its position after recreation but stays paused.
 */
package com.telrerel.on_the_move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** J3 name language, J4 class videos and J5 video player. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

	/**
	 * Tab changes run as posted main-looper work, so the looper is idled before the list is read.
	 * The row is built straight from the adapter rather than found on screen.
	 */
	private static String firstPoseName(MainActivity activity) {
		MainActivity.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		ListView list = activity.findViewById(R.id.poseslistView);
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.poseName)).getText().toString();
	}

	@Test
	public void toggleSwitchesNamesAndIsKept() {
		MainActivity activity = MainActivityTest.launch().get();
		ToggleButton toggle = activity.findViewById(R.id.languageToggleBtn);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertEquals("Pranayama", firstPoseName(activity));

		// A second launch in the same test must see the toggle still checked, so the choice is
		// kept outside the first activity instance.
		activity = MainActivityTest.launch().get();
		toggle = activity.findViewById(R.id.languageToggleBtn);
		assertTrue(toggle.isChecked());
		assertEquals("Pranayama", firstPoseName(activity));
		// firstPoseName left tab 1 showing, so tab 0 is reselected and the button looked up again
		// before the second click.
		MainActivity.mTabHost.setCurrentTab(0);
		ShadowLooper.idleMainLooper();
		((ToggleButton) activity.findViewById(R.id.languageToggleBtn)).performClick();
		assertEquals("Standing Deep Breathing", firstPoseName(activity));
	}

	/** Taps a Classes button and opens the video activity it starts. */
	private static ActivityController<VideoViewActivity> play(int buttonId) {
		MainActivity activity = MainActivityTest.launch().get();
		activity.findViewById(buttonId).performClick();
		// getNextStartedActivity pops the intent, so each call to play consumes exactly one start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
	}

	private static ShadowVideoView video(ActivityController<VideoViewActivity> controller) {
		return shadowOf((VideoView) controller.get().findViewById(R.id.video));
	}

	@Test
	public void classButtonsPlayTheirVideos() {
		// Parallel arrays: buttons[i] must play files[i]. The floor and standing buttons use the
		// same file as btn_90_min and differ only in start position.
		int[] buttons = {R.id.btn_35_min, R.id.btn_60_min, R.id.btn_90_min, R.id.btn_read_before, R.id.btn_floor, R.id.btn_standing};
		String[] files = {"thirtyfiveminclass.mp4", "sixtyminclass.mp4", "nintyminclass.mp4", "introwarnings.mp4",
				"nintyminclass.mp4", "nintyminclass.mp4"};
		for (int i = 0; i < buttons.length; i++) {
			ShadowVideoView video = video(play(buttons[i]));
			assertEquals(new File(Environment.getExternalStorageDirectory(), files[i]).getPath(), video.getVideoPath());
		}
		// floor series starts at 00:42:00 and standing series at 00:03:00 in hotyoga.db
		assertEquals(42 * 60 * 1000, ((VideoView) play(R.id.btn_floor).get().findViewById(R.id.video)).getCurrentPosition());
		// 3 * 60 * 1000 = 180000 ms. It is read straight after setup, with no prepared callback
		// fired.
		assertEquals(3 * 60 * 1000, ((VideoView) play(R.id.btn_standing).get().findViewById(R.id.video)).getCurrentPosition());
	}

	@Test
	public void playerKeepsItsPlaceAcrossRecreation() {
		ActivityController<VideoViewActivity> controller = play(R.id.btn_90_min);
		// Robolectric never prepares media on its own, so the test fires the prepared listener by
		// hand. Playback is expected to start from it.
		video(controller).getOnPreparedListener().onPrepared(null);
		VideoView view = controller.get().findViewById(R.id.video);
		assertTrue(view.isPlaying());
		view.seekTo(125000);

		// recreate() saves instance state and builds a new activity and view, so a position kept
		// only in the old view would be lost.
		controller.recreate();
		view = controller.get().findViewById(R.id.video);
		// The new view needs its own prepared callback. After it the position must be 125000 ms (2
		// min 5 s) and playback must stay paused.
		video(controller).getOnPreparedListener().onPrepared(null);
		assertEquals(125000, view.getCurrentPosition());
		assertFalse(view.isPlaying());
	}
}
