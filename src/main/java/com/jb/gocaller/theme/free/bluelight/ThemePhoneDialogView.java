/*
 * Builds the floating in-call card. It inflates a fixed layout, fills the name, number and
 * attribution lines from caller data, and sends taps on the block, SMS-reply and record controls
 * to the listener held by ThemeDialogBaseView. Three overlays sit on top of the card: a block
 * confirmation, a record confirmation and an SMS reply list. Each is inflated the first time it is
 * shown, added as a full-size child, and reused after that, and its buttons feed back into the
 * same onClick. Animation objects are loaded once and reset before each use, so the overlays share
 * them. For strangers with a category, a one-shot layout listener measures the category text and
 * may stack its row vertically so the rating bar fits.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.go.launcherex.theme.classic.FileUtil;
import com.jb.gocaller.theme.core.ThemeDialogBaseView;
import com.jb.gocaller.theme.free.bluelight.xlhratingbar.UnitUtil;
import com.jb.gocaller.theme.free.bluelight.xlhratingbar.XLHRatingBar;

/**
 * The view is its own click listener, so onClick tells every clickable child apart by object
 * identity, including the overlay buttons and backdrops.
 */
public class ThemePhoneDialogView extends ThemeDialogBaseView implements
		View.OnClickListener {

	private TextView blockTv, smsTv, recordTv, nameTv, cityTv, warnTv;

	private LinearLayout layout;
	private AvatarCircleRippleView headBlue;

	private ImageView blockIv, smsIv, recordIv;

	private XLHRatingBar redBr, greenBr;

	private LinearLayout twilioLayout;

	/** 用记录防弹框里面滚动的字幕 */
	private MarqueeTextView twilioTv;

	/** 记录div坐标 */
	private int[] location = new int[2];

	/**
	 * Kept alongside getContext(). It is set before initView in the three-argument constructor,
	 * which both other constructors reach through this(...), so initView and later dip2px calls
	 * can already use it.
	 */
	private Context context;

	private ReplySmsAdapter mSmsAdapter;

	private View mReplySmsView;

	private View mReplyCover;

	private ListView mReplySmsList;

	private TextView mReplyTip;

	private TextView mReplySmsCancel;

	private View mReplyContentView;

	private View mBlockDialogView;

	private TextView mBlockDialogMessage;

	private TextView mBlockDialogCancel;

	private TextView mBlockDialogConfirm;

	private View mBlockDialogContentView;

	private View mRecordSpeakDialogView;

	private View mRecordSpeakDialogContentView;

	private TextView mRecordSpeakDialogTip;

	private TextView mRecordSpeakDialogMessage;

	private TextView mRecordSpeakDialogCancel;

	private TextView mRecordSpeakDialogConfirm;

	/**
	 * Shared animation instances, created on first request and rewound on every request; only
	 * mBottomOut carries a listener, which hides the SMS overlay when the slide-out ends.
	 */
	private Animation mFadeOut;

	private Animation mFadeIn;

	private Animation mBottomOut;

	private Animation mBottomIn;

	/**
	 * Width of the category text, taken from the first drawTwilio call that reports a nonzero
	 * width; while it stays 0, drawTwilio skips the rearrangement.
	 */
	private int twilioTvWidth = 0;

	public ThemePhoneDialogView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Passes null attributes down to the three-argument constructor, so initView has already run
	 * when the context is assigned here again.
	 */
	public ThemePhoneDialogView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ThemePhoneDialogView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * 
	 * 初始化与系统无关的widget
	 * 
	 */
	public void initView() {
		// Attaches the inflated layout to this view, which is why the findViewById calls below can
		// be made directly on this.
		LayoutInflater.from(getContext()).inflate(R.layout.phone_float_call_view,
				this, true);

		layout = (LinearLayout) findViewById(R.id.layout);

		// 设置图层大小
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width;

		// Uses the shorter screen side as the card width, so a 1920x1080 display gives 1080 in
		// either orientation and the card never widens in landscape.
		if (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay()
				.getHeight()) {
			width = wm.getDefaultDisplay().getHeight();
		} else {
			width = wm.getDefaultDisplay().getWidth();
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);

		headBlue = (AvatarCircleRippleView) findViewById(R.id.head_blue);
		nameTv = (TextView) findViewById(R.id.name_tv);
		cityTv = (TextView) findViewById(R.id.cityname_tv);
		warnTv = (TextView) findViewById(R.id.warn_tv);

		blockTv = (TextView) findViewById(R.id.block_tv);

		smsTv = (TextView) findViewById(R.id.message_tv);

		recordTv = (TextView) findViewById(R.id.recorder_tv);

		blockIv = (ImageView) findViewById(R.id.block_iv);

		smsIv = (ImageView) findViewById(R.id.message_iv);

		recordIv = (ImageView) findViewById(R.id.recorder_iv);

		twilioLayout = (LinearLayout) findViewById(R.id.twilio_layout);
		twilioTv = (MarqueeTextView) findViewById(R.id.twilio_text);

		redBr = (XLHRatingBar) findViewById(R.id.red_rb);
		greenBr = (XLHRatingBar) findViewById(R.id.green_rb);

		// The label and the icon of each action are wired to the same handler, so tapping either
		// gives the same result.
		blockTv.setOnClickListener(this);
		smsTv.setOnClickListener(this);
		recordTv.setOnClickListener(this);
		blockIv.setOnClickListener(this);
		smsIv.setOnClickListener(this);
		recordIv.setOnClickListener(this);
	}

	public void setBlockString(String blockString) {
		blockTv.setText(blockString);
	}

	public void setMessageString(String messageString) {
		smsTv.setText(messageString);
	}

	public void setRecordString(String recordString) {
		recordTv.setText(recordString);
	}

	@Override
	public void setIsStranger(boolean isStranger) {
		super.setIsStranger(isStranger);
	}

	/**
	 * The base class stores the flag first, and the icon is then picked from isRecordOn(), so the
	 * icon always shows the stored state rather than the raw argument.
	 */
	@Override
	public void setRecord(boolean recordOn) {
		super.setRecord(recordOn);
		if (isRecordOn()) {
			recordIv.setImageResource(R.drawable.recorder_on);
		} else {
			recordIv.setImageResource(R.drawable.recorder_off);
		}
	}

	/**
	 * Overlay fields stay null until their overlay is first shown, and null never equals a real
	 * view, so those branches cannot fire early. Overlay backdrops and the reply content panel are
	 * clickable but match no branch, so their taps are swallowed here instead of reaching the card
	 * underneath.
	 */
	@Override
	public void onClick(View v) {
		if (v == blockTv) {
			blockBtn();
		} else if (v == smsTv) {
			smsBtn();
		} else if (v == recordTv) {
			recordBtn();
		} else if (v == blockIv) {
			blockBtn();
		} else if (v == smsIv) {
			smsBtn();
		} else if (v == recordIv) {
			recordBtn();
		} else if (v == mReplySmsCancel) {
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

			// The confirm dialog opens only when recordBtn did not toggle, so confirming is where
			// the flag finally flips, after the listener is told.
			setRecord(!isRecordOn());
		}
	}

	/**
	 * Always shows the confirmation first and then reports the click; the block itself is
	 * signalled only later through onConfirmBlock or onCancelBlock.
	 */
	private void blockBtn() {
		showBlockConfirmDialog(getBlockTip(), getBlockMessage(), getBlockConfirm(),
				getBlockCancel());
		if (getListener() != null) {
			getListener().onClickedBlock();
		}
	}

	private void smsBtn() {
		if (getListener() != null) {
			getListener().onClickedSmsReply();
		}

		showSmsView();
	}

	/**
	 * The listener decides whether the switch happens at once. With recording off, a true return
	 * turns it on immediately, while false opens the confirm dialog and leaves it off until the
	 * confirm button flips it. With no listener, the flag toggles directly.
	 */
	private void recordBtn() {
		if (getListener() != null) {
			boolean switchRecord = getListener().onClickedSwitchRecord(
					isRecordOn());
			if (switchRecord) {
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

	private void showBlockConfirmDialog(String tip, String message,
			String confirm, String cancel) {
		// Inflation, attaching and listener registration happen only on the first call; later
		// calls only refresh the texts and show the same view again, so no listener is registered
		// twice.
		if (mBlockDialogView == null) {
			mBlockDialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_block_confirm_dialog, null, false);
			addView(mBlockDialogView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
			// Registering the backdrop makes it clickable, so touches outside the dialog buttons
			// stop at this overlay.
			mBlockDialogView.setOnClickListener(this);
		}

		mBlockDialogMessage.setText(message);
		mBlockDialogConfirm.setText(confirm);
		mBlockDialogCancel.setText(cancel);
		mBlockDialogView.setVisibility(VISIBLE);
		mBlockDialogView.startAnimation(getFadeIn());
	}

	private void hideSwitchRecordConfirmDialog() {
		if (mRecordSpeakDialogView != null) {
			mRecordSpeakDialogView.setVisibility(GONE);
			mRecordSpeakDialogView.startAnimation(getFadeOut());
		}
	}

	/**
	 * Same lazy build as the block dialog, except that this one also has a tip line, filled from
	 * the first argument.
	 */
	private void showSwitchRecordConfirmDialog(String tip, String message,
			String confirm, String cancel) {
		if (mRecordSpeakDialogView == null) {
			mRecordSpeakDialogView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_record_confirm_dialog, null, false);
			addView(mRecordSpeakDialogView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
		mRecordSpeakDialogView.setVisibility(VISIBLE);
		mRecordSpeakDialogView.startAnimation(getFadeIn());
	}

	private void hideBlockConfirmDialog() {
		if (mBlockDialogView != null) {
			mBlockDialogView.setVisibility(GONE);
			mBlockDialogView.startAnimation(getFadeOut());
		}
	}

	private void showSmsView() {
		// The adapter is built from getSMSInfo() only when the overlay is first inflated; every
		// later show reuses that adapter and list.
		if (mReplySmsView == null) {
			mReplySmsView = LayoutInflater.from(getContext()).inflate(
					R.layout.phone_full_reply_sms, null, false);
			addView(mReplySmsView, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			mReplyCover = mReplySmsView.findViewById(R.id.reply_cover);
			mReplyContentView = mReplySmsView.findViewById(R.id.reply_content);
			mReplySmsList = (ListView) mReplySmsView.findViewById(R.id.relpy_list);
			mSmsAdapter = new ReplySmsAdapter(getContext(), getSMSInfo());
			mReplySmsList.setAdapter(mSmsAdapter);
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
			mReplySmsCancel = (TextView) mReplySmsView
					.findViewById(R.id.cancel_reply);
			mReplySmsCancel.setText(getReplySMSCancel());

			mReplySmsCancel.setOnClickListener(this);
			mReplyCover.setOnClickListener(this);
			mReplyContentView.setOnClickListener(this);
		}

		// The dialogs set GONE directly when hidden, but this overlay does not. The bottom-out
		// animation's end callback hides it, so the panel stays visible while it slides away.
		mReplySmsView.setVisibility(VISIBLE);

		mReplyCover.startAnimation(getFadeIn());
		mReplyContentView.startAnimation(getAnimationBottomIn());
	}

	/**
	 * Starts the cover fade and the panel slide together; visibility changes only when the slide
	 * finishes.
	 */
	private void hideSmsView() {
		if (mReplySmsView != null) {
			mReplyCover.startAnimation(getFadeOut());
			mReplyContentView.startAnimation(getAnimationBottomOut());
		}
	}

	/**
	 * The end listener is attached once and touches mReplySmsView. That is sound because only
	 * hideSmsView requests this animation, and it does so only after checking that the overlay
	 * exists.
	 */
	private Animation getAnimationBottomOut() {
		if (mBottomOut == null) {
			mBottomOut = AnimationUtils.loadAnimation(getContext(),
					R.anim.bottom_out);
			mBottomOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mReplySmsView.setVisibility(GONE);
				}
			});
		}
		// Rewinds the shared instance so a second request starts from the first frame rather than
		// the finished state.
		mBottomOut.reset();
		return mBottomOut;
	}

	private Animation getAnimationBottomIn() {
		if (mBottomIn == null) {
			mBottomIn = AnimationUtils.loadAnimation(getContext(),
					R.anim.bottom_in);
		}
		mBottomIn.reset();
		return mBottomIn;
	}

	/**
	 * One instance serves the block dialog, the record dialog and the SMS cover, so only one of
	 * them should be fading in at a time.
	 */
	private Animation getFadeIn() {
		if (mFadeIn == null) {
			mFadeIn = AnimationUtils.loadAnimation(getContext(),
					R.anim.popup_enter);
		}
		mFadeIn.reset();
		return mFadeIn;
	}

	private Animation getFadeOut() {
		if (mFadeOut == null) {
			mFadeOut = AnimationUtils.loadAnimation(getContext(),
					R.anim.popup_exit);
		}
		mFadeOut.reset();
		return mFadeOut;
	}

	/**
	 * 
	 * 设置各种textview
	 * 
	 */
	public void setBaseInfo(String name, String number, String attribution,
			String localInterceptInfo, String yellowPageInfo,
			String interceptExp, String interceptInfo) {
		// For strangers, the first nonempty source among local intercept info, yellow page info
		// and intercept info fills the warning line, with the number as the name and the
		// attribution below it. With none of them, it shows the unknown label, then the number,
		// then the attribution. Known contacts hide the category row and show either their name or
		// the unknown label.
		if (isStranger()) {
			// 判断黄页
			if (!TextUtils.isEmpty(localInterceptInfo)) {
				warnTv.setText(localInterceptInfo);
				nameTv.setText(number);
				cityTv.setText(attribution);
			} else if (!TextUtils.isEmpty(yellowPageInfo)) {
				warnTv.setText(yellowPageInfo);
				nameTv.setText(number);
				cityTv.setText(attribution);
			}
			// 判断拦截
			else if (!TextUtils.isEmpty(interceptInfo)) {

				if (!TextUtils.isEmpty(interceptExp)) {
					// Highlights the first match of interceptExp inside interceptInfo in white at
					// a fixed size. For example, info "Reported 12 times" with exp "12" gives
					// index 9 and a span from 9 to 11.
					int index = interceptInfo.indexOf(interceptExp);
					if (index != -1) {
						SpannableString spannableString = new SpannableString(
								interceptInfo);
						spannableString.setSpan(new ForegroundColorSpan(
								getResources().getColor(R.color.white)), index,
								index + interceptExp.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(
								new AbsoluteSizeSpan(
										getResources()
												.getDimensionPixelSize(
														R.dimen.phone_dialog_esp_text_size)),
								index, index + interceptExp.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						warnTv.setText(spannableString);
					} else {
						warnTv.setText(interceptInfo);
					}
					nameTv.setText(number);
					cityTv.setText(attribution);
				} else {
					warnTv.setText(interceptInfo);
					nameTv.setText(number);
					cityTv.setText(attribution);
				}
			}
			// 啥也没有
			else {
				nameTv.setText(getUnknowString());
				cityTv.setText(number);
				warnTv.setText(attribution);
			}

		} else {

			twilioLayout.setVisibility(View.GONE);
			// 判断名字
			if (TextUtils.isEmpty(name)) {
				nameTv.setText(getUnknowString());
			} else {
				nameTv.setText(name);
			}

			warnTv.setVisibility(View.VISIBLE);
			cityTv.setText(number);
			warnTv.setText(attribution);
		}
	}

	/**
	 * Follows the same order as the shorter overload and adds a category step after intercept
	 * info. A nonempty category hides the warning line and shows the category row, styled by
	 * categoryType, and for types 1 and 2 a level from 1 to 4 fills the matching rating bar.
	 */
	@Override
	public void setBaseInfo(String name, String number, String attribution,
			String localInterceptInfo, String yellowPageInfo,
			String interceptExp, String interceptInfo, final int level,
			final String category, final int categoryType) {
		if (isStranger()) {
			// 判断黄页
			if (!TextUtils.isEmpty(localInterceptInfo)) {
				warnTv.setText(localInterceptInfo);
				nameTv.setText(number);
				cityTv.setText(attribution);
			} else if (!TextUtils.isEmpty(yellowPageInfo)) {
				warnTv.setText(yellowPageInfo);
				nameTv.setText(number);
				cityTv.setText(attribution);
			}
			// 判断拦截
			else if (!TextUtils.isEmpty(interceptInfo)) {

				if (!TextUtils.isEmpty(interceptExp)) {
					// Same highlighting as the shorter overload: only the first occurrence is
					// styled, and the end is index plus the length of interceptExp.
					int index = interceptInfo.indexOf(interceptExp);
					if (index != -1) {
						SpannableString spannableString = new SpannableString(
								interceptInfo);
						spannableString.setSpan(new ForegroundColorSpan(
								getResources().getColor(R.color.white)), index,
								index + interceptExp.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(
								new AbsoluteSizeSpan(
										getResources()
												.getDimensionPixelSize(
														R.dimen.phone_dialog_esp_text_size)),
								index, index + interceptExp.length(),
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						warnTv.setText(spannableString);
					} else {
						warnTv.setText(interceptInfo);
					}
					nameTv.setText(number);
					cityTv.setText(attribution);
				} else {
					warnTv.setText(interceptInfo);
					nameTv.setText(number);
					cityTv.setText(attribution);
				}
			}
			// 判断归类
			else if (!TextUtils.isEmpty(category)) {

				nameTv.setText(number);
				cityTv.setText(attribution);

				warnTv.setVisibility(GONE);
				twilioLayout.setVisibility(View.VISIBLE);
				// 如果是未知，让它保持进电话上面的状态
				if (categoryType == 0) {

					nameTv.setText(getUnknowString());
					cityTv.setText(number);
					warnTv.setVisibility(View.VISIBLE);
					warnTv.setText(attribution);
					twilioLayout.setVisibility(View.GONE);

				} else if (categoryType == 1) {

					// The category text's width and screen position exist only after layout, so a
					// one-shot global layout listener removes itself, records the position and
					// then calls drawTwilio; type 1 asks for the green bar.
					ViewTreeObserver vto = twilioTv.getViewTreeObserver();
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							twilioTv.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							twilioTv.getLocationOnScreen(location);

							drawTwilio(twilioTv.getWidth(), 1);
						}
					});

					// The listener runs at the next layout pass, so the width it measures includes
					// the text, background and padding set here.
					twilioTv.setText(category);
					twilioTv.setBackgroundResource(R.drawable.bg_safe);
					int padding = FileUtil.dip2px(6, context);
					twilioTv.setPadding(padding, 0, padding, 0);

					// A level outside 1 to 4 leaves the bar's visibility unchanged.
					if (level >= 1 && level <= 4) {
						greenBr.setVisibility(View.VISIBLE);
						greenBr.setCountSelected(level);
					}
				} else if (categoryType == 2) {

					// Same deferred measuring as type 1, but it asks drawTwilio to fit the red
					// bar.
					ViewTreeObserver vto = twilioTv.getViewTreeObserver();
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							twilioTv.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							twilioTv.getLocationOnScreen(location);

							drawTwilio(twilioTv.getWidth(), 0);
						}
					});

					twilioTv.setText(category);
					twilioTv.setBackgroundResource(R.drawable.bg_scam);
					int padding = FileUtil.dip2px(6, context);
					twilioTv.setPadding(padding, 0, padding, 0);

					if (level >= 1 && level <= 4) {
						redBr.setVisibility(View.VISIBLE);
						redBr.setCountSelected(level);
					}
				}
				// t电话没有归类到
				else if (categoryType == 3) {
					twilioTv.setText(category);
					twilioTv.setBackgroundResource(R.drawable.bg_safe_t);
					int padding = FileUtil.dip2px(6, context);
					twilioTv.setPadding(padding, 0, padding, 0);
				}
				// 其他一些情况吧，暂时隐藏
				else {
					// The warning line is still GONE from above, so only the name and city lines
					// remain.
					twilioLayout.setVisibility(View.GONE);
				}
			}
			// 啥也没有
			else {
				// Visibilities are reset explicitly because an earlier call may have left the
				// warning line hidden and the category row shown.
				warnTv.setVisibility(View.VISIBLE);
				twilioLayout.setVisibility(View.GONE);
				nameTv.setText(getUnknowString());
				cityTv.setText(number);
				warnTv.setText(attribution);
			}
		} else {
			twilioLayout.setVisibility(View.GONE);
			warnTv.setVisibility(View.VISIBLE);
			// 判断名字
			if (TextUtils.isEmpty(name)) {
				nameTv.setText(getUnknowString());
			} else {
				nameTv.setText(name);
			}
			cityTv.setText(number);
			warnTv.setText(attribution);
		}
	}

	/**
	 * 
	 * 黄页不显示rating 0 是红色 1是绿色
	 */
	private void drawTwilio(int twilioTvW, int type) {
		if (twilioTvWidth == 0) {
			twilioTvWidth = twilioTvW;
		}
		// type 为0 是红色
		if (type == 0) {
			// The sum uses the width passed in; the cached field only requires that some nonzero
			// width has been seen.
			if (twilioTvWidth != 0 && (location[0] + twilioTvW // text的长度加上距离左边的定位值
					+ FileUtil.dip2px(76, context) + FileUtil.dip2px(18, context)) > UnitUtil
						.getScreenWidth(context)) {

				LinearLayout.LayoutParams redLayoutParams = (LinearLayout.LayoutParams) redBr
						.getLayoutParams();
				redLayoutParams.gravity = Gravity.LEFT;
				redBr.setLayoutParams(redLayoutParams);
				redLayoutParams.leftMargin = 0;
				redBr.setPadding(0, FileUtil.dip2px(3, context), 0, 0);
				// setOrientation该方法是设置布局的排放方式
				twilioLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) twilioTv
						.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				twilioTv.setLayoutParams(layoutParams);

			}
		} else {
			if (twilioTvWidth != 0 && (location[0] + twilioTvW // text的长度加上距离左边的定位值
					+ FileUtil.dip2px(16, context)
					+ FileUtil.dip2px(88, context) + FileUtil.dip2px(18, context)) > UnitUtil
						.getScreenWidth(context)) {

				LinearLayout.LayoutParams greenLayoutParams = (LinearLayout.LayoutParams) greenBr
						.getLayoutParams();
				greenLayoutParams.gravity = Gravity.LEFT;
				greenLayoutParams.leftMargin = 0;
				greenBr.setLayoutParams(greenLayoutParams);
				// The small top padding separates the bar from the text once the two are stacked.
				greenBr.setPadding(0, FileUtil.dip2px(3, context), 0, 0);
				// setOrientation该方法是设置布局的排放方式
				twilioLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) twilioTv
						.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				twilioTv.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * A null drawable falls back to the bundled default head image, so the avatar is never left
	 * empty.
	 */
	public void setAvatar(Drawable drawable, int markType) {
		if (drawable != null) {
			headBlue.setAvatarDrawable(drawable);
		} else {
			headBlue.setAvatarResource(R.drawable.head_default);
		}
	}
}
