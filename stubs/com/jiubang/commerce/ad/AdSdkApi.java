/*
 * Stand-in for the maker's ad SDK (not served): a click statistic is written to the log under the
 * tag "AdSdkApi", with the tab and the package of the app that counts it.
 */
package com.jiubang.commerce.ad;

import android.content.Context;
import android.util.Log;

import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdWrapper;

public class AdSdkApi {

	public static final String TAG = "AdSdkApi";

	public static void sdkAdClickStatistic(Context context, BaseModuleDataItemBean bean,
			SdkAdSourceAdWrapper adWrapper, String tab) {
		Log.i(TAG, "click " + tab + " " + context.getPackageName());
	}
}
