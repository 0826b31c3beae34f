/*
 * A single lazily created instance is shared by every caller; recyleAllBitmap empties its list in
 * one pass.
 */
package com.jb.gocaller.theme.free.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bitmaps of the lock screen so that they can be released together.
 */
public class BitmapManager {

	private static BitmapManager sInstance;
	private List<Bitmap> mBitmaps = new ArrayList<Bitmap>();

	public static synchronized BitmapManager getInstance(Context context) {
		// The method is synchronized, so racing first calls still get a single instance.
		if (sInstance == null) {
			sInstance = new BitmapManager();
		}
		return sInstance;
	}

	/**
	 * Recycles every bitmap held and forgets them.
	 */
	public synchronized void recyleAllBitmap() {
		for (Bitmap bitmap : mBitmaps) {
			// Nulls and already recycled bitmaps are skipped; clearing afterwards makes a second
			// call do nothing.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		mBitmaps.clear();
	}
}
