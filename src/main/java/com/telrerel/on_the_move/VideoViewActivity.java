/*
 * Plays a class video full screen with the system media controls, picking a file in external
 * storage from the intent extras. A "videoname" extra of "35", "60", "90" or "intro" selects a
 * fixed file. Otherwise the ninety-minute file is opened and sought to an hh:mm:ss offset that
 * Database returns for the "name" extra. The playback position is kept across state saving, and
 * the prepared listener starts or pauses depending on it.
 */
package com.telrerel.on_the_move;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telrerel.on_the_move.util.L;

import java.io.File;

public class VideoViewActivity extends Activity {
	private MediaController mMediaController;
	private VideoView mVideoView;
	/**
	 * Set by onSaveInstanceState and cleared by onResume, so a saved position is re-applied once
	 * per save.
	 */
	private boolean fromSave;
	private int result;
	/**
	 * Milliseconds. Zero makes the prepared listener start playback, and any other value makes it
	 * pause.
	 */
	private int position = 0;
	/**
	 * Bundle kept from the last onSaveInstanceState, read by onResume while fromSave is set.
	 */
	Bundle saveInstance;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		/*
		 * Hide the title
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*
		 * Make the activity full screen
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoview_main);

		mMediaController = new MediaController(VideoViewActivity.this);

		mVideoView = (VideoView) findViewById(R.id.video);
		/* Hook up the MediaController to the VideoView */
		mVideoView.setMediaController(mMediaController);

		try {
			/*
			 * Pick the video file; without a "videoname" extra, play the
			 * 90 minute class from the offset stored for "name"
			 */
			if (getIntent().hasExtra("videoname")) {
				// Matching ignores case, and a value matching none of the four leaves no video
				// path set.
				if (getIntent().getStringExtra("videoname").equalsIgnoreCase(
						"35")) {
					mVideoView
							.setVideoPath(Environment
									.getExternalStorageDirectory()
									+ File.separator + "thirtyfiveminclass.mp4");
				} else if (getIntent().getStringExtra("videoname")
						.equalsIgnoreCase("60")) {
					mVideoView
							.setVideoPath(Environment
									.getExternalStorageDirectory()
									+ File.separator + "sixtyminclass.mp4");
				} else if (getIntent().getStringExtra("videoname")
						.equalsIgnoreCase("90")) {
					mVideoView
							.setVideoPath(Environment
									.getExternalStorageDirectory()
									+ File.separator + "nintyminclass.mp4");
				} else if (getIntent().getStringExtra("videoname")
						.equalsIgnoreCase("intro")) {
					mVideoView.setVideoPath(Environment
							.getExternalStorageDirectory()
							+ File.separator + "introwarnings.mp4");
				}
			} else {
				L.m("here name is " + getIntent().getStringExtra("name"));
				Database db = new Database(VideoViewActivity.this);

				L.m("duration"
						+ db.getVideoDuration(getIntent().getStringExtra(
								"name")));
				L.m("here "
						+ Environment.getExternalStorageDirectory()
						+ File.separator + "nintyminclass.mp4");
				mVideoView.setVideoPath(Environment
						.getExternalStorageDirectory()
						+ File.separator + "nintyminclass.mp4");

				String s = db.getVideoDuration(getIntent().getStringExtra(
						"name"));
				// hh:mm:ss
				String s1[] = s.split(":");
				// For "01:02:03" the parts give 3000 + 120000 + 3600000 = 3723000 ms; fewer than
				// three parts or a non-number throws into the catch below.
				int seconds = Integer.parseInt(s1[2]) * 1000;
				int minute = Integer.parseInt(s1[1]) * 60 * 1000;
				int hr = Integer.parseInt(s1[0]) * 60 * 60 * 1000;
				long total = seconds + minute + hr;
				mVideoView.requestFocus();

				// Jump to the stored offset in milliseconds
				L.m("here total " + total);
				mVideoView.seekTo((int) total);

			}

		} catch (Exception e) {
			// Any failure while picking the file or parsing the offset is only logged, so the
			// activity stays open and the listener below is still attached.
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				if (position == 0) {
					// VideoView will start playing after preparation is
					// complete
					mVideoView.start();
				} else {
					L.m("here pause ");
					if (mVideoView.canPause()) {
						mVideoView.pause();
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (fromSave) {
			fromSave = false;
			L.m("onResume");
			// Reads the bundle stored by onSaveInstanceState, so that call must have run first; a
			// non-zero value here also makes onPrepared pause instead of start.
			position = saveInstance.getInt("Position");
			L.m("onResume position " + position);
			mVideoView.seekTo(position);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		fromSave = true;
		L.m("onSaveInstanceState");
		position = mVideoView.getCurrentPosition();
		savedInstanceState.putInt("Position", mVideoView.getCurrentPosition());
		L.m("onSaveInstanceState position " + position);
		// The view is suspended after the position is captured, and onResume seeks back to that
		// position.
		mVideoView.suspend();
		saveInstance = savedInstanceState;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		L.m("onRestoreInstanceState");
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		position = savedInstanceState.getInt("Position");
		L.m("onRestoreInstanceState position " + position);
		// A restored non-zero position makes the prepared listener pause at this point rather than
		// start.
		mVideoView.seekTo(position);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		L.m("back");

	}

}
