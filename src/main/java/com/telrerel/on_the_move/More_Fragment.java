package com.telrerel.on_the_move;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrerel.on_the_move.util.L;

/**
 * More tab: an image over a hidden colour map; the colour under a tap chooses the link to open.
 */
public class More_Fragment extends Fragment {

	private ImageView img_MORE;
	private ImageView img_MAP;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		L.isTabFour=false;

		// Inflate the layout for this fragment
		View V = inflater.inflate(R.layout.fragment_more, container, false);

		img_MORE = (ImageView)V.findViewById(R.id.more_img);
		img_MAP = (ImageView)V.findViewById(R.id.more_map);


		img_MORE.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {

				final int action = ev.getAction();
				final int evX = (int) ev.getX();
				final int evY = (int) ev.getY();
				String goto_uri = "";
				boolean handledHere = false;

				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Returning true on ACTION_DOWN is what makes this view receive the
						// matching ACTION_UP.
						handledHere = true;
						break;
					case MotionEvent.ACTION_UP: {

						// the hidden map image encodes the link areas by colour
						int touchColor = getHotspotColor(img_MAP, evX, evY);
						ColourTool ct = new ColourTool();
						int tolerance = 25;

						// Checked in the order red, blue, yellow; any other colour, including 0
						// when the map is missing, opens the general link.
						if (ct.closeMatch(Color.RED, touchColor, tolerance)) {
							goto_uri = getResources().getString(R.string.url_hyd_android_hpk);
						} else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
							goto_uri = getResources().getString(R.string.url_hyd);
						} else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)) {
							goto_uri = getResources().getString(R.string.url_hyd_android_hym);
						} else {
							goto_uri = getResources().getString(R.string.url_hyd_android);
						}
						handledHere = true;break;
					}
					default:
				}
				// goto_uri is set only on ACTION_UP, so only a completed tap opens a link.
				if (handledHere && goto_uri.length()>0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goto_uri));
					startActivity(intent);
				}

				return handledHere;

			}
		});

		return V;
	}

	/**
	 * Touch coordinates come from img_MORE but the pixel comes from map, so both views need the
	 * same size and position. Returns 0 when map is null or when x or y falls outside the bitmap,
	 * as when a press is released beyond the image's edge.
	 */
	public int getHotspotColor(ImageView map, int x, int y) {
		Bitmap hotspots;
		int hc = 0;
		if (map != null) {
			map.setDrawingCacheEnabled(true);
			hotspots = Bitmap.createBitmap(map.getDrawingCache());
			if (hotspots != null) {
				// The cache is released only after the bitmap copy is made.
				map.setDrawingCacheEnabled(false);
				if (x >= 0 && y >= 0 && x < hotspots.getWidth() && y < hotspots.getHeight())
					hc = hotspots.getPixel(x, y);
			}

		}

		return hc;

	}
}
