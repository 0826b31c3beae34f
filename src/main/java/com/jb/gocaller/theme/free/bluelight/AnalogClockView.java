/*
 * Draws an analog clock's hour and minute hands from the system time, read afresh on every draw.
 * Both hand images are scaled at construction in proportion to RootView's screen height against
 * its default height. Each hand is then drawn rotated about its bottom centre. updateTime only
 * invalidates the view, so the hands show whatever Calendar reports at the next draw.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;
import android.widget.ImageView;

import com.jb.gocaller.theme.free.util.DrawUtils;

import java.util.Calendar;

public class AnalogClockView extends ImageView{
	int mIndex = 0;
	int mHour = 0;
	int mMinute = 0;
	
	Context mContext;
	
	boolean mIsUpdate = false;
	Calendar mCalendar = Calendar.getInstance();
	Bitmap mHourHandSrc = BitmapFactory.decodeResource(getResources(), R.drawable.time_hour_hand);
	Bitmap mMinuteHandSrc = BitmapFactory.decodeResource(getResources(), R.drawable.time_minite_hand);
	/**
	 * Each hand is 70 by 240 design units scaled by screen height; on a screen twice the default
	 * height it becomes 140 by 480 pixels.
	 */
	Bitmap mHourHandDst = Bitmap.createScaledBitmap(mHourHandSrc, RootView.sLockerSreenHeight * 70/RootView.S_DEFAULT_HEIGHT, RootView.sLockerSreenHeight * 240/RootView.S_DEFAULT_HEIGHT, true);
	Bitmap mMinuteHandDst = Bitmap.createScaledBitmap(mMinuteHandSrc, RootView.sLockerSreenHeight * 70/RootView.S_DEFAULT_HEIGHT, RootView.sLockerSreenHeight * 240/RootView.S_DEFAULT_HEIGHT, true);
	private PaintFlagsDrawFilter mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public AnalogClockView(Context context) {
		super(context);
		mContext = context;
		mHourHandSrc = BitmapFactory.decodeResource(getResources(), R.drawable.time_hour_hand);
		mMinuteHandSrc = BitmapFactory.decodeResource(getResources(), R.drawable.time_minite_hand);
				
		mIsUpdate = true;
	}
	
	public void updateTime() {
	    mIsUpdate = true;
	    invalidate();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Log.i("时间", "刷新");
		int saveCount = canvas.save();
		canvas.setDrawFilter(mPfd);
		// Moves the origin so that the hand bitmap's bottom centre, which is the rotation pivot,
		// sits at half the screen width and 290 scaled units down.
		canvas.translate(DrawUtils.sWidthPixels/2 - mHourHandDst.getWidth()/2, 290*RootView.sLockerSreenHeight/RootView.S_DEFAULT_HEIGHT - mHourHandDst.getHeight());
		// This inner save lets the hour rotation be undone before the minute hand is drawn from
		// the same translated origin.
		canvas.save();
        mCalendar = Calendar.getInstance();   
        Log.i("时间", "[HOUR]"+mCalendar.get(Calendar.HOUR)+"[MIN]"+mCalendar.get(Calendar.MINUTE));
		// Calendar.HOUR runs 0 to 11, and each hour is 30 degrees plus half a degree per minute in
		// integer math, so 3:40 gives 90 + 20 = 110 degrees.
		canvas.rotate(mCalendar.get(Calendar.HOUR)*30+mCalendar.get(Calendar.MINUTE)/2, mHourHandDst.getWidth()/2, mHourHandDst.getHeight());
		canvas.drawBitmap(mHourHandDst, 0, 0, null);
		canvas.restore();
		// Six degrees per minute, so 40 minutes gives 240 degrees; seconds are not drawn.
		canvas.rotate(mCalendar.get(Calendar.MINUTE)*6, mMinuteHandDst.getWidth()/2, mMinuteHandDst.getHeight());
		canvas.drawBitmap(mMinuteHandDst, 0, 0, null);
		canvas.restoreToCount(saveCount);
	}
}
