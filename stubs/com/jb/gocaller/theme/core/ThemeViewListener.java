/*
 * Stand-in for the host caller app's theme core (not rebuilt here): the callbacks through which a
 * theme view tells the host what the user did.
 */
package com.jb.gocaller.theme.core;

public interface ThemeViewListener {
	void onAcceptCalling();

	void onRefuseCalling();

	void onClickedClose();

	void onClickedBlock();

	void onConfirmBlock();

	void onCancelBlock();

	void onClickedSmsReply();

	void onSelectedSmsReply(int position);

	void onCancelSmsReply();

	/**
	 * @return true to switch recording at once, false to ask the user first
	 */
	boolean onClickedSwitchRecord(boolean isRecordOn);

	void onConfirmSwitchRecord();

	void onCancelSwitchRecord();
}
