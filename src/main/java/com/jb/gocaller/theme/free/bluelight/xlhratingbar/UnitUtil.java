/*
 * Reads the value afresh on every call, so nothing is cached and it follows rotation.
 */
package com.jb.gocaller.theme.free.bluelight.xlhratingbar;

import android.content.Context;

public class UnitUtil {

	/**
	 * The display width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
