/*
 * Adapts a list of PosesListCompact items for a ListView, showing each pose name in the language
 * chosen by Global, and reuses rows through a PoseHolder kept in the view tag. It keeps the
 * ArrayAdapter item count, since getCount is not overridden.
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class PosesSeqAdapter extends ArrayAdapter<PosesListCompact> {
	// Declare Variables
	Context context;
	List<PosesListCompact> plObject = null;
	int layoutResourceId;
	private Global global;

	public PosesSeqAdapter(Context context, int layoutResourceId,
			List<PosesListCompact> plObjects) {
		super(context, layoutResourceId, plObjects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.plObject = plObjects;
		
		global = (Global) Global.getAppContext();
	}


	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		PoseHolder holder = null;
		View row = convertView;

		// Only a freshly inflated row needs its text view looked up; a recycled row already
		// carries its holder.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new PoseHolder();
			holder.poseName = (TextView) row.findViewById(R.id.seq_poseName_txt);

			row.setTag(holder);
		} else {
			holder = (PoseHolder) row.getTag();
		}

		holder.poseName.setText(plObject.get(pos).getPoseName(global.getLanguage()));

		return row;
	}

	static class PoseHolder {
		TextView poseName;
	}

}
