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

/**
 * Quiz tab: shows one pose image and asks the user to pick its name from a shuffled list.
 * Selection, state and answer text are restored after recreation.
 */
public class Poses_names_Fragment extends Fragment {

	public Global global = null;

	private ListView posesLV;
	private ArrayList<PosesList> mylist;
	private PosesNameAdapter mAdapter;
	private Button answerBtn, reveal_answer_btn, retry_Btn, learn_more_btn, changePoseBtn;
	private TextView p_answer_txt, p_answer_random_txt;
	private ImageView poseImg;
	private PosesList row, answer_PL;
	private LinearLayout P_Overlay;
	private int poseId = 0;
	private int listViewPosition = -1;
	static final int STATE_NORMAL = 0;
	static final int STATE_ANSWERED_REVEAL = 1;
	static final int STATE_ANSWERED_RIGHT = 2;
	static final int STATE_ANSWERED_WRONG = 3;
	Boolean isRevealAnswerDialogueVisible = false;
	/**
	 * Static, so the count survives fragment recreation and is shared by all instances. A wrong
	 * answer increments it; a right or revealed answer resets it to 0.
	 */
	static int try_cnt = 0;
	boolean fromChange;
	/** The overlay task of the last right or wrong answer, until it has run. */
	private Runnable overlayTask;
	private AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.isTabFour = false;
		global = (Global) Global.getAppContext();
		
		// Restore only when the bundle was written while this tab was current. onSaveInstanceState
		// sets "dontgopos" to true otherwise, which means start fresh.
		if (savedInstanceState != null && savedInstanceState.getBoolean("dontgopos") != true) {
			L.m("here on save onCreate");
			// Keeps the restored poseId, so selectPose_To_Quiz shows the same pose instead of
			// drawing a new one.
			fromChange = true;
			poseId = savedInstanceState.getInt("poseId");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Generate fragment view and ressources
		View V = inflater.inflate(R.layout.fragment_poses_names, container, false);
		posesLV = (ListView) V.findViewById(R.id.poseName_answer_LV);
		poseImg = (ImageView) V.findViewById(R.id.poseNameImage);
		p_answer_txt = (TextView) V.findViewById(R.id.poseName_answer_txt);
		p_answer_random_txt = (TextView) V.findViewById(R.id.poseName_answer_random_txt);
		P_Overlay = (LinearLayout) V.findViewById(R.id.poseName_Answer_overlay);
		retry_Btn = (Button) V.findViewById(R.id.poseNameRetry_btn);
		learn_more_btn = (Button) V.findViewById(R.id.posename_more_btn);	
		setupLearn_More_Btn(learn_more_btn, V);
		answerBtn = (Button) V.findViewById(R.id.poseNameAnswer_btn);
		setupAnswerBtn(answerBtn, V);
		changePoseBtn = (Button) V.findViewById(R.id.poseName_change);
		setupChangePoseBtn(changePoseBtn);
		reveal_answer_btn = (Button) V.findViewById(R.id.poseNameReveal_btn);
		setupRevealAnswerBtn(reveal_answer_btn, V);
		// Setup retry buttons
		retry_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetDisplay(STATE_NORMAL);
				L.isIncorrectAnsCondition = false;
			}
		});

// Set on item selected listener for poses names dynamic listView
		posesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
// Un-highlight previous selection
				if (listViewPosition != -1) {
					mylist.get(listViewPosition).setSetSelect(false);
				}

// Highlight current selection
				mylist.get(pos).setSetSelect(true);
				mAdapter.notifyDataSetChanged();
				listViewPosition = pos;
				answer_PL = (PosesList) posesLV.getItemAtPosition(pos);
			}
		});

// Set up or restore the tab data for the current tab
		if (savedInstanceState != null && savedInstanceState.getBoolean("dontgopos") != true) {
			L.m("here on save onCreateView");
			mylist = (ArrayList<PosesList>) savedInstanceState.getSerializable("mylist");
			mAdapter = new PosesNameAdapter(getActivity(), R.layout.posename_row,mylist);
			posesLV.setAdapter(mAdapter);

			System.out.println("DIV here2 =>"+savedInstanceState.getBoolean("loadmorevisible",false));
			System.out.println("DIV reveal here2 =>"+savedInstanceState.getBoolean("revealanswervisible",false));
			System.out.println("DIV txt =>"+savedInstanceState.getString("txt",null));
			if (savedInstanceState.getBoolean("loadmorevisible",false)){
				answerBtn.setVisibility(View.GONE);
				changePoseBtn.setVisibility(View.VISIBLE);
				learn_more_btn.setVisibility(View.VISIBLE);
				posesLV.setVisibility(View.GONE);
				p_answer_txt.setVisibility(View.VISIBLE);
				p_answer_txt.setText(L.givenAnswered);
				retry_Btn.setVisibility(View.GONE);
				reveal_answer_btn.setVisibility(View.GONE);
				P_Overlay.setVisibility(View.GONE);
			}

			if (savedInstanceState.getBoolean("revealanswervisible",false)){
				// Reopens the reveal dialog that was showing when state was saved.
				reveal_answer_btn.performClick();
			}

			// Static flag, set by the delayed overlay runnable after a wrong answer and cleared by
			// the next display state or fresh quiz. It rebuilds the wrong-answer layout with retry
			// and reveal.
			if(L.isIncorrectAnsCondition == true)
			{

				answerBtn.setVisibility(View.GONE);
				changePoseBtn.setVisibility(View.GONE);
				learn_more_btn.setVisibility(View.GONE);
				posesLV.setVisibility(View.GONE);
				p_answer_txt.setVisibility(View.VISIBLE);
				p_answer_txt.setText(L.givenAnswered);
				retry_Btn.setVisibility(View.VISIBLE);
				reveal_answer_btn.setVisibility(View.VISIBLE);
				P_Overlay.setVisibility(View.GONE);

			}
			
			

		}else{
			L.m("here null");
			L.isIncorrectAnsCondition = false;
			ArrayList<PosesList> Global_list = global.getpList();
			// The list is copied so the shuffle does not reorder the global list. The PosesList
			// objects are still shared, so selection flags set here land on them.
			mylist = new ArrayList<PosesList>(Global_list);
			Collections.shuffle(mylist);
			mAdapter = new PosesNameAdapter(getActivity(), R.layout.posename_row, mylist);
			posesLV.setAdapter(mAdapter);
		}

		
		// Set up or restore the tab data for the current tab
		if (savedInstanceState != null && savedInstanceState.getBoolean("dontgopos") != true) {
			answer_PL =  (PosesList) savedInstanceState.getSerializable("answer_PL");
			listViewPosition = savedInstanceState.getInt("listViewPosition", -1);
			L.m("here list "+listViewPosition);
			// mylist came from the bundle in its saved order, so the saved index still points at
			// the same row.
			if (listViewPosition != -1) {
				mylist.get(listViewPosition).setSetSelect(true);
				mAdapter.notifyDataSetChanged();
			}
			
		} else {
			// With nothing tapped, the answer defaults to the top row, so answer_PL is never null
			// when the answer button is pressed.
			answer_PL =  (PosesList) posesLV.getItemAtPosition(0);
			listViewPosition = -1;
		}
		
		
		// Select a pose to quiz
		selectPose_To_Quiz();

		return V;
	}

// Saves the list, the chosen answer, the pose and the visible answer state
// while this tab is shown; otherwise marks the state as not to be restored
	@Override
	public void onSaveInstanceState(Bundle outState) {

		System.out.println("DIV SS Poses => on Saved Instance State");
		// Tab index 2 is this quiz. Saving only then keeps a stale quiz from being restored while
		// another tab is shown.
		if (MainActivity.mTabHost.getCurrentTab() == 2) {

			outState.putSerializable("mylist", mylist);
			outState.putSerializable("answer_PL", answer_PL);
			outState.putInt("poseId", poseId);
			outState.putBoolean("dontgopos", false);
			// A visible learn-more button means an answered state that must be redrawn on restore.
			if(learn_more_btn.getVisibility()== View.VISIBLE )
			{
				outState.putBoolean("loadmorevisible",true);
			}
			if(isRevealAnswerDialogueVisible){
				outState.putBoolean("revealanswervisible",true);
			}
			L.m("here listview "+listViewPosition);
			// Left out when -1; the restore side reads it with a default of -1.
			if (listViewPosition != -1) {
				outState.putInt("listViewPosition", listViewPosition);
			}

		} else {
			System.out.println("DIV SS Poses => nnull else");
			outState.putBoolean("dontgopos", true);
		}

	}


	private void setupChangePoseBtn(Button Btn) {
		Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Un-highlight previous selection
				if (listViewPosition != -1) {
					mylist.get(listViewPosition).setSetSelect(false);
				}
				listViewPosition = -1;
				// Clearing fromChange forces selectPose_To_Quiz to draw a new pose.
				fromChange = false;
				// assign a pose
				selectPose_To_Quiz();
				SetDisplay(STATE_NORMAL);

			}
		});
	}

	private void setupLearn_More_Btn(Button Btn, View v) {
		Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Un-highlight previous selection
				if (listViewPosition != -1) {
					mylist.get(listViewPosition).setSetSelect(false);
					mAdapter.notifyDataSetChanged();
				}
				listViewPosition = -1;
				Intent iDet = new Intent(getActivity(), Pose_Detail_Activity.class);
				iDet.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				iDet.putExtra("row", row);
				startActivity(iDet);
			}
		});
	}

	
	private void setupAnswerBtn(Button Btn, View v) {
		Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	
				// Un-highlight previous selection				
				if (listViewPosition != -1) {
					mylist.get(listViewPosition).setSetSelect(false);
					mAdapter.notifyDataSetChanged();
				}
				listViewPosition = -1;
				Boolean is_Right=false;
				// The choice is right when both names match in the current language.
				if(answer_PL.getPoseName(global.getLanguage()).equals(row.getPoseName(global.getLanguage())))
					is_Right=true;
				showResult(v, is_Right,false);
			}
		});
	}
	
	private void setupRevealAnswerBtn(Button Btn, final View v) {
		Btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				isRevealAnswerDialogueVisible = true;
	// Un-highlight previous selection
				
				if (listViewPosition != -1) {
					mylist.get(listViewPosition).setSetSelect(false);
					mAdapter.notifyDataSetChanged();
				}
				listViewPosition = -1;

	// Set up the alert builder
				String msg = global.getResources().getString(R.string.poseName_Reveal_Try);
				// A positive try_cnt means at least one wrong answer since the last right or
				// revealed one.
				if (try_cnt>0){
					msg = global.getResources().getString(R.string.poseName_Reveal_Try_more);
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					// Not cancelable, so only the two buttons close it. Both clear
					// isRevealAnswerDialogueVisible, which onSaveInstanceState reads.
					alertDialogBuilder.setCancelable(false).setPositiveButton(msg, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
							isRevealAnswerDialogueVisible = false;
							dialog.cancel();
					}
				}).setNegativeButton(global.getResources().getString(R.string.poseName_Reveal_Answer), new DialogInterface.OnClickListener() {								
					public void onClick(DialogInterface dialog,int id) {
						// Setting the answer to the quizzed pose makes showResult print its name.
						answer_PL = row;
						showResult(v, true,true);
						isRevealAnswerDialogueVisible = false;
						dialog.cancel();
					}
				});
				
				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				
			}
		});
	}

	@Override
	public void onDestroyView() {
		// The dialog belongs to this activity's window and the overlay task to this view; a
		// restored fragment opens the dialog again.
		if (alertDialog != null)
			alertDialog.dismiss();
		P_Overlay.removeCallbacks(overlayTask);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
	// Un-highlight previous selection
		if (listViewPosition != -1) {
			mylist.get(listViewPosition).setSetSelect(false);
			mAdapter.notifyDataSetChanged();
		}
		super.onPause();
	}

	private void selectPose_To_Quiz() {
		Random rand = new Random();
		// Restored state keeps poseId. Otherwise a new index from 0 to 26 is drawn, so mylist must
		// hold at least 27 poses. Reshuffling also reorders the answer list, so the default answer
		// is taken again from its new top row.
		if (!fromChange){
			poseId = rand.nextInt(27);
			Collections.shuffle(mylist);
			answer_PL = mylist.get(0);
			mAdapter.notifyDataSetChanged();
			posesLV.smoothScrollToPosition(0);
		}

	// Get the pose to quiz and show its image (thumbnail on phones)
		
		row = mylist.get(poseId);
		
		System.out.println("here is the image poses "+mylist.get(poseId).getimgName()+" "+L.isTablet(getActivity()));
		int imgId;
		// Phones use the thumbnail drawable: imgName "x" loads "thumbx". getIdentifier returns 0
		// when no such drawable exists.
		if(!L.isTablet(getActivity()))
			 imgId = global.getResources().getIdentifier("thumb"+mylist.get(poseId).getimgName(), "drawable", global.getPackageName());
		else
		 imgId = global.getResources().getIdentifier(mylist.get(poseId).getimgName(), "drawable", global.getPackageName());
		poseImg.setImageResource(imgId);

	}

	/**
	 * is_reveal wins over is_Right. Only right and wrong answers pick a random feedback line and
	 * change try_cnt.
	 */
	private void showResult(View v, Boolean is_Right,Boolean is_reveal) {
		
		String randomStr = null;
		String txt = answer_PL.getPoseName(global.getLanguage());
		Integer display_State;
		if (is_reveal==true){
			display_State = STATE_ANSWERED_REVEAL;
			try_cnt=0;
		}else if(is_Right==true){
			String[] array = global.getResources().getStringArray(R.array.learn_names_correct); 
			int rnd = new Random().nextInt(array.length);
			randomStr = array[rnd]; 
			txt += "\n"+getResources().getString(R.string.correct);
			p_answer_random_txt.setTextColor(global.getResources().getColor(R.color.colour_black));
			display_State = STATE_ANSWERED_RIGHT;
			try_cnt=0;
		} else {
			String[] array = global.getResources().getStringArray(R.array.learn_names_incorrect); 
			int rnd = new Random().nextInt(array.length);
			randomStr = array[rnd]; 
			txt += "\n"+getResources().getString(R.string.incorrect);
			p_answer_random_txt.setTextColor(global.getResources().getColor(R.color.colour_white));
			display_State = STATE_ANSWERED_WRONG;	
			try_cnt++;
		}
		
// Update the feedback text view with appropriate text
		p_answer_txt.setText(txt);
		
// Update the random feedback text view
		if (randomStr != null)
			p_answer_random_txt.setText(randomStr);
		
// set display
		SetDisplay(display_State);

// Store pose string for screen rotation purposes
		L.givenAnswered = txt;
	}
	
	
	
	


	/**
	 * States 0 to 3 set which buttons, list, text and overlay are visible. Right and wrong also
	 * start the overlay timer below.
	 */
	private void SetDisplay(int state){
		// A pending overlay task is run now, so the state set below replaces its result.
		if (overlayTask != null) {
			P_Overlay.removeCallbacks(overlayTask);
			overlayTask.run();
		}
		L.isIncorrectAnsCondition = false;
		switch (state) {
		case STATE_NORMAL:
		// Set buttons vis/invis
			answerBtn.setVisibility(View.VISIBLE);
			changePoseBtn.setVisibility(View.VISIBLE);
			learn_more_btn.setVisibility(View.GONE);
			posesLV.setVisibility(View.VISIBLE);
			p_answer_txt.setVisibility(View.GONE);
			retry_Btn.setVisibility(View.GONE);
			reveal_answer_btn.setVisibility(View.VISIBLE);
			if (P_Overlay != null)
				P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_white));
			
			break;
			
		case STATE_ANSWERED_REVEAL:
			// Set buttons vis/invis
			answerBtn.setVisibility(View.GONE);
			changePoseBtn.setVisibility(View.VISIBLE);
			learn_more_btn.setVisibility(View.VISIBLE);
			posesLV.setVisibility(View.GONE);
			p_answer_txt.setVisibility(View.VISIBLE);
			retry_Btn.setVisibility(View.GONE);
			reveal_answer_btn.setVisibility(View.GONE);
			P_Overlay.setVisibility(View.GONE);
			break;
		case STATE_ANSWERED_RIGHT:
			// Read by the delayed runnable to decide what to show after the overlay.
			L.ansRight = true;
			// Set buttons vis/invis
			answerBtn.setVisibility(View.GONE);
			changePoseBtn.setVisibility(View.VISIBLE);
			posesLV.setVisibility(View.GONE);
			p_answer_txt.setVisibility(View.GONE);
			retry_Btn.setVisibility(View.GONE);
			reveal_answer_btn.setVisibility(View.GONE);
			P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_right_answer_over));
			P_Overlay.setVisibility(View.VISIBLE);
			break;
		case STATE_ANSWERED_WRONG: L.ansRight = false;
			// Set buttons vis/invis
			answerBtn.setVisibility(View.GONE);
			changePoseBtn.setVisibility(View.GONE);
			learn_more_btn.setVisibility(View.GONE);
			posesLV.setVisibility(View.GONE);
			p_answer_txt.setVisibility(View.GONE);
			retry_Btn.setVisibility(View.VISIBLE);
			reveal_answer_btn.setVisibility(View.VISIBLE);
			P_Overlay.setBackgroundColor(global.getResources().getColor(R.color.colour_wrong_answer_over));
			P_Overlay.setVisibility(View.VISIBLE);
			break;
		}
		
		
		// Right and wrong only. 3000 ms later the overlay hides and the text shows; a right answer
		// adds learn-more, a wrong one sets the retry flag. A state set before then runs the task
		// at once, above.
		if(state>=STATE_ANSWERED_RIGHT)
		{P_Overlay.postDelayed(overlayTask = new Runnable() {
			public void run() {
				overlayTask = null;
// Make overlay vis/invis
				P_Overlay.setVisibility(View.GONE);
				p_answer_txt.setVisibility(View.VISIBLE);
				if(L.ansRight==true){
					learn_more_btn.setVisibility(View.VISIBLE);
					L.isIncorrectAnsCondition = false;
				}
				else{
					L.isIncorrectAnsCondition = true;
				}
				
			}
		}, 3000);
	}
	}
}
