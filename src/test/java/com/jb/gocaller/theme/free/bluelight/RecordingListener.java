/*
 * Every ThemeViewListener callback goes through heard, which appends a short name, so a test can
 * compare the calls in order against an expected list. Subclasses override heard to do something
 * else with them.
 */
package com.jb.gocaller.theme.free.bluelight;

import com.jb.gocaller.theme.core.ThemeViewListener;

import java.util.ArrayList;
import java.util.List;

/** The host's listener in the tests: records each callback by name. */
public class RecordingListener implements ThemeViewListener {

	/**
	 * Kept in arrival order; selectedSms carries the position and clickedRecord the record state
	 * before the tap.
	 */
	public final List<String> calls = new ArrayList<String>();
	/** What onClickedSwitchRecord answers: true switches at once, false asks first. */
	public boolean switchAtOnce;

	protected void heard(String call) {
		calls.add(call);
	}

	public void onAcceptCalling() { heard("accept"); }
	public void onRefuseCalling() { heard("refuse"); }
	public void onClickedClose() { heard("close"); }
	public void onClickedBlock() { heard("clickedBlock"); }
	public void onConfirmBlock() { heard("confirmBlock"); }
	public void onCancelBlock() { heard("cancelBlock"); }
	public void onClickedSmsReply() { heard("clickedSms"); }
	public void onSelectedSmsReply(int position) { heard("selectedSms " + position); }
	public void onCancelSmsReply() { heard("cancelSms"); }
	public boolean onClickedSwitchRecord(boolean isRecordOn) {
		heard("clickedRecord " + isRecordOn);
		// The field starts false, so an untouched listener makes every record tap ask first.
		return switchAtOnce;
	}
	public void onConfirmSwitchRecord() { heard("confirmRecord"); }
	public void onCancelSwitchRecord() { heard("cancelRecord"); }
}
