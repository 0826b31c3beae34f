/*
 * Overrides only isFocused; real focus handling stays that of TextView, and inflation from XML is
 * the only way to create it, since the sole constructor takes attributes.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always counts as focused, so that ellipsize="marquee" scrolls its text.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
