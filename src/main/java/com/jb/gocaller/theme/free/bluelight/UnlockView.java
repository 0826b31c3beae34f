/*
 * Builds the clock and the battery handle in its constructor, then turns touches on the handle
 * into one of the three MoveEvent callbacks. onTouchEvent keeps the drag state across DOWN, MOVE
 * and UP in mDragging and the down position, moves the battery with the finger and snaps it back
 * on release. The ILockView lifecycle methods are empty except onResume, which refreshes the
 * clock.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Middle of the lock screen: the analog clock fills it and the battery sits at its centre, which
 * is also the clock's pivot. The battery is the handle: dragged right past a third of the width it
 * accepts, left refuses, up by the same distance closes.
 */
public class UnlockView extends FrameLayout implements ILockView {

	public interface MoveEvent {
		void moveCancel();

		void moveAccept();

		void moveRefused();
	}

	private AnalogClockView mClock;
	private BatteryView mBattery;
	private MoveEvent mMoveEvent;
	private boolean mDragging = false;
	private float mDownX;
	private float mDownY;

	public UnlockView(Context context) {
		super(context);
		mClock = new AnalogClockView(context);
		mClock.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(mClock);

		mBattery = new BatteryView(context);
		// The handle's side scales with screen height against RootView.S_DEFAULT_HEIGHT;
		// multiplying before the integer division keeps the fraction from being cut off first.
		int size = RootView.sLockerSreenHeight * 215 / RootView.S_DEFAULT_HEIGHT;
		mBattery.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		addView(mBattery);
	}

	public void setMoveEvent(MoveEvent moveEvent) {
		mMoveEvent = moveEvent;
	}

	public void removeMoveEvent() {
		mMoveEvent = null;
	}

	public void updateBatteryLevel(int level) {
		mBattery.updateBatteryLevel(level);
	}

	public void updateBatteryState(int state) {
		mBattery.updateBatteryState(state);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Rect handle = new Rect();
			mBattery.getHitRect(handle);
			// A gesture that starts off the handle returns false here, so the rest of that gesture
			// never reaches this view.
			mDragging = handle.contains((int) event.getX(), (int) event.getY());
			mDownX = event.getX();
			mDownY = event.getY();
			return mDragging;
		case MotionEvent.ACTION_MOVE:
			if (mDragging) {
				// Translation is the finger's offset from the down point: a move of +30, -40
				// shifts the handle 30 right and 40 up.
				mBattery.setTranslationX(event.getX() - mDownX);
				mBattery.setTranslationY(event.getY() - mDownY);
			}
			return mDragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			// The handle always goes back to the centre.
			mBattery.setTranslationX(0);
			mBattery.setTranslationY(0);
			// Checked as accept, refuse, close in that order, so a drag far right and up accepts.
			// With a width of 720 the distance is 240: dx 260 accepts, dx 220 does nothing, and dy
			// -260 with a small dx closes. CANCEL only resets the handle.
			float distance = getWidth() / 3f;
			float dx = event.getX() - mDownX;
			float dy = event.getY() - mDownY;
			if (event.getAction() == MotionEvent.ACTION_UP && mMoveEvent != null) {
				if (dx > distance) {
					mMoveEvent.moveAccept();
				} else if (dx < -distance) {
					mMoveEvent.moveRefused();
				} else if (dy < -distance) {
					mMoveEvent.moveCancel();
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStart(Bundle bundle) {
	}

	@Override
	public void onMonitor(Bundle bundle) {
	}

	@Override
	public void onResume() {
		mClock.updateTime();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void updateWeatherInfos(Bundle bundle) {
	}
}
