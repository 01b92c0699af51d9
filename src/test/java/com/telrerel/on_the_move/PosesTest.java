/*
 * Robolectric tests for the Poses tab and the pose detail screen. They cover row count, names and
 * thumbnails in both languages, a thumb name with no drawable, and what reaches the detail screen
 * through the "row" extra. On the detail screen they cover the tips page and its survival across
 * recreation, back, video, done, and the pronunciation sound. Pronunciation is checked by
 * capturing every data source handed to the media player and comparing the bytes at the expected
 * asset's offset.
 */
package com.telrerel.on_the_move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J6 pose list and J7 pose detail. */
@RunWith(RobolectricTestRunner.class)
public class PosesTest {

	/** Launches the app, opens the Poses tab and taps the row at pos. */
	private static Intent tapPose(int pos, boolean sanskrit) {
		MainActivity activity = MainActivityTest.launch().get();
		((Global) Global.getAppContext()).setLanguage(sanskrit);
		MainActivity.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		ListView list = activity.findViewById(R.id.poseslistView);
		// Goes through the list's item-click listener, which starts the detail activity whose
		// intent is returned.
		shadowOf(list).performItemClick(pos);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void posesTabListsAllPosesAndOpensTheTappedOne() {
		MainActivity activity = MainActivityTest.launch().get();
		MainActivity.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		ListView list = activity.findViewById(R.id.poseslistView);
		// 27 poses, so index 26 is the last row.
		assertEquals(27, list.getAdapter().getCount());
		View row = list.getAdapter().getView(26, null, list);
		assertEquals("Blowing in Firm Pose", ((TextView) row.findViewById(R.id.poseName)).getText().toString());
		// getCreatedFromResId names the drawable resource the row's image was loaded from.
		assertEquals(R.drawable.thumbkapalbhatiinvajrasana27,
				shadowOf(((ImageView) row.findViewById(R.id.poseImg)).getDrawable()).getCreatedFromResId());

		// The pose travels as a Serializable PosesList under "row", the key Pose_Detail_Activity
		// forwards to its fragment.
		shadowOf(list).performItemClick(4);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Pose_Detail_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Eagle Pose", ((PosesList) detail.getSerializableExtra("row")).getenglishName());
	}

	@Test
	public void sanskritListAndMissingThumb() {
		MainActivity activity = MainActivityTest.launch().get();
		Global global = (Global) Global.getAppContext();
		global.setLanguage(true);
		// Global's list is the pose list the adapter shows. Renaming row 0's thumb to a name with
		// no drawable must still give that row R.drawable.pranayama1.
		global.getpList().get(0).setThumb("no_such_thumb");
		MainActivity.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		ListView list = activity.findViewById(R.id.poseslistView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Pranayama", ((TextView) row.findViewById(R.id.poseName)).getText().toString());
		assertEquals(R.drawable.pranayama1,
				shadowOf(((ImageView) row.findViewById(R.id.poseImg)).getDrawable()).getCreatedFromResId());
	}

	/** What the player is given to play: the first bytes at the descriptor's offset. */
	private static String head(java.io.FileDescriptor fd, long offset) {
		// Reads 512 bytes at offset through a positional channel read, which leaves the
		// descriptor's own position alone. Each openFd yields a new descriptor, so comparing
		// content makes two sources equal when they point at the same bytes.
		try {
			ByteBuffer buffer = ByteBuffer.allocate(512);
			new FileInputStream(fd).getChannel().read(buffer, offset);
			return Arrays.toString(buffer.array());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static void pronounce(ActivityController<Pose_Detail_Activity> detail, String expectedSound) throws Exception {
		List<DataSource> played = new ArrayList<>();
		// Both hooks are static Robolectric settings. From here on every data source given to a
		// player is recorded in played, and the blank MediaInfo lets any source prepare.
		DataSource.setFileDescriptorTransform(PosesTest::head);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		detail.get().findViewById(R.id.btn_det_pronounce).performClick();
		AssetFileDescriptor afd = detail.get().getAssets().openFd("sounds/" + expectedSound);
		// played must hold exactly one source, sounds/<name> with its own offset and length. A
		// packed asset sits inside the APK at an offset, so both are part of the match.
		assertEquals(Arrays.asList(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())), played);
	}

	@Test
	public void detailTipsBackVideoPronounceDone() throws Exception {
		ActivityController<Pose_Detail_Activity> detail =
				Robolectric.buildActivity(Pose_Detail_Activity.class, tapPose(1, false)).setup();
		Pose_Detail_Activity activity = detail.get();
		assertEquals("Half Moon Pose", ((TextView) activity.findViewById(R.id.poseTitle)).getText().toString());
		ImageView image = activity.findViewById(R.id.poseImage);
		assertEquals(R.drawable.ardhachandrasana2, shadowOf(image.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.btn_det_tips).performClick();
		assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.tipsView)).getLastLoadData().data
				.contains("<h3>Ardha Chandrasana</h3>"));
		assertEquals(View.GONE, image.getVisibility());

		// The tips view must still be visible after recreation, so that state has to be saved
		// across the configuration change.
		detail.recreate();
		activity = detail.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tipsView).getVisibility());
		// Back must restore both the image and the tips button.
		activity.findViewById(R.id.btn_det_back).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.poseImage).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_det_tips).getVisibility());

		activity.findViewById(R.id.btn_det_video).performClick();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
		// The video intent carries the pose's display name under "name".
		assertEquals("Half Moon Pose", video.getStringExtra("name"));

		pronounce(detail, "ardhachandrasana2_en.wav");
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Registered after pronounce(), so players[0] comes from the first tap below and not from
		// the earlier playback.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity.findViewById(R.id.btn_det_pronounce).performClick();
		activity.findViewById(R.id.btn_det_pronounce).performClick();
		// Two taps in a row: the first player must be released (END) and only the second one
		// playing.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		activity.findViewById(R.id.btn_det_done).performClick();
		// Done finishes the activity itself rather than stepping back within it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void detailInSanskritAndWithoutPose() throws Exception {
		ActivityController<Pose_Detail_Activity> detail =
				Robolectric.buildActivity(Pose_Detail_Activity.class, tapPose(2, true)).setup();
		assertEquals("Pada Hastasana", ((TextView) detail.get().findViewById(R.id.poseTitle)).getText().toString());
		pronounce(detail, "padahastasana3_sa.wav");

		// Started with no "row" extra, the detail screen finishes at once.
		assertTrue(Robolectric.buildActivity(Pose_Detail_Activity.class).setup().get().isFinishing());
	}
}
