/*
 * Shows this theme's incoming-call screen: a RootView created and started in initView, plus three
 * overlays inflated on demand (a block confirmation, an SMS reply panel and a record-switch
 * confirmation). RootView reports taps and unlock gestures back through blockBtn, smsBtn,
 * recorderBtn and the move methods, which open the matching overlay or forward the event to the
 * listener from getListener(). Taps on overlay buttons come back to onClick, which hides the
 * overlay and reports cancel or confirm. Each overlay and animation is built once and reused, and
 * the animations are reset before each use.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jb.gocaller.theme.core.ThemeFullScreenBaseView;
import com.jb.gocaller.theme.free.util.Constants;

public class ThemePhoneFullView extends ThemeFullScreenBaseView implements
		View.OnClickListener, BelowView.BelowOnclick, UnlockView.MoveEvent {

	/**
	 * Created only in initView, which only the one-argument constructor calls; with the other
	 * constructors it stays null and every method that delegates to it would fail.
	 */
	private RootView rootView;

	private View mReplySmsView;
	private View mReplyCover;
	private View mReplyContentView;
	private TextView mReplySmsCancel;
	private TextView mReplyTip;
	private ListView mReplySmsList;

	private View mBlockDialogView;
	private View mBlockDialogContentView;
	private TextView mBlockDialogMessage;
	private TextView mBlockDialogCancel;
	private TextView mBlockDialogConfirm;

	private View mRecordSpeakDialogView;
	private View mRecordSpeakDialogContentView;
	private TextView mRecordSpeakDialogMessage;
	private TextView mRecordSpeakDialogCancel;
	private TextView mRecordSpeakDialogConfirm;
	private TextView mRecordSpeakDialogTip;

	/**
	 * Loaded lazily by the matching getter and shared by every overlay that plays it.
	 */
	private Animation mFadeOut;
	private Animation mFadeIn;
	private Animation mBottomOut;
	private Animation mBottomIn;

	private ReplySmsAdapter mSmsAdapter;

	private TextView recorderTv;

	/**
	 * Supplied through getRecordTv; setRecord draws the on/off icon into it, so it must be
	 * supplied before setRecord runs.
	 */
	private ImageView recordIv;

	private Context context;

	public ThemePhoneFullView(Context context) {
		super(context);
		initView(context);
	}

	public ThemePhoneFullView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThemePhoneFullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView(Context context) {
		this.context = context;
		rootView = new RootView(context);
		addView(rootView);
		// The start-up extras are constants, not read from the device, and RootView receives
		// onStart before onResume.
		final Bundle extras = new Bundle();
		extras.putBoolean(Constants.ISLOCKSOUND, false);
		extras.putBoolean(Constants.ISUNLOCKSOUND, true);
		extras.putBoolean(Constants.ISQUAKE, true);
		extras.putInt(Constants.BATTERYSTATE, 1);
		extras.putInt(Constants.BATTERYLEVEL, 100);
		extras.putBoolean(Constants.ISFULLSCREEN, false);
		rootView.onStart(extras);
		rootView.onResume();
		// Registering this view for both callbacks routes RootView's button taps and gestures to
		// the interface methods below.
		rootView.setBelowOnclick(this);
		rootView.setMoveEvent(this);

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity; the overlay roots and the reply content also use this
		// listener but match no branch, so a tap there is consumed and closes nothing.
		if (v == mReplySmsCancel) {
			hideSmsView();
			if (getListener() != null) {
				getListener().onCancelSmsReply();
			}
		} else if (v == mReplyCover) {
			hideSmsView();
			if (getListener() != null) {
				getListener().onCancelSmsReply();
			}
		} else if (v == mBlockDialogCancel) {
			hideBlockConfirmDialog();
			if (getListener() != null) {
				getListener().onCancelBlock();
			}
		} else if (v == mBlockDialogConfirm) {
			hideBlockConfirmDialog();
			if (getListener() != null) {
				getListener().onConfirmBlock();
			}
		} else if (v == mRecordSpeakDialogCancel) {
			hideSwitchRecordConfirmDialog();
			if (getListener() != null) {
				getListener().onCancelSwitchRecord();
			}
		} else if (v == mRecordSpeakDialogConfirm) {
			hideSwitchRecordConfirmDialog();
			if (getListener() != null) {
				getListener().onConfirmSwitchRecord();
			}
			// The flip happens here, after the listener is told, because recorderBtn left the
			// state unchanged when it opened this dialog.
			setRecord(!isRecordOn());
		}
	}

	private void hideSwitchRecordConfirmDialog() {
		// Null until the dialog is first shown, since it is inflated lazily.
		if (mRecordSpeakDialogView != null) {
			mRecordSpeakDialogView.setVisibility(View.GONE);
			mRecordSpeakDialogView.startAnimation(getFadeOut());
		}
	}

	public void setBaseInfo(String username, String phonenumber,
			String location, String yellowPage, String yellowPageHead,
			String yellowPageTail, String yellowPageContent) {
		// For a stranger the given name is replaced by the unknown string, and the yellow-page
		// line is picked in order: yellowPage, yellowPageHead, yellowPageContent with
		// yellowPageTail highlighted, then plain content.
		if (isStranger()) {
			username = getUnknowString();
			rootView.setUseMessage(username, phonenumber, location);
			if (!TextUtils.isEmpty(yellowPage)) {
				rootView.setYellowMsg(yellowPage);
			} else if (!TextUtils.isEmpty(yellowPageHead)) {
				rootView.setYellowMsg(yellowPageHead);
			} else if (!TextUtils.isEmpty(yellowPageTail)) {
				// Example: content "Call Service Desk" with tail "Service" gives sta 5, so
				// characters 5 to 12 get the white colour and phone_full_esp_text_size; if the
				// tail is not found the content is shown unstyled.
				int sta = yellowPageContent.indexOf(yellowPageTail);
				if (sta != -1) {
					SpannableString spannable = new SpannableString(
							yellowPageContent);
					spannable.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.white)), sta, sta
							+ yellowPageTail.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					spannable.setSpan(new AbsoluteSizeSpan(getResources()
							.getDimensionPixelSize(
									R.dimen.phone_full_esp_text_size)), sta,
							sta + yellowPageTail.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					rootView.setYellowMsg(spannable);
				} else {
					rootView.setYellowMsg(yellowPageContent);
				}
			} else {
				rootView.setYellowMsg(yellowPageContent);
			}
		} else {
			// A known contact keeps its name, falling back to the unknown string only when it is
			// null or empty; the yellow-page values are not shown.
			String no = username;
			if (TextUtils.isEmpty(no)) {
				no = getUnknowString();
			}
			rootView.setUseMessage(no, phonenumber, location);
		}
	}

	/**
	 * Differs from the overload above: content is tested before tail. A stranger with no
	 * yellow-page text gets the six-argument setUseMessage, but only if category is non-empty;
	 * otherwise nothing is set.
	 */
	public void setBaseInfo(String username, String phonenumber,
			String location, String yellowPage, String yellowPageHead,
			String yellowPageTail, String yellowPageContent, int level,
			String category, int categoryType) {
		if (isStranger()) {
			username = getUnknowString();
			if (!TextUtils.isEmpty(yellowPage)) {
				rootView.setYellowMsg(yellowPage);
				rootView.setUseMessage(username, phonenumber, location);
			} else if (!TextUtils.isEmpty(yellowPageHead)) {
				rootView.setYellowMsg(yellowPageHead);
				rootView.setUseMessage(username, phonenumber, location);
			} else if (!TextUtils.isEmpty(yellowPageContent)) {
				rootView.setUseMessage(username, phonenumber, location);
				if (!TextUtils.isEmpty(yellowPageTail)) {
					// Same highlighting as the shorter overload: only the first occurrence of the
					// tail gets the colour and size spans.
					int sta = yellowPageContent.indexOf(yellowPageTail);
					if (sta != -1) {
						SpannableString spannable = new SpannableString(
								yellowPageContent);
						spannable.setSpan(new ForegroundColorSpan(getResources()
								.getColor(R.color.white)), sta, sta
								+ yellowPageTail.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spannable.setSpan(new AbsoluteSizeSpan(getResources()
								.getDimensionPixelSize(
										R.dimen.phone_full_esp_text_size)), sta,
								sta + yellowPageTail.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						rootView.setYellowMsg(spannable);
					} else {
						rootView.setYellowMsg(yellowPageContent);
					}
				} else {
					rootView.setYellowMsg(yellowPageContent);
				}
			} else if (!TextUtils.isEmpty(category)) {
				rootView.setUseMessage(username, phonenumber, location, level, category, categoryType);
			}
		} else {
			// Same as the shorter overload; level, category and categoryType matter only for
			// strangers.
			String no = username;
			if (TextUtils.isEmpty(no)) {
				no = getUnknowString();
			}
			rootView.setUseMessage(no, phonenumber, location);
		}
	}

	public void setAvatar(Drawable avatar, int markType) {
		// A null avatar removes the head image instead of keeping one set earlier.
		if (avatar != null) {
			rootView.setUseHead(avatar);
		} else {
			rootView.removeUseHead();
		}
	}

	public void setBlockString(String blockString) {
		rootView.setBlockString(blockString);
	}

	public void setMessageString(String messageString) {
		rootView.setMessageString(messageString);
	}

	public void setRecordString(String recordString) {
		rootView.setRecordString(recordString);
	}

	@Override
	public void setRecord(boolean isRecordOpen) {
		// The base class stores the state first, so the icon chosen from isRecordOn() reflects the
		// stored value.
		super.setRecord(isRecordOpen);
		if (isRecordOn()) {
			recordIv.setImageResource(R.drawable.recorder_on);
		} else {
			recordIv.setImageResource(R.drawable.recorder_off);
		}
	}

	/**
	 * The first call inflates the dialog, adds it filling this view and wires its buttons; later
	 * calls only update the texts and show it again.
	 */
	private void showBlockConfirmDialog(String tip, String message,
			String confirm, String cancel) {
		if (mBlockDialogView == null) {
			mBlockDialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_block_confirm_dialog, null, false);
			// Added after rootView, so it is drawn above it.
			addView(mBlockDialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			mBlockDialogContentView = mBlockDialogView
					.findViewById(R.id.content);
			mBlockDialogMessage = (TextView) mBlockDialogView
					.findViewById(R.id.message);
			mBlockDialogCancel = (TextView) mBlockDialogView
					.findViewById(R.id.button_negative);
			mBlockDialogConfirm = (TextView) mBlockDialogView
					.findViewById(R.id.button_positive);

			mBlockDialogCancel.setOnClickListener(this);
			mBlockDialogConfirm.setOnClickListener(this);
			mBlockDialogView.setOnClickListener(this);
		}
		mBlockDialogMessage.setText(message);
		mBlockDialogConfirm.setText(confirm);
		mBlockDialogCancel.setText(cancel);
		mBlockDialogView.setVisibility(View.VISIBLE);
		mBlockDialogView.startAnimation(getFadeIn());
	}

	private void showSmsView() {
		// The reply list adapter is built from getSMSInfo() on the first show only; later shows
		// reuse the same adapter.
		if (mReplySmsView == null) {
			mReplySmsView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_full_reply_sms, null, false);
			addView(mReplySmsView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			mReplyCover = mReplySmsView.findViewById(R.id.reply_cover);
			mReplyContentView = mReplySmsView.findViewById(R.id.reply_content);

			mReplySmsList = (ListView) mReplySmsView
					.findViewById(R.id.relpy_list);
			mSmsAdapter = new ReplySmsAdapter(getContext(), getSMSInfo());
			mReplySmsList.setAdapter(mSmsAdapter);
			// Picking a reply closes the panel and reports the row position to the listener.
			mReplySmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					hideSmsView();
					if (getListener() != null) {
						getListener().onSelectedSmsReply(position);
					}
				}
			});

			mReplyTip = (TextView) mReplySmsView.findViewById(R.id.reply_tip);
			mReplyTip.setText(getReplySMSTip());

			mReplySmsCancel = (TextView) mReplySmsView.findViewById(R.id.cancel_reply);
			mReplySmsCancel.setText(getReplySMSCancel());
			mReplySmsCancel.setOnClickListener(this);
			mReplyCover.setOnClickListener(this);
			// Giving the panel content a listener makes it consume taps, which onClick then
			// ignores.
			mReplyContentView.setOnClickListener(this);
		}
		mReplySmsView.setVisibility(View.VISIBLE);
		mReplyCover.startAnimation(getFadeIn());
		mReplyContentView.startAnimation(getAnimationBottomIn());
	}

	private void hideSmsView() {
		// Visibility is not changed here, unlike the dialog hiders; the view goes GONE only in the
		// bottom-out end callback.
		if (mReplySmsView != null) {
			mReplyCover.startAnimation(getFadeOut());
			mReplyContentView.startAnimation(getAnimationBottomOut());
		}
	}

	/**
	 * Reset before returning so the shared instance restarts from its first frame; both dialogs
	 * and the reply cover use it.
	 */
	private Animation getFadeIn() {
		if (mFadeIn == null) {
			mFadeIn = AnimationUtils.loadAnimation(getContext(),
					R.anim.popup_enter);
		}
		mFadeIn.reset();
		return mFadeIn;
	}

	private void hideBlockConfirmDialog() {
		if (mBlockDialogView != null) {
			mBlockDialogView.setVisibility(View.GONE);
			mBlockDialogView.startAnimation(getFadeOut());
		}
	}

	/**
	 * Cached and reset the same way as getFadeIn.
	 */
	private Animation getFadeOut() {
		if (mFadeOut == null) {
			mFadeOut = AnimationUtils.loadAnimation(getContext(),
					R.anim.popup_exit);
		}
		mFadeOut.reset();
		return mFadeOut;
	}

	private Animation getAnimationBottomOut() {
		if (mBottomOut == null) {
			mBottomOut = AnimationUtils.loadAnimation(getContext(),
					R.anim.bottom_out);
			// The reply panel is hidden only once its slide-out has finished
			mBottomOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// mReplySmsView is non-null here because only hideSmsView requests this
					// animation, and only after its own null check.
					mReplySmsView.setVisibility(View.GONE);
				}
			});
		}
		mBottomOut.reset();
		return mBottomOut;
	}

	private Animation getAnimationBottomIn() {
		if (mBottomIn == null) {
			mBottomIn = AnimationUtils
					.loadAnimation(getContext(), R.anim.bottom_in);
		}
		mBottomIn.reset();
		return mBottomIn;
	}

	@Override
	public void blockBtn() {
		// The dialog opens before the listener hears of the click; the block itself is reported
		// only by onConfirmBlock from onClick.
		showBlockConfirmDialog(getBlockTip(), getBlockMessage(),
				getBlockConfirm(), getBlockCancel());
		if (getListener() != null) {
			getListener().onClickedBlock();
		}
	}

	@Override
	public void smsBtn() {
		showSmsView();
		if (getListener() != null) {
			getListener().onClickedSmsReply();
		}
	}

	@Override
	public void recorderBtn() {
		if (getListener() != null) {
			// The listener decides: true flips the state now, false opens a confirmation and
			// leaves the flip to its confirm button; with no listener the state flips directly.
			boolean ret = getListener().onClickedSwitchRecord(isRecordOn());
			if (ret) {
				setRecord(!isRecordOn());
			} else {
				showSwitchRecordConfirmDialog(getRecordSpeakTip(),
						getRecordSpearkMessage(), getRecordSpearkConfirm(),
						getRecordSpearkCancel());
			}
		} else {
			setRecord(!isRecordOn());
		}

	}

	private void showSwitchRecordConfirmDialog(String tip, String message,
			String confirm, String cancel) {
		// Inflated and wired once, like the block dialog, but this one also shows the tip text.
		if (mRecordSpeakDialogView == null) {
			mRecordSpeakDialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_record_confirm_dialog, null, false);
			addView(mRecordSpeakDialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			mRecordSpeakDialogContentView = mRecordSpeakDialogView
					.findViewById(R.id.content);
			mRecordSpeakDialogTip = (TextView) mRecordSpeakDialogView
					.findViewById(R.id.tip);
			mRecordSpeakDialogMessage = (TextView) mRecordSpeakDialogView
					.findViewById(R.id.message);
			mRecordSpeakDialogCancel = (TextView) mRecordSpeakDialogView
					.findViewById(R.id.button_negative);
			mRecordSpeakDialogConfirm = (TextView) mRecordSpeakDialogView
					.findViewById(R.id.button_positive);

			mRecordSpeakDialogCancel.setOnClickListener(this);
			mRecordSpeakDialogConfirm.setOnClickListener(this);
			mRecordSpeakDialogView.setOnClickListener(this);
		}
		mRecordSpeakDialogTip.setText(tip);
		mRecordSpeakDialogMessage.setText(message);
		mRecordSpeakDialogConfirm.setText(confirm);
		mRecordSpeakDialogCancel.setText(cancel);

		mRecordSpeakDialogView.setVisibility(View.VISIBLE);
		mRecordSpeakDialogView.startAnimation(getFadeIn());
	}

	@Override
	public void getRecordTv(TextView tv, ImageView iv) {
		// Stores the recorder views handed over through the callback; setRecord updates recordIv.
		recorderTv = tv;
		recordIv = iv;
	}

	@Override
	public void moveCancel() {
		if (getListener() != null) {
			getListener().onClickedClose();
		}
	}

	@Override
	public void moveAccept() {
		if (getListener() != null) {
			getListener().onAcceptCalling();
		}
	}

	@Override
	public void moveRefused() {
		if (getListener() != null) {
			getListener().onRefuseCalling();
		}
	}

}
