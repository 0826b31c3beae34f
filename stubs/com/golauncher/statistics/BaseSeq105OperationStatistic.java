/*
 * Stand-in for the maker's statistics library (not served): each event is written to the log
 * under the tag "Statistic105".
 */
package com.golauncher.statistics;

import android.content.Context;
import android.util.Log;

public class BaseSeq105OperationStatistic {

	public static final String TAG = "Statistic105";

	public static void showFor105Operation(Context context, int adKey) {
		Log.i(TAG, "show " + adKey);
	}

	public static void clickFor105Peration(Context context, int adKey) {
		Log.i(TAG, "click " + adKey);
	}
}
