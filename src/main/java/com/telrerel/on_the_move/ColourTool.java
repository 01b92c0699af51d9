/*
 * Tests two packed colours for near-equality channel by channel, ignoring alpha.
 */
package com.telrerel.on_the_move;

import android.graphics.Color;

/**
 * Compares colours read from the More tab's hidden map.
 */
public class ColourTool {

	/**
	 * True when red, green and blue each differ by no more than tolerance.
	 */
	public boolean closeMatch(int color1, int color2, int tolerance) {
		// With tolerance 10, red 100 against 108 passes but 100 against 111 fails.
		return Math.abs(Color.red(color1) - Color.red(color2)) <= tolerance
				&& Math.abs(Color.green(color1) - Color.green(color2)) <= tolerance
				&& Math.abs(Color.blue(color1) - Color.blue(color2)) <= tolerance;
	}
}
