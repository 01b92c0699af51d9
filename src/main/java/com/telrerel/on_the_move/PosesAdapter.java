/*
 * Adapts a list of PosesList entries into rows that show each pose's name in the current language
 * and its thumbnail, reusing row views through a PoseHolder stored as the view tag.
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PosesAdapter extends ArrayAdapter<PosesList> {
	Context context;
	int layoutResourceId;
	List<PosesList> plObject = null;
	private Global global;

	public PosesAdapter(Context context, int layoutResourceId, List<PosesList> plObjects) {

		super(context, layoutResourceId, plObjects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.plObject = plObjects;
		global=((Global)Global.getAppContext());

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		View row = convertView;
		PoseHolder holder = null;

		// A row is inflated only when there is no view to recycle; recycled rows keep their
		// holder, so findViewById runs once per row view.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new PoseHolder();
			holder.poseName = (TextView) row.findViewById(R.id.poseName);
			holder.poseImg = (ImageView) row.findViewById(R.id.poseImg);
			row.setTag(holder);
		}else {
			holder = (PoseHolder) row.getTag();
		}

		holder.poseName.setText(this.plObject.get(pos).getPoseName(global.getLanguage()));
		int imgId=context.getResources().getIdentifier(this.plObject.get(pos).getThumb(), "drawable", context.getPackageName());
		// getIdentifier returns 0 for an unknown thumbnail name, and such rows show pranayama1
		// instead.
		if (imgId != 0 ) {
			holder.poseImg.setImageResource(imgId);
		}else {
			holder.poseImg.setImageResource(R.drawable.pranayama1);
		}
		return row;
	}

	static class PoseHolder {
		TextView poseName;
		ImageView poseImg;
	}

}
