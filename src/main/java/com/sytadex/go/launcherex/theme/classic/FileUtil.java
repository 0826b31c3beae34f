/*
 * Stateless static helpers; each call reads the device values afresh.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.content.Context;
import android.os.Environment;

public class FileUtil {

	/**
	 * dip to px at the screen density of the given context.
	 */
	public static int dip2px(float dipValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * The external storage path.
	 */
	public static String getSdDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
