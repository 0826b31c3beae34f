/*
 * Animates a square icon made of three bitmaps: while running, each frame draws tip1 and a moving
 * tip2 into an offscreen layer, then masks the layer with tip3 through DST_IN. startAnim sets the
 * start time and begins a loop in which onDraw invalidates itself; stopAnim clears the flag, so
 * the next draw falls back to ImageView drawing and the loop ends.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.jb.gocaller.theme.free.util.DrawUtils;

public class TipView extends ImageView {

	Paint mPaint = new Paint();

	PorterDuffXfermode mXfermode;

	private static final int TIME = 2000;

	private long mStartTime = 0;
	private boolean mRef = false;

	/**
	 * Side is sWidthPixels * 60 / S_DEFAULT_WIDTH, multiplied before dividing; if sWidthPixels
	 * were twice S_DEFAULT_WIDTH the side would be 120, so the static width must be set before
	 * construction.
	 */
	Bitmap mTip1 = Bitmap
			.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.music_tip1), DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH,
					DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH, true);
	Bitmap mTip2 = Bitmap
			.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.music_tip2), DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH,
					DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH, true);
	Bitmap mTip3 = Bitmap
			.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.music_tip3), DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH,
					DrawUtils.sWidthPixels * 60 / RootView.S_DEFAULT_WIDTH, true);

	public TipView(Context context) {
		super(context);
		mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		mPaint.setXfermode(mXfermode);
	}

	public void startAnim() {
		mStartTime = System.currentTimeMillis();
		mRef = true;
		invalidate();
	}

	public void stopAnim() {
		mRef = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mRef) {
			long time = System.currentTimeMillis() - mStartTime;
			// With tip2 120 px high, its offset is 60 px at t=0, 30 px at t=0.25 and near -60 px
			// as t nears 1.
			float t = time * 1.0f / TIME;
			// The layer covers only tip1's bounds, so drawing outside it is cut off.
			int layer = canvas.saveLayer(0, 0, mTip1.getWidth(), mTip1.getHeight(), null,
					Canvas.ALL_SAVE_FLAG);
			if (t < 1) {
				canvas.save();
				canvas.drawBitmap(mTip1, 0, 0, null);
				canvas.translate(0, mTip2.getHeight() / 2 - mTip2.getHeight()
						* t);
				canvas.drawBitmap(mTip2, 0, 0, null);
				canvas.translate(0, -(mTip2.getHeight() / 2 - mTip2.getHeight()
						* t));
				// DST_IN keeps layer pixels only where tip3 is opaque.
				canvas.drawBitmap(mTip3, 0, 0, mPaint);
				canvas.restore();
			} else {
				canvas.drawBitmap(mTip1, 0, 0, null);
				// Placed a full height down, tip2 falls outside the layer; resetting the clock
				// starts a new sweep next frame.
				canvas.drawBitmap(mTip2, 0, mTip2.getHeight(), null);
				canvas.drawBitmap(mTip3, 0, 0, mPaint);
				mStartTime = System.currentTimeMillis();
			}
			// Composites the layer, masked by tip3, onto the canvas.
			canvas.restoreToCount(layer);
			invalidate();
		} else {
			super.onDraw(canvas);
		}
	}
}
