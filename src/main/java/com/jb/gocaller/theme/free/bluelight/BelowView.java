/*
 * Builds a bottom panel from three layers stacked in a FrameLayout: an animated tip image centred
 * at the top, a background bar and an inflated row of three actions. The actions are block,
 * message and recorder, each with a text and an icon view. Either view of an action forwards its
 * click to the registered BelowOnclick, or does nothing when none is set. Of the ILockView
 * callbacks, only resume, pause and destroy do anything here. Sizes are design units scaled by
 * screen width against RootView's default width.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jb.gocaller.theme.free.util.DrawUtils;

public class BelowView extends FrameLayout implements ILockView, View.OnClickListener {
	
    /**
     * The tip is a 60-unit square; with a screen width equal to the default it is 60 by 60 pixels.
     */
    private FrameLayout.LayoutParams mTipLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels * 60/RootView.S_DEFAULT_WIDTH, DrawUtils.sWidthPixels * 60/RootView.S_DEFAULT_WIDTH, Gravity.LEFT | Gravity.TOP);
	private FrameLayout.LayoutParams mBackgroundLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels, DrawUtils.sWidthPixels * 150/RootView.S_DEFAULT_WIDTH, Gravity.LEFT | Gravity.TOP);
	private TipView mTip;
	private ImageView mBackground;
	boolean mFlash = false;
	
    private TextView blockTv;
    private TextView smsTv;
    private TextView recorderTv;
    
    private ImageView blockIv;
    private ImageView smsIv;
    private ImageView recordIv;
    
    public BelowView(Context context) {
		super(context);
		
		mTip = new TipView(context);
		mTip.setImageResource(R.drawable.music_tip1);
		// Left margin of half the screen width minus half the tip width centres the tip
		// horizontally.
		mTipLP.leftMargin = DrawUtils.sWidthPixels/2 - mTipLP.width/2;
		mTip.setLayoutParams(mTipLP);
		this.addView(mTip);
		
		mBackground = new ImageView(context);
		mBackground.setImageResource(R.drawable.music_bar);
		// The bar starts 110 units down and the action row 105 units down, so the row overlaps the
		// bar's top.
		mBackgroundLP.topMargin = DrawUtils.sWidthPixels * 110/RootView.S_DEFAULT_WIDTH;
		mBackground.setLayoutParams(mBackgroundLP);
		this.addView(mBackground);
		
        View view = LayoutInflater.from(context).inflate(R.layout.phone_full_call_below_view, null);
		blockTv = (TextView) view.findViewById(R.id.block_tv);
		smsTv = (TextView) view.findViewById(R.id.message_tv);
		recorderTv = (TextView) view.findViewById(R.id.recorder_tv);
		
		blockIv = (ImageView) view.findViewById(R.id.block_iv);
		smsIv = (ImageView) view.findViewById(R.id.message_iv);
		recordIv = (ImageView) view.findViewById(R.id.recorder_iv);
		
        blockTv.setOnClickListener(this);
        smsTv.setOnClickListener(this);
        recorderTv.setOnClickListener(this);
        blockIv.setOnClickListener(this);
        smsIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);

	    FrameLayout.LayoutParams bulkLP = new FrameLayout.LayoutParams(DrawUtils.sWidthPixels, DrawUtils.sWidthPixels * 150/RootView.S_DEFAULT_WIDTH);
	    bulkLP.topMargin = DrawUtils.sWidthPixels*105/RootView.S_DEFAULT_WIDTH;
	    view.setLayoutParams(bulkLP);
		this.addView(view);
	}

	@Override
	public void onDestroy() {
		// Only drops the references; onResume or onPause after this would call through a null
		// mTip.
		if(mTip != null) mTip = null;
		if(mBackground != null) mBackground = null;
	}

	@Override
	public void onStart(Bundle bundle) {
		
	}

	@Override
	public void onMonitor(Bundle bundle) {
		
	}

	@Override
	public void onResume() {
		// Tip animation runs only between onResume and onPause.
		mTip.startAnim();
	}
	
	@Override
	public void onPause() {
		mTip.stopAnim();
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void updateWeatherInfos(Bundle bundle) {
	}
	
	

    private BelowOnclick belowOnclick;
    //设置监听事件
    public void setBelowOnclick(BelowOnclick onclick){
    	belowOnclick = onclick;
    	onclick.getRecordTv(recorderTv, recordIv);
    }
    //解除监听事件
    public void removeBelowOnclick(){
    	belowOnclick = null;
    }
    public interface BelowOnclick{
    	void blockBtn();
    	void smsBtn();
    	void recorderBtn();
    	
    	void getRecordTv(TextView textView,ImageView imageView);
    }
    
    public void setBlockString(String blockString){
    	blockTv.setText(blockString);
    }
    
    public void setMessageString(String messageString){
    	smsTv.setText(messageString);
    }
    public void setRecordString(String recordString){
    	recorderTv.setText(recordString);
    }

	/**
	 * Text and icon ids share a case, so both views of an action call the same method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.block_iv:
		case R.id.block_tv:
			if(belowOnclick !=null){
				belowOnclick.blockBtn();
			}
			break;
		case R.id.message_iv:
		case R.id.message_tv:
			if(belowOnclick !=null){
				belowOnclick.smsBtn();
			}
			break;
		case R.id.recorder_iv:
		case R.id.recorder_tv:
			if(belowOnclick !=null){
				belowOnclick.recorderBtn();
			}
			break;
		}
	}
}
