/*
 * Builds and runs the layered screen of the theme: it stacks four child panels, sizes them against
 * a 720x1280 reference, and slides the bottom panel open or closed. Nothing is created until
 * onStart gets a non-null Bundle, so every setter that delegates to a child must wait until after
 * that call. A press near the top of the bottom panel slides it between a mostly hidden and a
 * fully shown position, and the unlock panel moves half as far in the same direction. mTouchLocker
 * blocks new toggles while that slide runs. Lifecycle calls and onMonitor bundles are forwarded to
 * each child that implements ILockView.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.jb.gocaller.theme.free.util.BitmapManager;
import com.jb.gocaller.theme.free.util.Constants;
import com.jb.gocaller.theme.free.util.DrawUtils;

public class RootView extends FrameLayout {

	private TopView mTopView;
	private UnReadView mUnReadView;
	private UnlockView mUnlockView;
	private BelowView mBelowView;
	private int mSMS;
	/**
	 * Static and shared: set from the ISQUAKE flag in each onStart.
	 */
	public static boolean sIsquake;
	public static String sDateFormat;
	public static boolean sIsDisplayDate;
	public static boolean sIsfullscreen;
	private int mBatteryState;
	private int mBatteryLevel;
	private int mCall;
	public static int sMusicMode = 1;
	private FrameLayout.LayoutParams mTopLP;
	private FrameLayout.LayoutParams mAlarmLP;
	private FrameLayout.LayoutParams mMusicLP;
	private FrameLayout.LayoutParams mUnReadLP;
	private FrameLayout.LayoutParams mUnlockLP;
	private Context mContext;

	private TranslateAnimation mShowAnimation;
	private TranslateAnimation mHideAnimation;

	private TranslateAnimation mUpAnimation;
	private TranslateAnimation mDownAnimation;

	/**
	 * Top margins of the bottom panel when shown (up) and mostly hidden (down). addContent sets
	 * them and initAnimation turns them into slide distances.
	 */
	private int mUpMusicY;
	private int mDownMusicY;
	/**
	 * Only flips when a show or hide animation ends, so it reflects where the panel has settled,
	 * not where it is heading.
	 */
	private boolean mIsMusicShow = false;
	/**
	 * True from the start to the end of a show or hide slide; while set, presses on the panel do
	 * not start another slide.
	 */
	private boolean mTouchLocker = false;

	/**
	 * Reference screen size: layout values are written for 720x1280 and scaled as value * actual /
	 * reference.
	 */
	public static final int S_DEFAULT_WIDTH = 720;
	public static final int S_DEFAULT_HEIGHT = 1280;
	public static final int S_MAX_TEMPERTURE = 10000;
	/**
	 * Height available to the locker, set in onStart before addContent reads it: the full screen
	 * height when full-screen, otherwise the height minus the status bar.
	 */
	public static int sLockerSreenHeight;

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public void setMoveEvent(UnlockView.MoveEvent moveEvent) {
		mUnlockView.setMoveEvent(moveEvent);
	}

	public void removeMoveEvent() {
		mUnlockView.removeMoveEvent();
	}

	public void setBelowOnclick(BelowView.BelowOnclick belowOnclick){
		mBelowView.setBelowOnclick(belowOnclick);
	}

	public void removeBelowOnclick() {
		mBelowView.removeBelowOnclick();
	}

	public void setUseMessage(String useName, String useNumber, String city) {
		mTopView.setUseMessage(useName, useNumber, city);
	}

	public void setUseMessage(String useName, String useNumber, String city,int level, String category, int categoryType) {
		mTopView.setUseMessage(useName, useNumber, city, level,
				category, categoryType);
		
	}

	public void setUseHead(Drawable bd) {
		mTopView.setUseHead(bd);
	}

	public void removeUseHead(){
		mTopView.removeUseHead();
	}
	
	public void setYellowMsg(String string){
		mUnReadView.setYellowMsg(string);
	}
	
	public void setYellowMsg(SpannableString string){
		mUnReadView.setYellowMsg(string);
	}
	
	public void setBlockString(String blockString) {
		mBelowView.setBlockString(blockString);
	}

	public void setMessageString(String messageString){
		mBelowView.setMessageString(messageString);
	}

	public void setRecordString(String recordString){
		mBelowView.setRecordString(recordString);
	}

	private void init(Context context) {
		// Only stores the context and resets DrawUtils here; the children are built later in
		// onStart.
		mContext = context;
		DrawUtils.resetDensity(context);
	}

	/**
	 * FrameLayout draws later children on top, so this order puts the bottom panel above the
	 * unlock panel it overlaps.
	 */
	private void addContent() {

		mTopView = new TopView(mContext);
		// Height scales with width, e.g. 400 px on a 720 px screen and 600 px on a 1080 px screen.
		mTopLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels,
				DrawUtils.sWidthPixels * 400 / S_DEFAULT_WIDTH,
				Gravity.LEFT | Gravity.TOP);
		mTopView.setLayoutParams(mTopLP);
		addView(mTopView);

		mUnReadView = new UnReadView(mContext);
		mUnReadLP = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				DrawUtils.sWidthPixels * 120 / S_DEFAULT_WIDTH,
				Gravity.LEFT | Gravity.TOP);
		mUnReadLP.topMargin = sLockerSreenHeight * 353 / S_DEFAULT_HEIGHT;
		mUnReadView.setLayoutParams(mUnReadLP);
		addView(mUnReadView);

		mUnlockView = new UnlockView(mContext);
		mUnlockLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels,
				sLockerSreenHeight * 580 / S_DEFAULT_HEIGHT,
				Gravity.LEFT | Gravity.TOP);
		// The unlock panel's height and top offset are both 580/1280 of the locker height, e.g. it
		// spans 580 to 1160 on a 1280 px locker.
		mUnlockLP.topMargin = sLockerSreenHeight * 580 / S_DEFAULT_HEIGHT;
		mUnlockView.setLayoutParams(mUnlockLP);
		addView(mUnlockView);

		mBelowView = new BelowView(mContext);
		mMusicLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels,
				DrawUtils.sWidthPixels * 210 / S_DEFAULT_WIDTH, Gravity.LEFT
						| Gravity.TOP);
		// Hidden, only the top quarter of the panel shows. With a 720 px width and 1280 px locker:
		// height 210, down = 1280 - 52 = 1228, up = 1280 - 210 = 1070.
		mDownMusicY = sLockerSreenHeight - mMusicLP.height / 4;
		mUpMusicY = sLockerSreenHeight - mMusicLP.height;
		mMusicLP.topMargin = mDownMusicY;
		mBelowView.setLayoutParams(mMusicLP);

		mBelowView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!mTouchLocker) {
						// Only a press on the middle third of the panel's top strip toggles it
						if (event.getY() <= DrawUtils.sWidthPixels * 80 / S_DEFAULT_WIDTH
								&& event.getX() >= DrawUtils.sWidthPixels / 3
								&& event.getX() <= DrawUtils.sWidthPixels * 2 / 3) {
							if (!mTouchLocker) {
								if (mIsMusicShow) {
									mBelowView.startAnimation(mHideAnimation);
									mUnlockView.startAnimation(mDownAnimation);
								} else {
									mBelowView.startAnimation(mShowAnimation);
									mUnlockView.startAnimation(mUpAnimation);
								}

							}
						}
					}
				}
				// Returning false leaves the event unconsumed, so the panel's own touch handling
				// and child clicks still work.
				return false;
			}
		});
		addView(mBelowView);
	}

	

	/**
	 * Must run after addContent, because the slide distances come from mUpMusicY and mDownMusicY.
	 * A TranslateAnimation only moves the drawing, so each end listener writes the final topMargin
	 * and clears the animation; otherwise the offset would be applied twice.
	 */
	private void initAnimation() {
		// Moves by up minus down, a negative distance, e.g. 1070 - 1228 = -158 px.
		mShowAnimation = new TranslateAnimation(0, 0, 0, mUpMusicY
				- mDownMusicY);
		mShowAnimation.setDuration(500);
		mShowAnimation.setInterpolator(new DecelerateInterpolator(3));
		mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mTouchLocker = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				mMusicLP.topMargin = mUpMusicY;
				mBelowView.setLayoutParams(mMusicLP);

				mBelowView.clearAnimation();

				mTouchLocker = false;
				mIsMusicShow = true;

			}
		});
		mHideAnimation = new TranslateAnimation(0, 0, 0, mDownMusicY
				- mUpMusicY);
		mHideAnimation.setDuration(500);
		mHideAnimation.setInterpolator(new DecelerateInterpolator(3));
		mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mTouchLocker = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMusicLP.topMargin = mDownMusicY;
				mBelowView.setLayoutParams(mMusicLP);

				mBelowView.clearAnimation();

				mTouchLocker = false;
				mIsMusicShow = false;
			}
		});
		mUpAnimation = new TranslateAnimation(0, 0, 0, (mUpMusicY - mDownMusicY) / 2);
		mUpAnimation.setDuration(500);
		mUpAnimation.setInterpolator(new DecelerateInterpolator(3));
		mUpAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Commits the half-slide to the real margin, e.g. 742 becomes 663, so later slides
				// start from the new place. These unlock animations leave mTouchLocker alone; they
				// run alongside the panel's slides and last just as long.
				mUnlockLP.topMargin = mUnlockLP.topMargin - (mDownMusicY - mUpMusicY) / 2;
				mUnlockView.setLayoutParams(mUnlockLP);

				mUnlockView.clearAnimation();

			}
		});
		mDownAnimation = new TranslateAnimation(0, 0, 0, (mDownMusicY - mUpMusicY) / 2);
		mDownAnimation.setDuration(500);
		mDownAnimation.setInterpolator(new DecelerateInterpolator(3));
		mDownAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mUnlockLP.topMargin = mUnlockLP.topMargin + (mDownMusicY - mUpMusicY) / 2;
				mUnlockView.setLayoutParams(mUnlockLP);
				mUnlockView.clearAnimation();

			}
		});
	}

	private void updateBG(int lockBG) {
		setBackgroundResource(R.drawable.bg);

	}

	/**
	 * Forwards the bundle to the children first, then caches the battery values so onResume can
	 * reapply them. The bundle must carry a TYPE string, because a missing one makes type null and
	 * equals throws.
	 */
	public void onMonitor(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ILockView) {
				((ILockView) v).onMonitor(bundle);
			}
		}
		String type = bundle.getString(Constants.TYPE);
		if (type.equals(Constants.BATTERYSTATE)) {
			mBatteryState = bundle.getInt(Constants.PARAM);
			mUnlockView.updateBatteryState(mBatteryState);
		} else if (type.equals(Constants.BATTERYLEVEL)) {
			mBatteryLevel = bundle.getInt(Constants.PARAM);
			mUnlockView.updateBatteryLevel(mBatteryLevel);
		}
	}

	/**
	 * A null bundle returns without building anything. The order of steps matters: the locker
	 * height is needed by addContent, whose positions initAnimation uses, and the children must
	 * exist before onStart is forwarded to them.
	 */
	public void onStart(Bundle bundle) {
		if (bundle != null) {
			bundle.getBoolean(Constants.ISLOCKSOUND);
			bundle.getBoolean(Constants.ISUNLOCKSOUND);
			sIsquake = bundle.getBoolean(Constants.ISQUAKE);
			bundle.getString(Constants.THEME_NAME);
			mBatteryState = bundle.getInt(Constants.BATTERYSTATE);
			mBatteryLevel = bundle.getInt(Constants.BATTERYLEVEL);
			int lockBG = bundle.getInt(Constants.LOCKBG);
			sIsfullscreen = bundle.getBoolean(Constants.ISFULLSCREEN);
			if (sIsfullscreen) {
				sLockerSreenHeight = DrawUtils.sHeightPixels;
			} else {
				sLockerSreenHeight = DrawUtils.sHeightPixels
						- DrawUtils.getStatusBarHeight(mContext);
			}
			addContent();
			initAnimation();
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				if (v instanceof ILockView) {
					((ILockView) v).onStart(bundle);
				}
			}
			updateBG(lockBG);
		}
	}

	public void onResume() {
		
		// Reapplies the battery values from onStart or the latest onMonitor. This needs onStart to
		// have created mUnlockView.
		mUnlockView.updateBatteryLevel(mBatteryLevel);
		mUnlockView.updateBatteryState(mBatteryState);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ILockView) {
				((ILockView) v).onResume();
			}
		}
	}

	public void onPause() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ILockView) {
				((ILockView) v).onPause();
			}
		}
	}

	public void onStop() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ILockView) {
				((ILockView) v).onStop();
			}
		}
	}

	public void onDestroy() {
		// Recycles every bitmap BitmapManager tracks before the children are destroyed.
		BitmapManager.getInstance(getContext()).recyleAllBitmap();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ILockView) {
				((ILockView) v).onDestroy();
			}
		}

		removeBelowOnclick();
	}
}
