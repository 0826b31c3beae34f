/*
 * Stand-in for the maker's advert utilities (not served): app checks through the PackageManager
 * and links opened in whatever handles them.
 */
package com.jiubang.business.advert.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtil {

	public static boolean isAppExist(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the link in a new task; nothing happens when no app handles it.
	 */
	public static void gotoDownload(String link, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
