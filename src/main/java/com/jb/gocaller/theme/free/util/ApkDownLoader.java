/*
 * Opens app download pages through VIEW intents. Market links are aimed at the Google Play
 * package, and plain links go first to the stock browser package and then to any app that handles
 * the link. Each method reports success as a boolean, and every intent carries
 * FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
 */
package com.jb.gocaller.theme.free.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jb.gocaller.theme.free.bluelight.R;

public class ApkDownLoader {
	/**
	 * 跳转进谷歌市场
	 * 
	 * @param pkgName
	 *            谷歌市场应用包名
	 * @param aContext
	 * @return 是否现在谷歌市场成功
	 */
	public static boolean downloadApkFromMarket(String pkgName, Context aContext) {
		boolean succ = false;
		// A null context or package name returns false without trying to launch anything.
		if (aContext != null && pkgName != null) {
			String marketuriString = "market://details?id=" + pkgName;
			succ = downloadApkFromMarketLink(marketuriString, aContext);
		}
		return succ;
	}

	/**
	 * 跳到GooolePlay 下载页面
	 * 
	 * @param marketLink
	 * @param aContext
	 */
	public static boolean downloadApkFromMarketLink(String marketLink,
			Context aContext) {
		// If Play is missing, a toast is shown and the method still returns true; only other
		// exceptions make it return false.
		boolean succ = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			aContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(aContext, R.string.google_market_not_found,
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			succ = false;
		}
		return succ;
	}

	/**
	 * 跳转进浏览器下载页面
	 * 
	 * @param link
	 * @param aContext
	 * @return 是否现在浏览器成功
	 */
	public static boolean downloadApkFromServer(String link, Context aContext) {
		return downloadApkFromServer(link, true, aContext);
	}

	/**
	 * 下载页面
	 * 
	 * @param link
	 * @param systemBrowser
	 * @param aContext
	 */
	public static boolean downloadApkFromServer(String link,
			boolean systemBrowser, Context aContext) {
		boolean succ = false;
		if (link != null) {
			Uri browserUri = Uri.parse(link);
			if (browserUri != null) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						browserUri);
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Tries the com.android.browser package first; if that is not found, it recurses
				// once with systemBrowser false so that any app can handle the link.
				if (systemBrowser) {
					browserIntent.setPackage("com.android.browser");
					try {
						aContext.startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						return downloadApkFromServer(link, false, aContext);
					}
				} else {
					try {
						aContext.startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						// Returns false when nothing can handle the link.
						return succ;
					}
				}
			}
			succ = true;
		}
		return succ;
	}
}
