/*
 * Builds the top area of a caller screen: it inflates a layout with an avatar, three text lines
 * and a tag row that holds a label and two star rating bars, then lays two light images over it,
 * sized from the screen width. Callers fill it through setUseMessage and setUseHead. The
 * six-argument setUseMessage either falls back to the plain name, number and city display or shows
 * a tag with a background per category. For categories 1 and 2 it waits for the next global
 * layout, records the label's screen position in location and passes its measured width to
 * drawTwilio, which stacks the tag row vertically when the stars would not fit.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytadex.go.launcherex.theme.classic.FileUtil;
import com.jb.gocaller.theme.free.bluelight.xlhratingbar.UnitUtil;
import com.jb.gocaller.theme.free.bluelight.xlhratingbar.XLHRatingBar;
import com.jb.gocaller.theme.free.util.DrawUtils;

public class TopView extends FrameLayout implements ILockView {
    /**
     * Filled with the tag label's screen coordinates by the layout listeners just before
     * drawTwilio reads location[0]; both listeners share it.
     */
    private int[] location = new int[2];
    MarqueeTextView userName, cityName, phoneNum;
    ShapeImageView head;
    ImageView headLight, userLight;

    private Context mContext;
    private LinearLayout twilioLayout;
    private XLHRatingBar redBr;
    private XLHRatingBar greenBr;
    private MarqueeTextView twilioTv;
    /**
     * Holds the first nonzero width drawTwilio receives. While it is 0, drawTwilio changes nothing.
     */
    private int twilioTvWidth = 0;

    public TopView(Context context) {
        super(context);
        this.mContext = context;
        // The inflated layout is added before the two light views, so FrameLayout draws the lights
        // on top of it.
        addLayout(context);
        addLightView(context);
    }

    private View view;

    /**
     * Shows the city line and hides the tag row, the same display that categoryType 0 gives in the
     * six-argument overload.
     */
    public void setUseMessage(String userNameStr, String phoneNumStr,
                              String cityNameStr) {
        userName.setText(userNameStr);
        phoneNum.setText(phoneNumStr);
        cityName.setText(cityNameStr);
        cityName.setVisibility(VISIBLE);
        twilioLayout.setVisibility(GONE);
    }

    /**
     * Before the branch, userName shows phoneNumStr, phoneNum shows cityNameStr, cityName is
     * hidden and the tag row is shown. A categoryType outside 0..3 leaves that state and any
     * earlier tag text as they are.
     */
    public void setUseMessage(String userNameStr, String phoneNumStr,
                              String cityNameStr, int level, String tag, int categoryType) {
        userName.setText(phoneNumStr);
        phoneNum.setText(cityNameStr);
        cityName.setVisibility(GONE);
        twilioLayout.setVisibility(VISIBLE);
        if (categoryType == 0) {
            userName.setText(userNameStr);
            phoneNum.setText(phoneNumStr);
            cityName.setText(cityNameStr);
            cityName.setVisibility(VISIBLE);
            twilioLayout.setVisibility(GONE);
        } else if (categoryType == 1) { // 安全
            // The label's width is only known after layout, so the check runs from a one-shot
            // listener that removes itself on its first call; each call of this overload with
            // category 1 registers a fresh one.
            ViewTreeObserver vto = twilioTv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    twilioTv.getViewTreeObserver().removeGlobalOnLayoutListener(
                            this);
                    twilioTv.getLocationOnScreen(location);
                    // Type 1 selects the green-bar width check in drawTwilio.
                    drawTwilio(twilioTv.getWidth(), 1);
                }
            });

            twilioTv.setText(tag);
            twilioTv.setBackgroundResource(R.drawable.bg_safe);
            // Every category with a tag label gets the same 6dp horizontal padding.
            int dip2px6 = FileUtil.dip2px(6, mContext);
            twilioTv.setPadding(dip2px6, 0, dip2px6, 0);
            // A level outside 1..4 leaves both rating bars in whatever visibility they already had.
            if (level < 1 || level > 4) {
                // 不显示星星
            } else {
                greenBr.setVisibility(VISIBLE);
                redBr.setVisibility(GONE);
                // The green bar shows level stars selected, so 1 to 4; the red bar is hidden in
                // case an earlier scam call showed it.
                greenBr.setCountSelected(level);
            }
        } else if (categoryType == 2) { // 诈骗
            ViewTreeObserver vto = twilioTv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    twilioTv.getViewTreeObserver().removeGlobalOnLayoutListener(
                            this);
                    twilioTv.getLocationOnScreen(location);
                    // Type 0 selects the red-bar check, which reserves 88dp plus 12dp for the
                    // stars.
                    drawTwilio(twilioTv.getWidth(), 0);
                }
            });

            twilioTv.setText(tag);
            twilioTv.setBackgroundResource(R.drawable.bg_scam);
            int dip2px6 = FileUtil.dip2px(6, mContext);
            twilioTv.setPadding(dip2px6, 0, dip2px6, 0);
            // As in the safe case, only levels 1 to 4 touch the bars.
            if (level < 1 || level > 4) {
                // 不显示星星
            } else {
                redBr.setVisibility(VISIBLE);
                greenBr.setVisibility(GONE);
                redBr.setCountSelected(level);
            }
        } else if (categoryType == 3) {
            twilioTv.setText(tag);
            twilioTv.setBackgroundResource(R.drawable.bg_safe_t);
            int dip2px6 = FileUtil.dip2px(6, mContext);
            twilioTv.setPadding(dip2px6, 0, dip2px6, 0);
        }
    }

    /**
     * Turns the tag row vertical when the tag plus the stars would pass the screen's right edge.
     * type 0 goes with redBr and any other value with greenBr. Nothing in this class sets
     * the row back to horizontal.
     */
    private void drawTwilio(int twilioTvWidth1, int type) {
        // Only the first nonzero width is stored, but the checks below compare each call's own
        // twilioTvWidth1; the stored value only decides whether any check runs.
        if (twilioTvWidth == 0) {
            twilioTvWidth = twilioTvWidth1;
        }
        if (type == 0) {
            // Example: if dip2px turns 88dp and 12dp into 264 and 36 px, a label at x 300 that is
            // 500 px wide gives 300 + 500 + 300 = 1100, which is more than a 1080 px screen, so
            // the row turns vertical.
            if (twilioTvWidth == 0) {
            } else if (location[0] + twilioTvWidth1
                    + FileUtil.dip2px(88, mContext)
                    + FileUtil.dip2px(12, mContext) > UnitUtil
                    .getScreenWidth(mContext)) {
                // Vertical orientation puts the stars under the label; both children are then
                // aligned left and the stars get 3dp of top padding as a gap.
                twilioLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) twilioTv
                        .getLayoutParams();
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.rightMargin = FileUtil.dip2px(6, mContext);
                twilioTv.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) redBr
                        .getLayoutParams();
                layoutParams1.gravity = Gravity.LEFT;
                redBr.setLayoutParams(layoutParams1);
                layoutParams1.leftMargin = 0;
                redBr.setPadding(0, FileUtil.dip2px(3, mContext), 0, 0);
            }
        } else {
            // This branch reserves 32dp plus 98dp for the green stars.
            if (twilioTvWidth == 0) {

            } else if (location[0] + twilioTvWidth1
                    + FileUtil.dip2px(32, mContext) + FileUtil.dip2px(98, mContext) > UnitUtil
                    .getScreenWidth(mContext)) {
                // Same stacking as the red branch, applied to greenBr.
                twilioLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) twilioTv
                        .getLayoutParams();
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.rightMargin = FileUtil.dip2px(6, mContext);
                twilioTv.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) greenBr
                        .getLayoutParams();
                layoutParams1.gravity = Gravity.LEFT;
                layoutParams1.leftMargin = 0;
                greenBr.setLayoutParams(layoutParams1);
                greenBr.setPadding(0, FileUtil.dip2px(3, mContext), 0, 0);

            }
        }
    }

    public void setUseHead(Drawable drawable) {
        // A null drawable falls back to the default head image, the same one removeUseHead sets.
        if (drawable != null) {
            head.setImageDrawable(drawable);
        } else {
            head.setImageResource(R.drawable.head_default);
        }
    }

    public void removeUseHead() {
        head.setImageResource(R.drawable.head_default);
    }

    private void addLayout(Context context) {
        // Inflated with a null parent, so the XML root's layout attributes are dropped and addView
        // gives it default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(
                R.layout.phone_full_call_top_view, null);
        head = (ShapeImageView) view.findViewById(R.id.head_iv);
        userName = (MarqueeTextView) view.findViewById(R.id.name_tv);
        cityName = (MarqueeTextView) view.findViewById(R.id.cityname_tv);
        phoneNum = (MarqueeTextView) view.findViewById(R.id.phonenum_tv);
        twilioLayout = (LinearLayout) view.findViewById(R.id.twilio_layout);
        twilioTv = (MarqueeTextView) view.findViewById(R.id.twilio_tv);
        redBr = (XLHRatingBar) view.findViewById(R.id.level_red_rb);
        greenBr = (XLHRatingBar) view.findViewById(R.id.level_green_rb);
        head.setBackgroundResource(R.drawable.head_bg);
        head.setShapeResouce(R.drawable.head_mask);
        addView(view);
    }

    /**
     * Field initializers run before the constructor body, so DrawUtils.sWidthPixels must already
     * be set when a TopView is created; addLightView then replaces both objects with equal ones.
     */
    FrameLayout.LayoutParams headLightLP = new FrameLayout.LayoutParams(
            328 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH,
            30 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH, Gravity.TOP | Gravity.LEFT);
    FrameLayout.LayoutParams userLightLP = new FrameLayout.LayoutParams(
            328 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH,
            30 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH, Gravity.TOP | Gravity.LEFT);

    private void addLightView(Context context) {
        headLight = new ImageView(context);
        headLight.setImageResource(R.drawable.unread_light);
        // Scales the 328 by 30 design size by sWidthPixels / S_DEFAULT_WIDTH, multiplying first so
        // integer division truncates only once; a screen twice the default width gives 656 by 60
        // px.
        headLightLP = new FrameLayout.LayoutParams(328 * DrawUtils.sWidthPixels
                / RootView.S_DEFAULT_WIDTH, 30 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH, Gravity.TOP
                | Gravity.LEFT);
        // Left margins scale with the screen width, but the top margin scales with
        // sLockerSreenHeight, so both lights share one row, at 7 and 386 design units from the
        // left.
        headLightLP.leftMargin = 7 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH;
        headLightLP.topMargin = 373 * RootView.sLockerSreenHeight / RootView.S_DEFAULT_HEIGHT;
        headLight.setLayoutParams(headLightLP);
        this.addView(headLight);

        userLight = new ImageView(context);
        userLight.setImageResource(R.drawable.unread_light);
        userLightLP = new FrameLayout.LayoutParams(328 * DrawUtils.sWidthPixels
                / RootView.S_DEFAULT_WIDTH, 30 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH, Gravity.TOP
                | Gravity.LEFT);
        userLightLP.leftMargin = 386 * DrawUtils.sWidthPixels / RootView.S_DEFAULT_WIDTH;
        userLightLP.topMargin = 373 * RootView.sLockerSreenHeight / RootView.S_DEFAULT_HEIGHT;
        userLight.setLayoutParams(userLightLP);
        this.addView(userLight);
    }

    /**
     * The ILockView callbacks here have empty bodies; all visible state changes come through
     * setUseMessage and setUseHead.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart(Bundle b) {
        if (RootView.sIsDisplayDate) {
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void updateWeatherInfos(Bundle b) {

    }

    @Override
    public void onMonitor(Bundle b) {

    }

}
