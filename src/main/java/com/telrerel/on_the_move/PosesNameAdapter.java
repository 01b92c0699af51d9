/*
 * Adapts a list of PosesList items for a ListView, drawing each row as one text view that shows
 * the pose name in the language Global.getLanguage() returns at draw time. Each row is inflated
 * once and then reused, with a PoseHolder stored as the view tag so the text view is not looked up
 * again.
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class PosesNameAdapter extends ArrayAdapter<PosesList> {
	// Declare Variables
	Context context;
	List<PosesList> plObject = null;
	int layoutResourceId;
	private Global global;

	public PosesNameAdapter(Context context, int layoutResourceId,
			List<PosesList> plObjects) {
		super(context, layoutResourceId, plObjects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.plObject = plObjects;
		
		// Requires the application context to be a Global instance, or the cast throws
		// ClassCastException.
		global = (Global) Global.getAppContext();
	}

	@Override
	public int getCount() {
		return plObject.size();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		PoseHolder holder = null;
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new PoseHolder();
			holder.poseName = (TextView) row.findViewById(R.id.poseName_txt);

			row.setTag(holder);
		} else {
			holder = (PoseHolder) row.getTag();
		}

		// Both branches set the background because a recycled row may still carry the highlight of
		// the item it showed before.
		if (plObject.get(pos).isSetSelect()){
			row.setBackgroundResource(R.drawable.lv_selected);
		}
			
		
     else
     	row.setBackgroundColor(Color.TRANSPARENT);
	 
		holder.poseName.setText(plObject.get(pos).getPoseName(global.getLanguage()));

		return row;
	}

	static class PoseHolder {
		TextView poseName;
	}

}
