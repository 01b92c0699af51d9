/*
 * Robolectric tests for the two quiz tabs. On the pose-name tab a thumbnail is shown and the
 * matching name is picked from a list. On the sequences tab a pose name is shown and the poses
 * before and after it are picked. Both answer at once with a coloured overlay and a random line
 * from a string array, swap it for the verdict after about three seconds, and offer retry, change,
 * reveal and more buttons. Most checks recreate the activity to show that answer state survives
 * and does not leak between the two tabs.
 */
package com.telrerel.on_the_move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J8 pose-name quiz and J9 sequence quiz. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Idles so the tab's fragment is attached. It returns controller.get() because recreate()
	 * replaces the activity instance.
	 */
	private static MainActivity openTab(ActivityController<MainActivity> controller, int tab) {
		MainActivity.mTabHost.setCurrentTab(tab);
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int visibility(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the row that shows name. */
	private static void pick(MainActivity activity, int listId, String name) {
		// Rows must be plain TextViews. performItemClick on the list itself calls the fragment's
		// item listener with position i; the test throws if no row matches.
		ListView list = activity.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row).getText().toString().equals(name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/** The pose whose thumbnail the name quiz shows. */
	private static PosesList quizzed(MainActivity activity) {
		// The first pose whose "thumb" + imgName resolves to the shown id is returned; imgName
		// ardhachandrasana2, for example, is looked up as thumbardhachandrasana2.
		int shown = shadowOf(((ImageView) activity.findViewById(R.id.poseNameImage)).getDrawable()).getCreatedFromResId();
		for (PosesList pose : ((Global) Global.getAppContext()).getpList()) {
			if (activity.getResources().getIdentifier("thumb" + pose.getimgName(), "drawable",
					activity.getPackageName()) == shown) {
				return pose;
			}
		}
		throw new AssertionError("no pose shows " + shown);
	}

	private static List<String> lines(MainActivity activity, int arrayId) {
		return Arrays.asList(activity.getResources().getStringArray(arrayId));
	}

	/**
	 * Checks the positive label, then presses the negative button, which is the reveal choice.
	 * Idling lets the reveal's view updates run.
	 */
	private static void revealAnswer(String keepTrying) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(keepTrying, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void poseNameQuiz() {
		ActivityController<MainActivity> controller = MainActivityTest.launch();
		MainActivity activity = openTab(controller, 2);
		View overlay = activity.findViewById(R.id.poseName_Answer_overlay);
		PosesList pose = quizzed(activity);

		// Right name then Answer: the overlay appears at once in the right-answer colour, and the
		// verdict text stays hidden until the delay passes.
		pick(activity, R.id.poseName_answer_LV, pose.getenglishName());
		click(activity, R.id.poseNameAnswer_btn);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(activity.getResources().getColor(R.color.colour_right_answer_over),
				((ColorDrawable) overlay.getBackground()).getColor());
		assertTrue(lines(activity, R.array.learn_names_correct).contains(text(activity, R.id.poseName_answer_random_txt)));
		assertEquals(View.GONE, visibility(activity, R.id.poseName_answer_txt));
		// Advancing the main looper 3 s runs the delayed step that hides the overlay and shows the
		// verdict, so that delay must not exceed 3 s.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, overlay.getVisibility());
		// The verdict is the picked name, a newline, then Correct or Incorrect.
		assertEquals(pose.getenglishName() + "\nCorrect", text(activity, R.id.poseName_answer_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.posename_more_btn));

		controller.recreate();
		activity = controller.get();
		// After recreation the same pose and verdict must return, and More must open that pose's
		// detail.
		assertEquals(pose.getenglishName(), quizzed(activity).getenglishName());
		assertEquals(pose.getenglishName() + "\nCorrect", text(activity, R.id.poseName_answer_txt));
		click(activity, R.id.posename_more_btn);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Pose_Detail_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(pose.getenglishName(), ((PosesList) detail.getSerializableExtra("row")).getenglishName());

		// Change picks a new pose and shows the answer list again.
		click(activity, R.id.poseName_change);
		assertEquals(View.VISIBLE, visibility(activity, R.id.poseName_answer_LV));
		pose = quizzed(activity);
		// Pose id "1" gets Tree Pose and any other pose gets Standing Deep Breathing, so the pick
		// is wrong only if Standing Deep Breathing is the pose with id "1".
		String wrong = pose.getId().equals("1") ? "Tree Pose" : "Standing Deep Breathing";
		pick(activity, R.id.poseName_answer_LV, wrong);
		click(activity, R.id.poseNameAnswer_btn);
		overlay = activity.findViewById(R.id.poseName_Answer_overlay);
		assertEquals(activity.getResources().getColor(R.color.colour_wrong_answer_over),
				((ColorDrawable) overlay.getBackground()).getColor());
		assertTrue(lines(activity, R.array.learn_names_incorrect).contains(text(activity, R.id.poseName_answer_random_txt)));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(wrong + "\nIncorrect", text(activity, R.id.poseName_answer_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.poseNameRetry_btn));
		assertEquals(View.GONE, visibility(activity, R.id.posename_more_btn));

		// Reveal asks through an alert. Once revealed, the true name is shown and More becomes
		// available even after a wrong guess.
		click(activity, R.id.poseNameReveal_btn);
		revealAnswer("Try once more");
		assertEquals(pose.getenglishName(), text(activity, R.id.poseName_answer_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.posename_more_btn));
	}

	private static String topRow(MainActivity activity) {
		ListView list = activity.findViewById(R.id.poseName_answer_LV);
		// Items here are PosesList objects, unlike the sequence lists, which hold
		// PosesListCompact.
		return ((PosesList) list.getAdapter().getItem(0)).getenglishName();
	}

	private static String wrongName(PosesList pose) {
		return pose.getId().equals("1") ? "Tree Pose" : "Standing Deep Breathing";
	}

	@Test
	public void answerWithoutATapJudgesTheTopRow() {
		ActivityController<MainActivity> controller = MainActivityTest.launch();
		MainActivity activity = openTab(controller, 2);
		String top = topRow(activity);
		// With no row tapped, Answer judges adapter item 0, so a selection exists from the start.
		click(activity, R.id.poseNameAnswer_btn);
		assertTrue(text(activity, R.id.poseName_answer_txt).startsWith(top + "\n"));
	}

	@Test
	public void retryChangeAndRevealEndTheAnswerScreens() {
		ActivityController<MainActivity> controller = MainActivityTest.launch();
		MainActivity activity = openTab(controller, 2);
		PosesList pose = quizzed(activity);
		pick(activity, R.id.poseName_answer_LV, wrongName(pose));
		click(activity, R.id.poseNameAnswer_btn);
		// Retry is pressed before the 3 s delay runs. Once it passes, the list must still show and
		// the verdict stay hidden, so the pending step must not undo the retry.
		click(activity, R.id.poseNameRetry_btn);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, visibility(activity, R.id.poseName_answer_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.poseName_answer_LV));

		pick(activity, R.id.poseName_answer_LV, pose.getenglishName());
		click(activity, R.id.poseNameAnswer_btn);
		// The same early press with Change instead: More and the verdict must stay hidden after
		// the delay.
		click(activity, R.id.poseName_change);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, visibility(activity, R.id.posename_more_btn));
		assertEquals(View.GONE, visibility(activity, R.id.poseName_answer_txt));

		pick(activity, R.id.poseName_answer_LV, wrongName(quizzed(activity)));
		click(activity, R.id.poseNameAnswer_btn);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		click(activity, R.id.poseNameReveal_btn);
		revealAnswer("Try once more");
		controller.recreate();
		activity = controller.get();
		// After reveal and recreation, More stays and Retry is gone, so the revealed state is
		// restored and not the wrong-answer state.
		assertEquals(View.VISIBLE, visibility(activity, R.id.posename_more_btn));
		assertEquals(View.GONE, visibility(activity, R.id.poseNameRetry_btn));

		activity = openTab(controller, 3);
		String shown = text(activity, R.id.seq_PN_txt);
		// A pose can never be its own predecessor, so picking the shown name makes this answer
		// wrong.
		pick(activity, R.id.seq_PN_precede_list, shown);
		click(activity, R.id.seq_answer_btn);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		click(activity, R.id.seq_try_again_btn);
		controller.recreate();
		activity = controller.get();
		// Try again followed by recreation must come back ready to answer, not on the retry
		// screen.
		assertEquals(View.VISIBLE, visibility(activity, R.id.seq_answer_btn));
		assertEquals(View.GONE, visibility(activity, R.id.seq_try_again_btn));

		click(activity, R.id.seq_answer_btn);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		activity = openTab(controller, 2);
		// The sequence tab is answered, then tab 2 is reselected and the activity recreated. The
		// pose-name tab must show Answer, so state from one quiz must not leak into the other.
		controller.recreate();
		activity = controller.get();
		assertEquals(View.VISIBLE, visibility(activity, R.id.poseNameAnswer_btn));
		assertEquals(View.GONE, visibility(activity, R.id.poseNameRetry_btn));
	}

	/** Expected names before and after the pose named shown, "Nothing" past either end. */
	private static String[] neighbours(String shown) {
		// The expected order is the order of Global's pose list; for the first pose the answer is
		// {"Nothing", second pose's name}.
		List<PosesList> poses = ((Global) Global.getAppContext()).getpList();
		for (int i = 0; i < poses.size(); i++) {
			if (poses.get(i).getenglishName().equals(shown)) {
				return new String[] {i == 0 ? "Nothing" : poses.get(i - 1).getenglishName(),
						i == poses.size() - 1 ? "Nothing" : poses.get(i + 1).getenglishName()};
			}
		}
		throw new AssertionError(shown);
	}

	/**
	 * Counts items with id "0", the placeholder entry. Recreation must not append a second one.
	 */
	private static int nothings(MainActivity activity, int listId) {
		ListView list = activity.findViewById(listId);
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PosesListCompact item = (PosesListCompact) list.getAdapter().getItem(i);
			if (item.getId().equals("0")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void sequenceQuiz() {
		ActivityController<MainActivity> controller = MainActivityTest.launch();
		MainActivity activity = openTab(controller, 3);
		String shown = text(activity, R.id.seq_PN_txt);
		String[] answer = neighbours(shown);
		// 28 = 27 poses plus the one placeholder.
		assertEquals(28, ((ListView) activity.findViewById(R.id.seq_PN_precede_list)).getAdapter().getCount());

		pick(activity, R.id.seq_PN_precede_list, answer[0]);
		pick(activity, R.id.seq_PN_follow_list, answer[1]);
		click(activity, R.id.seq_answer_btn);
		assertEquals(View.VISIBLE, visibility(activity, R.id.seq_Answer_overlay));
		assertTrue(lines(activity, R.array.learn_sequence_correct).contains(text(activity, R.id.seq_answer_random_txt)));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("Correct", text(activity, R.id.seq_answer_preceded_txt));
		assertEquals("Correct", text(activity, R.id.seq_answer_follow_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.seq_more_btn));

		click(activity, R.id.seq_change_btn);
		shown = text(activity, R.id.seq_PN_txt);
		answer = neighbours(shown);
		pick(activity, R.id.seq_PN_precede_list, answer[0]);
		// The shown name as follower makes the after-answer wrong while the before-answer stays
		// right, so the two verdicts split.
		pick(activity, R.id.seq_PN_follow_list, shown);
		click(activity, R.id.seq_answer_btn);
		assertTrue(lines(activity, R.array.learn_sequence_incorrect).contains(text(activity, R.id.seq_answer_random_txt)));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("Correct", text(activity, R.id.seq_answer_preceded_txt));
		assertEquals("Incorrect", text(activity, R.id.seq_answer_follow_txt));
		assertEquals(View.VISIBLE, visibility(activity, R.id.seq_reveal_btn));

		click(activity, R.id.seq_reveal_btn);
		revealAnswer("Try once more");
		// Reveal writes the true neighbours into seq_PN_precede and seq_PN_follow.
		assertEquals(answer[0], text(activity, R.id.seq_PN_precede));
		assertEquals(answer[1], text(activity, R.id.seq_PN_follow));

		controller.recreate();
		activity = controller.get();
		assertEquals(shown, text(activity, R.id.seq_PN_txt));
		// Same pose after recreation, and rebuilding the lists still leaves exactly one
		// placeholder in each.
		assertEquals(1, nothings(activity, R.id.seq_PN_precede_list));
		assertEquals(1, nothings(activity, R.id.seq_PN_follow_list));
		assertEquals(View.VISIBLE, visibility(activity, R.id.seq_more_btn));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsShowTheFullImage() {
		// The xlarge qualifier is at least LARGE, so L.isTablet is true for this configuration.
		ActivityController<MainActivity> controller = MainActivityTest.launch();
		MainActivity activity = openTab(controller, 3);
		String shown = text(activity, R.id.seq_PN_txt);
		for (PosesList pose : ((Global) Global.getAppContext()).getpList()) {
			if (pose.getenglishName().equals(shown)) {
				// On this screen size the sequence image is the drawable named by imgName itself,
				// with no "thumb" prefix.
				assertEquals(activity.getResources().getIdentifier(pose.getimgName(), "drawable", activity.getPackageName()),
						shadowOf(((ImageView) activity.findViewById(R.id.seq_P_Img)).getDrawable()).getCreatedFromResId());
			}
		}
		activity = openTab(controller, 2);
		int image = shadowOf(((ImageView) activity.findViewById(R.id.poseNameImage)).getDrawable()).getCreatedFromResId();
		// Only checks lowercase letters followed by digits, as in ardhachandrasana2.
		assertTrue(activity.getResources().getResourceEntryName(image).matches("[a-z]+[0-9]+"));
	}
}
