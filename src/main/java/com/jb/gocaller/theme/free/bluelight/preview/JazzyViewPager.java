/*
 * Keeps a position-to-object map beside the normal ViewPager, filled and emptied by the caller
 * through setObjectForPosition, removeObjectForPosition and clearObject. findViewFromObject then
 * matches the kept object against the attached children with the adapter's isViewFromObject.
 */
package com.jb.gocaller.theme.free.bluelight.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that remembers the page object of each position, so that a page view can be found
 * again by its position.
 */
public class JazzyViewPager extends ViewPager {

	/**
	 * Page transitions. Standard draws the pages as they are.
	 */
	public enum TransitionEffect {
		Standard
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	/**
	 * A new object for a position replaces the old one; entries stay until the caller removes or
	 * clears them.
	 */
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}

	/**
	 * The child whose adapter object is the one kept for this position, or null.
	 */
	public View findViewFromObject(int position) {
		Object o = mObjs.get(Integer.valueOf(position));
		PagerAdapter adapter = getAdapter();
		if (o == null || adapter == null) {
			return null;
		}
		// Only pages the pager has attached are children, so a position whose page is not attached
		// gives null even when its object is kept.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (adapter.isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	public void removeObjectForPosition(int position) {
		mObjs.remove(Integer.valueOf(position));
	}

	public void clearObject() {
		mObjs.clear();
	}
}
