/*
 * Stand-in for the host caller app's theme core (not rebuilt here): what both theme views get from
 * the host. It keeps what the host sets (listener, stranger flag, record state, quick replies) and
 * gives the host's texts. Its constructors call nothing that a theme view overrides.
 */
package com.jb.gocaller.theme.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ThemeBaseView extends RelativeLayout {

	private ThemeViewListener mListener;
	private boolean mIsStranger;
	private boolean mRecordOn;
	private List<String> mSMSInfo = new ArrayList<String>();

	public ThemeBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(ThemeViewListener listener) {
		mListener = listener;
	}

	public ThemeViewListener getListener() {
		return mListener;
	}

	public void setIsStranger(boolean isStranger) {
		mIsStranger = isStranger;
	}

	public boolean isStranger() {
		return mIsStranger;
	}

	public void setRecord(boolean recordOn) {
		mRecordOn = recordOn;
	}

	public boolean isRecordOn() {
		return mRecordOn;
	}

	public void setSMSInfo(List<String> smsInfo) {
		mSMSInfo = smsInfo;
	}

	public List<String> getSMSInfo() {
		return mSMSInfo;
	}

	public String getUnknowString() {
		return "Unknown number";
	}

	public String getBlockTip() {
		return "Block";
	}

	public String getBlockMessage() {
		return "Block this number? Its calls and messages will be intercepted.";
	}

	public String getBlockConfirm() {
		return "Block";
	}

	public String getBlockCancel() {
		return "Cancel";
	}

	public String getRecordSpeakTip() {
		return "Call recording";
	}

	public String getRecordSpearkMessage() {
		return "Switch call recording?";
	}

	public String getRecordSpearkConfirm() {
		return "OK";
	}

	public String getRecordSpearkCancel() {
		return "Cancel";
	}

	public String getReplySMSTip() {
		return "Reply with a message";
	}

	public String getReplySMSCancel() {
		return "Cancel";
	}
}
