/*
 * Stand-in for the host caller app's theme core (not rebuilt here): the base of the full-screen
 * incoming-call view that the host creates and shows.
 */
package com.jb.gocaller.theme.core;

import android.content.Context;
import android.util.AttributeSet;

public class ThemeFullScreenBaseView extends ThemeBaseView {

	public ThemeFullScreenBaseView(Context context) {
		this(context, null);
	}

	public ThemeFullScreenBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThemeFullScreenBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
