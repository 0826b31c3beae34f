/*
 * Keeps no count of its own: the children's selected flags are the whole state.
 */
package com.jb.gocaller.theme.free.bluelight.xlhratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of star views. The layout gives the stars; this class marks how many are selected.
 */
public class XLHRatingBar extends LinearLayout {

	public XLHRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Selects the first count stars and unselects the rest.
	 */
	public void setCountSelected(int count) {
		for (int i = 0; i < getChildCount(); i++) {
			// A count of 0 or less clears every star, one above the child count fills all; 3 on
			// four stars selects stars 0 to 2.
			getChildAt(i).setSelected(i < count);
		}
	}
}
