/*
 * Holds static state that several fragments read and write, which lasts as long as the process,
 * plus a fixed-tag debug logger and a screen-size test.
 */
package com.telrerel.on_the_move.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Log helper, device check and the flags the tab fragments share.
 */
public class L {
	public static boolean isTabFour = false;
	/** Set once a wrong answer's overlay has gone, so a recreated quiz shows retry and reveal. */
	public static boolean isIncorrectAnsCondition = false;
	public static boolean ansRight = false;
	/** The last answer text shown by the pose-name quiz, shown again after rotation. */
	public static String givenAnswered = "";

	/**
	 * One tag for every message, so all of them can be filtered together.
	 */
	public static void m(String message) {
		Log.d("on_the_move", message);
	}

	/**
	 * Large and extra-large screens count as tablets.
	 */
	public static boolean isTablet(Context context) {
		// The masked bits are an ordered size code, so UNDEFINED, SMALL and NORMAL all fall below
		// LARGE.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
