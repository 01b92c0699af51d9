package com.telrerel.on_the_move;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telrerel.on_the_move.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**=========================================================================================================================================
 * This fragment is used to display the Pose Sequence Quiz Page
 * Here the  user is presented with a Yoga Posture.
 * On the left side there are a series of yoga postures these are the poses that could precede the posture shown on the main screen.
 * On the right hand side there are a series of yoga postures these are the poses that could follow the posture shown on the main screen.
 * user can opt to  pick answers from left and right.
 * user can opt to reveal the correct poses and learn more about the correct poses.
 * user can opt to change pose and try again to pick poses from left and right.
 *===========================================================================================================================================
 */

public class Sequences_Fragment extends Fragment {

	private PosesList row;
	private Button answer_Btn, retry_Btn, change_Btn, reveal_Btn, learn_more_btn;
	private ImageView poseImg;
	private boolean fromChange;
	private int poseId;
	private ArrayList<PosesList> Global_list;
	private PosesSeqAdapter precedeAdapter, followAdapter;
	private ArrayList<PosesListCompact> precedeList, followList;

	private TextView seq_answer_precede_Tv, seq_answer_follow_Tv, seq_PN_follow_Tv, seq_PN_precede_tv, p_answer_random_txt, seq_PN_tv;
	private LinearLayout P_Overlay;
	private ListView seqLV_precede, seqLV_follow;
	private PosesListCompact answer_PL_precede, answer_PL_follow;
	private TextView seq_follow_text, seq_precede_text, seq_Q_Text;

	public Global global = null;
	/**
	 * Static, so the count of consecutive wrong answers is shared by every instance of this
	 * fragment. It only picks the wording of the reveal dialog's keep-trying button.
	 */
	static int try_cnt = 0;

	/**
	 * Saved in onSaveInstanceState so that an open reveal dialog is shown again after the fragment
	 * is re-created.
	 */
	Boolean isRevealAnswerDialogueVisible = false; 
	private AlertDialog alertDialog;
	/** The overlay task of the last right or wrong answer, until it has run. */
	private Runnable overlayTask;
	/**
	 * The order of these values matters: SetDisplay starts the 3 second overlay timer for every
	 * state >= STATE_ANSWERED_RIGHT, so RIGHT and WRONG must stay the two highest.
	 */
	static final int STATE_NORMAL = 0;
	static final int STATE_ANSWERED_REVEAL = 1;
	static final int STATE_ANSWERED_RIGHT = 2;
	static final int STATE_ANSWERED_WRONG = 3;

	/**========================================================================================================================
	 * This Method is called when the fragment is created.
	 * It restores the pose id when the fragment is re-created from a saved instance state.
	 * 
	 * @param Bundle savedInstanceState
	 *=========================================================================================================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DIV inside => on Create");
		global = ((Global) Global.getAppContext());
		
		// Pose state is restored only when onSaveInstanceState wrote it, which it marks with
		// "dontgo" false. Otherwise fromChange stays false and a new random pose is drawn.
		if (savedInstanceState != null && !savedInstanceState.getBoolean("dontgo"))
		{		
			fromChange = true;
			poseId = savedInstanceState.getInt("poseId");
		}		
	}

	/**========================================================================================================================
	 * This Method creates the fragment's view.
	 * This is called when  the fragment is started for the first time or fragment  is re-loaded using bundled saved instance state
	 * 
	 * @param LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState
	 * @return the inflated view
	 *=========================================================================================================================
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("DIV inside => on Create View");
		final View V = inflater.inflate(R.layout.fragment_sequences, container, false);

		poseImg = (ImageView) V.findViewById(R.id.seq_P_Img);
		answer_Btn = (Button) V.findViewById(R.id.seq_answer_btn);
		retry_Btn = (Button) V.findViewById(R.id.seq_try_again_btn);
		change_Btn = (Button) V.findViewById(R.id.seq_change_btn);
		reveal_Btn = (Button) V.findViewById(R.id.seq_reveal_btn);
		learn_more_btn = (Button) V.findViewById(R.id.seq_more_btn);

		seq_follow_text = (TextView) V.findViewById(R.id.seq_follow_text);
		seq_precede_text = (TextView) V.findViewById(R.id.seq_precede_text);
		seq_Q_Text = (TextView) V.findViewById(R.id.seq_Q_Text);

		P_Overlay = (LinearLayout) V.findViewById(R.id.seq_Answer_overlay);

		seq_answer_precede_Tv = (TextView) V.findViewById(R.id.seq_answer_preceded_txt);
		seq_answer_follow_Tv = (TextView) V.findViewById(R.id.seq_answer_follow_txt);
		p_answer_random_txt = (TextView) V.findViewById(R.id.seq_answer_random_txt);
		seq_PN_tv = (TextView) V.findViewById(R.id.seq_PN_txt);
		seq_PN_precede_tv = (TextView) V.findViewById(R.id.seq_PN_precede);
		seq_PN_follow_Tv = (TextView) V.findViewById(R.id.seq_PN_follow);
		seqLV_follow = (ListView) V.findViewById(R.id.seq_PN_follow_list);
		seqLV_precede = (ListView) V.findViewById(R.id.seq_PN_precede_list);

		Global_list = global.getpList();

		seqLV_precede.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// Only the chosen pose name is kept, as the text of the label. The answer button
				// later compares that text, not the list position.
				view.setSelected(true);
				String answ = precedeList.get(pos).getPoseName(global.getLanguage());
				seq_PN_precede_tv.setText(answ);
			}
		});

		seqLV_follow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				view.setSelected(true);
				String answ = followList.get(pos).getPoseName(global.getLanguage());
				seq_PN_follow_Tv.setText(answ);
			}
		});

		retry_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SetDisplay(STATE_NORMAL);
			}
		});

		// These listeners must be installed before the restore branch below, because it may call
		// reveal_Btn.performClick().
		setupAnswerBtn(answer_Btn, V);
		setupChangePoseBtn(change_Btn);
		setupRevealAnswerBtn(reveal_Btn, V);
		setupLearn_More_Btn(learn_more_btn, V);

	 	// Same condition as in onCreate, so the lists are restored exactly when poseId was.
	 	if (savedInstanceState != null && !savedInstanceState.getBoolean("dontgo"))
		{
			precedeList = (ArrayList<PosesListCompact>) savedInstanceState.getSerializable("precedeList");
			followList = (ArrayList<PosesListCompact>) savedInstanceState.getSerializable("followList");

			precedeAdapter = new PosesSeqAdapter(getActivity().getBaseContext(), R.layout.pose_seq_row, precedeList);
			followAdapter = new PosesSeqAdapter(getActivity().getBaseContext(), R.layout.pose_seq_row, followList);

			seq_PN_follow_Tv.setText(savedInstanceState.getString("seq_PN_follow_Tv"));
			seq_PN_precede_tv.setText(savedInstanceState.getString("seq_PN_precede_tv"));

			seqLV_precede.setAdapter(precedeAdapter);
			seqLV_follow.setAdapter(followAdapter);
						
			System.out.println("DIV here2 =>"+savedInstanceState.getBoolean("loadmorevisible",false));
			System.out.println("DIV reveal here2 =>"+savedInstanceState.getBoolean("revealanswervisible",false));
			if (savedInstanceState.getBoolean("loadmorevisible",false) == true){
					System.out.println("DIV get load more screen" );
					SetDisplay(STATE_ANSWERED_REVEAL);
			}
			else
			if (savedInstanceState.getBoolean("revealanswervisible",false) == true){
				System.out.println("DIV get reveal answer visible" );
				// Re-opens the reveal dialog by running the listener installed in
				// setupRevealAnswerBtn.
				reveal_Btn.performClick();
			}
			else
			if (L.isIncorrectAnsCondition==true){
				System.out.println("DIV get incorrect ans condition" );
				answer_Btn.setVisibility(View.GONE);
				change_Btn.setVisibility(View.GONE);
				learn_more_btn.setVisibility(View.GONE);
				seqLV_follow.setVisibility(View.INVISIBLE);
				seqLV_precede.setVisibility(View.INVISIBLE);
				retry_Btn.setVisibility(View.VISIBLE);
				reveal_Btn.setVisibility(View.VISIBLE);

				P_Overlay.setVisibility(View.GONE);
				seq_precede_text.setVisibility(View.VISIBLE);
				seq_follow_text.setVisibility(View.VISIBLE);
				seq_PN_precede_tv.setVisibility(View.VISIBLE);
				seq_PN_follow_Tv.setVisibility(View.VISIBLE);
				seq_answer_precede_Tv.setVisibility(View.VISIBLE);
				seq_answer_follow_Tv.setVisibility(View.VISIBLE);
				seq_PN_tv.setVisibility(View.VISIBLE);
				seq_Q_Text.setVisibility(View.VISIBLE);
				

				System.out.println("DIV get A=>" +savedInstanceState.getString("seq_PN_precede_tv",null));
				System.out.println("DIV get B=>" +savedInstanceState.getString("seq_PN_follow_Tv",null));
				System.out.println("DIV get C=>" +savedInstanceState.getString("left",null));
				System.out.println("DIV get D=>" +savedInstanceState.getString("right",null));
				
				// The correct and incorrect labels are not saved, so they are worked out again
				// from the saved picked names and the saved answer names.
				if (savedInstanceState.getString("seq_PN_precede_tv").equalsIgnoreCase(savedInstanceState.getString("left",null)))
					seq_answer_precede_Tv.setText(getResources().getString(R.string.correct));
				else
					seq_answer_precede_Tv.setText(getResources().getString(R.string.incorrect));

				if (savedInstanceState.getString("seq_PN_follow_Tv").equalsIgnoreCase(savedInstanceState.getString("right")))
					seq_answer_follow_Tv.setText(getResources().getString(R.string.correct));
				else
					seq_answer_follow_Tv.setText(getResources().getString(R.string.incorrect));
				
			}
			
 		}
		else
		{
			// Each list is a fresh copy, so shuffling one does not reorder the other or the shared
			// compact list.
			precedeList = new ArrayList<PosesListCompact>(global.getpListCompact());
			followList = new ArrayList<PosesListCompact>(global.getpListCompact());

			followList.add(global.getpNothing());
			precedeList.add(global.getpNothing());
			L.isIncorrectAnsCondition = false;

			Collections.shuffle(precedeList,new Random());
			Collections.shuffle(followList,new Random());

			precedeAdapter = new PosesSeqAdapter(getActivity().getBaseContext(), R.layout.pose_seq_row, precedeList);
			followAdapter = new PosesSeqAdapter(getActivity().getBaseContext(), R.layout.pose_seq_row, followList);
			seqLV_precede.setAdapter(precedeAdapter);
			seqLV_follow.setAdapter(followAdapter);
		}

		// Must run after both lists and adapters exist, because GetAnswers_PLC searches the lists
		// and the shuffle notifies the adapters.
		selectPose_To_Quiz();
		return V;
	}
	
	  /**
	   * Called to save the user interface's status.
	   */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("DIV SS Sequence => on Saved Instance State");
		// Quiz state is written only while the tab at index 3 is current. Otherwise "dontgo" true
		// tells the next create to start a fresh quiz.
		if (MainActivity.mTabHost.getCurrentTab() == 3){
			outState.putSerializable("precedeList", precedeList);
			outState.putSerializable("followList", followList);
	
			outState.putInt("poseId", poseId);
			
			outState.putString("seq_PN_precede_tv", seq_PN_precede_tv.getText().toString());
			outState.putString("seq_PN_follow_Tv", seq_PN_follow_Tv.getText().toString());
			
			// The answer names are saved in the current language so the restore branch can compare
			// them with the saved picks.
			outState.putString("right", answer_PL_follow.getPoseName(global.getLanguage()));
			outState.putString("left", answer_PL_precede.getPoseName(global.getLanguage()));
			
			outState.putBoolean("dontgo", false);
			// A visible learn more button means the quiz was revealed or answered right. On
			// restore, both cases are shown as STATE_ANSWERED_REVEAL.
			if (learn_more_btn.getVisibility() == View.VISIBLE){
				outState.putBoolean("loadmorevisible", true);
			}
		
			if (isRevealAnswerDialogueVisible == true) {
				outState.putBoolean("revealanswervisible", true);
			}
			
		}
		else {
			System.out.println("DIV SS Sequence => nnull else");
			outState.putBoolean("dontgo", true);
		}
	}

	/**
	 * The reveal dialog belongs to this activity's window and the overlay task to this view; a
	 * restored fragment opens the dialog again.
	 */
	@Override
	public void onDestroyView() {
		if (alertDialog != null)
			alertDialog.dismiss();
		P_Overlay.removeCallbacks(overlayTask);
		super.onDestroyView();
	}

	/**========================================================================================================================
	 * This Method is called to to load a pose image on the main screen.
	 *=========================================================================================================================
	 */
	private void selectPose_To_Quiz() {
		System.out.println("DIV inside => on select Pose to Quiz");
		// When fromChange is true, the restored poseId and list order are kept. The change button
		// sets it to false to draw a new pose.
		if (!fromChange){
			// poseId is an index into Global_list in the range 0..26.
			poseId = new Random().nextInt(27);
			Collections.shuffle(precedeList,new Random());
			Collections.shuffle(followList,new Random());

			precedeAdapter.notifyDataSetChanged();
			seqLV_precede.smoothScrollToPosition(0);
			followAdapter.notifyDataSetChanged();
			seqLV_follow.smoothScrollToPosition(0);
		}
		// The pose is picked by list index, but the answers are looked up by the pose's id string.
		row = Global_list.get(poseId);

		GetAnswers_PLC(Integer.parseInt(row.getId()));
		int imgId; 
		// Tablets load the full drawable. Other devices load the same name with a "thumb" prefix.
		if (L.isTablet(getActivity()))
			imgId = global.getResources().getIdentifier(Global_list.get(poseId).getimgName(), "drawable",global.getPackageName());
		else
			imgId =global.getResources().getIdentifier("thumb"+Global_list.get(poseId).getimgName(), "drawable",global.getPackageName());
		poseImg.setImageResource(imgId);
		seq_PN_tv.setText(row.getPoseName(global.getLanguage()));
	}

	/**========================================================================================================================
	 * This Method gets the previous and next poses of the current pose in context
	 * 
	 * @param Integer theId
	 *=========================================================================================================================
	 */
	private void GetAnswers_PLC(Integer theId) {
		System.out.println("DIV inside => on GetAnswers_PLC");
		String sPrecede, sFollow;
		// Ids are matched as strings. For example, id "5" expects "4" before it and "6" after it.
		// When the id equals the list size, the expected follower wraps to id "0"; with 27 poses,
		// id 27 gives "26" and "0".
		if (theId==Global_list.size() ){
			sPrecede = Integer.toString(theId-1);
			sFollow = "0";
		}
		else {
			sPrecede = Integer.toString(theId-1);
			sFollow = Integer.toString(theId+1);
		}

		// The first match wins. If no item matches, the answer from the previous pose is left in
		// place.
		for (PosesListCompact item : precedeList)
			if (item.getId().equals(sPrecede) ){
				answer_PL_precede = item;
				break;
			}

		for (PosesListCompact item : followList)
			if (item.getId().equals(sFollow) ){
				answer_PL_follow = item;
				break;
			}
	}

	/**========================================================================================================================
	 * This Method sets up the answer button, which checks the picked poses and shows the result screen.
	 * The boolean logic to determine if an answer is Right or wrong is placed within this method
	 * 
	 * @param Button btn, View V
	 *=========================================================================================================================
	 */
	private void setupAnswerBtn(Button btn, final View V) {
		System.out.println("DIV inside => on setupAnswerBtn");

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Boolean precede_is_Right = false, follow_is_Right = false;

				// A side is right only when the picked label text exactly equals the answer's name
				// in the current language.
				if (answer_PL_follow.getPoseName(global.getLanguage()).equals(seq_PN_follow_Tv.getText().toString()))
					follow_is_Right = true;

				if (answer_PL_precede.getPoseName(global.getLanguage()).equals(seq_PN_precede_tv.getText().toString()))
					precede_is_Right = true;

				showResult(V, follow_is_Right, precede_is_Right, false);
			}
		});
	}

	/**========================================================================================================================
	 * This Method changes the displayed image on the main screen.
	 * If the user is unsure of the pose or wants a different pose he has the option to change the pose.
	 * 
	 * @param Button B
	 *=========================================================================================================================
	 */
	private void setupChangePoseBtn(Button B) {
		System.out.println("DIV inside => on setupChangePoseBtn");
		B.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing fromChange makes selectPose_To_Quiz draw a new pose and reshuffle both
				// lists instead of keeping the restored one.
				fromChange = false; 
				selectPose_To_Quiz();
				SetDisplay(STATE_NORMAL);
			}
		});
	}

	/**========================================================================================================================
	 * This Method triggers 2 actions. if the user wants to persist with the pose a confirm dialog comes up.
	 * An option to directly reveal the answer is also within this method.
	 * The reveal answer triggers the correct answers screen
	 * 
	 * @param Button btn, View V
	 *=========================================================================================================================
	 */
	private void setupRevealAnswerBtn(Button btn, final View V) {
		System.out.println("DIV inside => on setupRevealAnswerBtn");
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isRevealAnswerDialogueVisible = true;
            	String msg;
				// try_cnt is above zero only after a wrong answer with no right answer or reveal
				// since then.
				if (try_cnt>0) 
					msg = global.getResources().getString(R.string.poseName_Reveal_Try_more);
				else
					msg = global.getResources().getString(R.string.poseName_Reveal_Try);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

				alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(msg,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						isRevealAnswerDialogueVisible = false;
						dialog.cancel();
					}
				})
				.setNegativeButton(	global.getResources().getString(R.string.poseName_Reveal_Answer),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// The correct names are written into the pick labels before showResult, so
						// the revealed screen shows the answers.
						seq_PN_follow_Tv.setText(answer_PL_follow.getPoseName(global.getLanguage()));
						seq_PN_precede_tv.setText(answer_PL_precede.getPoseName(global.getLanguage()));
						showResult(V, true, true, true);
						isRevealAnswerDialogueVisible = false;
						dialog.cancel();
					}
				});

				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
	}

	/**========================================================================================================================
	 * This Method triggers on going to the pose Detail page when the correct answers screen is presented.
	 * 
	 * @param Button learn_more_btn, View V
	 *=========================================================================================================================
	 */
	private void setupLearn_More_Btn(Button learn_more_btn, View V){
		System.out.println("DIV inside => on setupLearn_More_Btn");
		learn_more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent iDet = new Intent(getActivity(), Pose_Detail_Activity.class);
				iDet.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Passes the full pose row of the quizzed pose to the detail screen.
				iDet.putExtra("row", row);					
				startActivity(iDet);
			}
		});
	}

	/**========================================================================================================================
	 * This Method triggers 3 display options these are : revealed, correct and incorrect answer screens.
	 * 
	 * 
	 * @param View v, Boolean follow_is_Right, Boolean precede_is_Right, Boolean is_reveal
	 *=========================================================================================================================
	 */
	private void showResult(View v, Boolean follow_is_Right, Boolean precede_is_Right, Boolean is_reveal) {
		System.out.println("DIV inside => on showResult");
		String randomStr = null;
		Boolean bAll_good = true;
		Integer display_State;
		String[] array;
		
		// On reveal, the correct and incorrect labels are left unchanged, and no random message is
		// picked.
		if (!is_reveal) {
			if (follow_is_Right && !is_reveal)
				seq_answer_follow_Tv.setText(getResources().getString(R.string.correct));
			else {
				seq_answer_follow_Tv.setText(getResources().getString(R.string.incorrect));
				bAll_good = false;
			}

			if (precede_is_Right && !is_reveal)
				seq_answer_precede_Tv.setText(getResources().getString(R.string.correct));
			else {
				seq_answer_precede_Tv.setText(getResources().getString(R.string.incorrect));
				bAll_good = false;
			}
		}
		//the following line would display the correct answers screen upon reveal
		if (is_reveal){
			display_State = STATE_ANSWERED_REVEAL;
			// Revealing and answering right both reset the wrong-answer count; a wrong answer
			// increments it.
			try_cnt = 0;
		}
		else if (bAll_good) {
			array = global.getResources().getStringArray(R.array.learn_sequence_correct);
			randomStr = array[new Random().nextInt(array.length)];

			p_answer_random_txt.setTextColor(global.getResources().getColor(R.color.colour_black));
			display_State = STATE_ANSWERED_RIGHT;
			try_cnt = 0;
		}
		else {
			array = global.getResources().getStringArray(R.array.learn_sequence_incorrect);
			randomStr = array[new Random().nextInt(array.length)];

			p_answer_random_txt.setTextColor(global.getResources().getColor(R.color.colour_white));
			display_State = STATE_ANSWERED_WRONG;
			try_cnt++;
		}

		// randomStr stays null on reveal, so the previous message text is kept.
		if (randomStr !=null) 
			p_answer_random_txt.setText(randomStr);
		SetDisplay(display_State);
	}
	
	/**========================================================================================================================
	 * This method handles the passed state and Sets the Layout of all elements either to visible or Invisible/Gone whichever is suitable.
	 * For the right and wrong answer states the overlay is hidden again after 3 seconds.
	 * 
	 * @param int state
	 *=========================================================================================================================
	 */
	private void SetDisplay(int state) {
		System.out.println("DIV inside => on SetDisplay");
		// A pending overlay task is run now, so the state set below replaces its result.
		if (overlayTask != null) {
			P_Overlay.removeCallbacks(overlayTask);
			overlayTask.run();
		}
		L.isIncorrectAnsCondition = false;
		switch (state) {
		case STATE_NORMAL:
			answer_Btn.setVisibility(View.VISIBLE);
			change_Btn.setVisibility(View.VISIBLE);
			learn_more_btn.setVisibility(View.INVISIBLE);
			seqLV_follow.setVisibility(View.VISIBLE);
			seqLV_precede.setVisibility(View.VISIBLE);
			seq_answer_precede_Tv.setVisibility(View.GONE);
			seq_answer_follow_Tv.setVisibility(View.GONE);
			retry_Btn.setVisibility(View.GONE);
			reveal_Btn.setVisibility(View.VISIBLE);

			// Only this state checks P_Overlay for null; the other states use it directly.
			if (P_Overlay!=null)
				P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_white));
			break;
		case STATE_ANSWERED_REVEAL:
			answer_Btn.setVisibility(View.GONE);
			change_Btn.setVisibility(View.VISIBLE);
			learn_more_btn.setVisibility(View.VISIBLE);
			seqLV_follow.setVisibility(View.INVISIBLE);
			seqLV_precede.setVisibility(View.INVISIBLE);
			seq_answer_precede_Tv.setVisibility(View.GONE);
			seq_answer_follow_Tv.setVisibility(View.GONE);
			retry_Btn.setVisibility(View.GONE);
			reveal_Btn.setVisibility(View.GONE);
			// The colour is set even though the overlay is hidden on the next line.
			P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_right_answer_over));

			P_Overlay.setVisibility(View.GONE);
			break;
		case STATE_ANSWERED_RIGHT:
			// This flag is read by the delayed task below, 3 seconds later, to choose between the
			// right and wrong follow-up.
			L.ansRight=true;
			answer_Btn.setVisibility(View.GONE);
			change_Btn.setVisibility(View.VISIBLE);
			seqLV_follow.setVisibility(View.INVISIBLE);
			seqLV_precede.setVisibility(View.INVISIBLE);
			seq_answer_precede_Tv.setVisibility(View.VISIBLE);
			seq_answer_follow_Tv.setVisibility(View.VISIBLE);
			retry_Btn.setVisibility(View.GONE);
			reveal_Btn.setVisibility(View.GONE);

			P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_right_answer_over));
			P_Overlay.setVisibility(View.VISIBLE);
			seq_precede_text.setVisibility(View.GONE);
			seq_follow_text.setVisibility(View.GONE);
			seq_PN_precede_tv.setVisibility(View.GONE);
			seq_PN_follow_Tv.setVisibility(View.GONE);
			seq_answer_precede_Tv.setVisibility(View.GONE);
			seq_answer_follow_Tv.setVisibility(View.GONE);
			seq_PN_tv.setVisibility(View.GONE);
			seq_Q_Text.setVisibility(View.GONE);
			break;
		case STATE_ANSWERED_WRONG:
			L.ansRight=false;
			answer_Btn.setVisibility(View.GONE);
			change_Btn.setVisibility(View.GONE);
			learn_more_btn.setVisibility(View.GONE);
			seqLV_follow.setVisibility(View.INVISIBLE);
			seqLV_precede.setVisibility(View.INVISIBLE);
			seq_answer_precede_Tv.setVisibility(View.VISIBLE);
			seq_answer_follow_Tv.setVisibility(View.VISIBLE);

			retry_Btn.setVisibility(View.VISIBLE);
			reveal_Btn.setVisibility(View.VISIBLE);

			P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_wrong_answer_over));
			P_Overlay.setVisibility(View.VISIBLE);

			seq_precede_text.setVisibility(View.GONE);
			seq_follow_text.setVisibility(View.GONE);
			seq_PN_precede_tv.setVisibility(View.GONE);
			seq_PN_follow_Tv.setVisibility(View.GONE);
			seq_answer_precede_Tv.setVisibility(View.GONE);
			seq_answer_follow_Tv.setVisibility(View.GONE);
			seq_PN_tv.setVisibility(View.GONE);
			seq_Q_Text.setVisibility(View.GONE);
			break;
		}
		// Covers only STATE_ANSWERED_RIGHT and STATE_ANSWERED_WRONG, never STATE_ANSWERED_REVEAL.
		if (state >= STATE_ANSWERED_RIGHT) {
			// After 3000 ms the overlay is hidden and the labels return. Retry, change or reveal
			// pressed before then runs the task at once, above.
			P_Overlay.postDelayed(overlayTask = new Runnable() {
				public void run() {
					overlayTask = null;
					P_Overlay.setVisibility(View.GONE);
					seq_precede_text.setVisibility(View.VISIBLE);
					seq_follow_text.setVisibility(View.VISIBLE);
					seq_PN_precede_tv.setVisibility(View.VISIBLE);
					seq_PN_follow_Tv.setVisibility(View.VISIBLE);
					seq_answer_precede_Tv.setVisibility(View.VISIBLE);
					seq_answer_follow_Tv.setVisibility(View.VISIBLE);
					seq_PN_tv.setVisibility(View.VISIBLE);
					seq_Q_Text.setVisibility(View.VISIBLE);
					// Learn more is offered only after a right answer. The incorrect-answer flag
					// set here decides whether a re-created fragment rebuilds the wrong-answer
					// screen.
					if (L.ansRight){ 
						 learn_more_btn.setVisibility(View.VISIBLE);
						 L.isIncorrectAnsCondition = false;
					}
					else
						 L.isIncorrectAnsCondition = true;
				}
			}, 3000);
		}
	}
}
