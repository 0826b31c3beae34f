/*
 * Holds screen metrics in static fields, converts between dp and px with them, reads the status
 * bar height by reflection, and checks whether a package is installed. dip2px and px2dip depend on
 * sScale, which stays 0 until setScreen has run.
 */
package com.jb.gocaller.theme.free.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class Utils {

	public static int sScreenWidth, sScreenHeight;
	public static float sScale;
	public static int statusBarHeight = 0;
	/**
	 * 适配屏幕宽度高度
	 * 
	 * @param context
	 */
	public static void setScreen(Context context) {
		DisplayMetrics mDm = context.getResources().getDisplayMetrics();
		sScreenWidth = mDm.widthPixels;
		sScreenHeight = mDm.heightPixels;
		sScale = context.getResources().getDisplayMetrics().density;

	}

	/**
	 * 
	 * 获取状态栏的高度
	 * 
	 * 
	 * 
	 * */

	public static void getStatusBarHeight(Context context) {

		try {

			// Reads the internal dimen ID for status_bar_height by reflection and converts it to
			// pixels. On any failure, statusBarHeight keeps its previous value.
			Class<?> c = Class.forName("com.android.internal.R$dimen");

			Object o = c.newInstance();

			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(o).toString());

			statusBarHeight = context.getResources().getDimensionPixelSize(x);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	/**
	 * dip转为PX
	 * 
	 * @param dipValue
	 */
	public static int dip2px(float dipValue) {

		// Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
		// + 0.5 = 5.
		return (int) (dipValue * sScale + 0.5f);

	}
	/**
	 * PX转为dip
	 * 
	 * @param pxValue
	 */
	public static int px2dip(float pxValue) {

		return (int) (pxValue / sScale + 0.5f);

	}
	public static boolean isApkExist(Context context, String packageName) {
		boolean isApkExist = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed; any
			// exception leaves the result false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			isApkExist = true;
		} catch(PackageManager.NameNotFoundException e) {

		} catch(Exception e) {
		}
		return isApkExist;
	}

}
