/*
 * Stand-in for the host caller app's theme core (not rebuilt here): the base of the floating call
 * panel that the host creates and shows.
 */
package com.jb.gocaller.theme.core;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ThemeDialogBaseView extends ThemeBaseView {

	public ThemeDialogBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The caller's data, with the number's category (level 1-4, type 0-3) when it has one.
	 */
	public abstract void setBaseInfo(String name, String number, String attribution,
			String localInterceptInfo, String yellowPageInfo, String interceptExp,
			String interceptInfo, int level, String category, int categoryType);
}
