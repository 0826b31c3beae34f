package com.jb.gocaller.theme.free.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageRectUtils {

	/**
	 * 获取view在界面中的矩形块
	 */
	public static RectF getViewRect(View view) {
		int[] location = new int[2];
		// Get the x, y location and store it in location[0] and location[1]
		view.getLocationInWindow(location);
		// Initialize the Rect with these values
		int vLeft = location[0];
		int vTop = location[1];
		RectF mViewRect = new RectF(vLeft, vTop, vLeft + view.getWidth(), vTop
				+ view.getHeight());
		return mViewRect;
	}

	/**
	 * 获取ImageView中的图片实际占用Size
	 * 
	 * @param view
	 */
	private static float[] getCurrentSize(ImageView view) {
		// With no drawable the size stays {0, 0}, and getDrawableRect then gives a zero-size rect
		// at the view's centre.
		float[] result = { 0f, 0f };
		Drawable mDrawable = view.getDrawable();
		if (mDrawable != null) {
			Rect bounds = mDrawable.getBounds();
			int width = bounds.width();
			int height = bounds.height();
			Matrix matrix = view.getImageMatrix();
			// getValues needs at least 9 slots. Index 0 is the x scale and index 4 the y scale.
			// For example, bounds 200 wide at scale 1.5 gives 300.
			float[] values = new float[10];
			matrix.getValues(values);
			result[0] = width * values[0];
			result[1] = height * values[4];
		}
		return result;
	}

	/**
	 * 获取ImageView图片矩形框的位置
	 */
	public static RectF getDrawableRect(ImageView view) {
		float curSize[] = getCurrentSize(view);
		float ViewWidth = view.getWidth();
		float Viewheight = view.getHeight();
		int[] location = new int[2];
		// Get the x, y location and store it in location[0] and location[1]
		view.getLocationInWindow(location);
		// Initialize the Rect with these values
		int vLeft = location[0];
		int vTop = location[1];

		// Assumes the image is centred in the view. For example, a 400-wide view with a 300-wide
		// image gives 50 on each side.
		float widthDistance = (ViewWidth - curSize[0]) / 2;
		float heightDistance = (Viewheight - curSize[1]) / 2;

		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
		int bLeft = (int) (vLeft + widthDistance + 0.5);
		int bTop = (int) (vTop + heightDistance + 0.5);
		int bRight = (int) (bLeft + curSize[0] + 0.5f);
		int bBottom = (int) (bTop + curSize[1] + 0.5f);
		RectF bRect = new RectF(bLeft, bTop, bRight, bBottom);
		return bRect;
	}
}
