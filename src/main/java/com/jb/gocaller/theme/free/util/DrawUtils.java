/*
 * Copies the screen size from Utils into its own static fields when resetDensity runs; until then
 * both fields read 0.
 */
package com.jb.gocaller.theme.free.util;

import android.content.Context;

/**
 * Screen sizes for the lock screen views. The work is done by Utils; this class keeps the names
 * the views use.
 */
public class DrawUtils {

	public static int sWidthPixels, sHeightPixels;

	/**
	 * Must run before any view reads the sizes, because their field initialisers use them.
	 */
	public static void resetDensity(Context context) {
		Utils.setScreen(context);
		sWidthPixels = Utils.sScreenWidth;
		sHeightPixels = Utils.sScreenHeight;
	}

	public static int getStatusBarHeight(Context context) {
		// The height is read from Utils.statusBarHeight after this call, so it holds whatever that
		// call left there.
		Utils.getStatusBarHeight(context);
		return Utils.statusBarHeight;
	}

	public static int dip2px(float dipValue) {
		return Utils.dip2px(dipValue);
	}
}
