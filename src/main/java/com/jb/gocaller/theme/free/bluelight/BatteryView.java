/*
 * Shows a battery ring image with the charge level as text centred on it, both sized from
 * RootView's screen height. updateBatteryLevel sets only the text. updateBatteryState picks the
 * image, the visibility of both children and whether the ring spins, and the level text is visible
 * only while the state is 1.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BatteryView extends FrameLayout{
	   
	ImageView mStatusBar;
	TextView mPower;
	FrameLayout.LayoutParams mStatusBarLP = new FrameLayout.LayoutParams(RootView.sLockerSreenHeight * 215/RootView.S_DEFAULT_HEIGHT, RootView.sLockerSreenHeight * 215/RootView.S_DEFAULT_HEIGHT);
    FrameLayout.LayoutParams mPowerLP = new LayoutParams(RootView.sLockerSreenHeight * 160/RootView.S_DEFAULT_HEIGHT, RootView.sLockerSreenHeight * 80/RootView.S_DEFAULT_HEIGHT,Gravity.CENTER);
    /**
     * Spins about its own centre; the constructor sets one turn per 2000 ms, linear and repeating
     * forever.
     */
    RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	
	public BatteryView(Context context) {
		super(context);

		mStatusBar = new ImageView(context);
		mStatusBar.setImageResource(R.drawable.battery_full);
		mStatusBar.setLayoutParams(mStatusBarLP);
		addView(mStatusBar);
		
		mPower = new TextView(context);
		mPower.setVisibility(INVISIBLE);
		// Text height is 80 percent of the text box height, in pixels.
		mPower.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPowerLP.height * 0.8f);
		mPower.setGravity(Gravity.CENTER);
		mPower.setLayoutParams(mPowerLP);
		addView(mPower);
		
		mAnimation.setDuration(2000);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setRepeatCount(Animation.INFINITE);
	}

	int mBatteryLevel;
	public void updateBatteryLevel(int level) {
		mBatteryLevel = level;
		// A full level of 100 shows empty text; any other value, including out-of-range ones, is
		// shown as given.
		if(mBatteryLevel == 100) {
			mPower.setText("");
		}else {
			mPower.setText(""+mBatteryLevel);
		}

	}

	int mBatteryState;
	public void updateBatteryState(int status) {
		mBatteryState = status;
        // State 1 shows the charging image spinning with the level text. State 2 hides the ring,
        // and any other state shows the still full image. Both non-charging branches stop the
        // spin.
        if(mBatteryState == 1) {
        	mPower.setVisibility(VISIBLE);
        	mStatusBar.setVisibility(VISIBLE);
        	mStatusBar.setImageResource(R.drawable.battery_charging);
        	mStatusBar.startAnimation(mAnimation);
        }else {
        	mPower.setVisibility(INVISIBLE);
        	if(mBatteryState == 2) {
        		mStatusBar.setVisibility(INVISIBLE);
        	}else {
            	mStatusBar.setVisibility(VISIBLE);
            	mStatusBar.setImageResource(R.drawable.battery_full);
        	}
        	mStatusBar.clearAnimation();
        }
	}
	
}
