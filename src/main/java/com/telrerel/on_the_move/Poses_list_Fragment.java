/*
 * Shows the app-wide pose list in a ListView and opens the detail screen for a tapped pose.
 * onCreate takes the Global instance, and onCreateView inflates the layout, wires the click
 * handler and binds mylist from Global to a PosesAdapter. The click handler looks up the same
 * mylist by position and sends that PosesList to Pose_Detail_Activity as the serialized extra
 * "row".
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrerel.on_the_move.util.L;

import java.util.ArrayList;

public class Poses_list_Fragment extends Fragment {

	private ListView poseslistView;
	
	private Context ctx;
	private PosesAdapter mAdapter;
	private ArrayList<PosesList> mylist;
	private Global global = null;
	private static Poses_list_Fragment sInstance;	
	
	public Poses_list_Fragment() {
		// Required empty public constructor
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		global = (Global) Global.getAppContext();
		
		L.isTabFour = false;
		
		
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		
		View V = inflater.inflate(
				R.layout.fragment_poses_list, container, false);
		
		poseslistView = (ListView)V.findViewById(R.id.poseslistView);
		
		poseslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long l) {
				Intent iDet;		
				// mylist is assigned further down, but clicks only arrive after onCreateView
				// returns, so it is set by then; the adapter shares the same list, so positions
				// line up.
				PosesList row = mylist.get(pos);		 	
				
				iDet = new Intent(Poses_list_Fragment.this.getActivity(),
						Pose_Detail_Activity.class);
				
				iDet.putExtra("row", row);
				startActivity(iDet);
				
			}
		});
		
		mylist = global.getpList();
		mAdapter = new PosesAdapter(getActivity().getBaseContext(), R.layout.pose_row,
				mylist);
		poseslistView.setAdapter(mAdapter);

		return V;
	}


}
