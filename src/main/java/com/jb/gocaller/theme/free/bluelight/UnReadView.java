/*
 * Shows a single-line warning message with a full-width light strip under it, both stacked in a
 * vertical LinearLayout that is centered inside a RelativeLayout filling this frame's width. Every
 * size comes from the DrawUtils screen dimensions scaled against RootView's default width and
 * height, so those values must be set before construction. setYellowMsg replaces the text, either
 * plain or as styled spans.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jb.gocaller.theme.free.util.DrawUtils;

public class UnReadView extends FrameLayout {

	String mMissedCall = "";
	String mMissedSms = "";
	FrameLayout.LayoutParams reLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
	FrameLayout.LayoutParams warnTimesLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			40 * DrawUtils.sHeightPixels / RootView.S_DEFAULT_HEIGHT);
	/**
	 * Its height, 40 design units scaled by sHeightPixels / S_DEFAULT_HEIGHT, only feeds the text
	 * size in the constructor; the object is then replaced.
	 */
	FrameLayout.LayoutParams warnTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			40 * DrawUtils.sHeightPixels / RootView.S_DEFAULT_HEIGHT);
	RelativeLayout relativeLayout;
	LinearLayout linearLayout;
	ImageView mLight;
	TextView warnText;

    public UnReadView(Context context) {
		super(context);
		relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(reLayoutParams);

		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams reLinLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The 70-unit top margin is scaled by width, not by height.
		reLinLayoutParams.setMargins(0, 70 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH, 0, 0);
		reLinLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(reLinLayoutParams);

		warnText = new TextView(context);
		warnText.setSingleLine();
		// This line reads warnTextLp before it is reassigned below, so the text size is 80 percent
		// of the scaled 40-unit height in pixels, e.g. 32 px on a screen of default height.
		warnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, warnTextLp.height * 0.8F);
		warnText.setGravity(Gravity.CENTER);
		warnText.setTextColor(context.getResources().getColor(R.color.robot_regular));
		warnTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		warnTextLp.gravity = Gravity.CENTER;
        warnText.setPadding(DrawUtils.dip2px(15), 0, 0, 0);

		warnText.setLayoutParams(warnTextLp);
		linearLayout.addView(warnText);

		mLight = new ImageView(context);
		mLight.setImageResource(R.drawable.alarm_light);
		// Full screen width and 15/720 of that width high, truncated to an integer: a 1080 px
		// screen gives 16200 / 720 = 22 px.
		LinearLayout.LayoutParams mLightLP = new LinearLayout.LayoutParams(DrawUtils.sWidthPixels, 15
				* DrawUtils.sWidthPixels / 720);
		mLight.setLayoutParams(mLightLP);
		linearLayout.addView(mLight);

		relativeLayout.addView(linearLayout);
		addView(relativeLayout);
	}

    public void setYellowMsg(String msg) {
        warnText.setText(msg);
    }

    public void setYellowMsg(SpannableString spannableString) {
        warnText.setText(spannableString);
    }
}
