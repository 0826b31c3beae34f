/*
 * Shows one native ad inside the child view R.id.facebook_native_ad. The content comes from a
 * Facebook NativeAd, from a built-in preset placeholder, or from caller-supplied text and icon.
 * The initAD overloads all route through one AdListener from createFacebookAdListener. Its
 * onAdLoaded fills the real ad and its onError falls back to the preset. For preloaded ads (mAdKey
 * >= 0), the listener also reports the outcome back to ADPreloader's static flags and per-key
 * state. Each fill path stores a cover width and height. onMeasure then uses them to size the
 * media or preset image to the cover's aspect ratio, minus an optional shrink percentage, and
 * hands the final size to an optional LayoutMeasurer.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.golauncher.statistics.BaseSeq105OperationStatistic;
import com.jb.gocaller.theme.free.bluelight.R;
import com.jiubang.business.advert.util.AppUtil;
import com.jiubang.commerce.ad.AdSdkApi;
import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdWrapper;

public class FacebookNativeAdContainer extends LinearLayout {
	/**
	 * Cover size starts at 1x1 so onMeasure never divides by zero before any ad is filled.
	 * initADWithArgs sets both to 0, which turns the resizing in onMeasure off.
	 */
	int mFBNativeAdCoverWidth = 1;
	int mFBNativeAdCoverHeight = 1;
	/**
	 * Percentage of the computed cover height to cut off. At 0 the image keeps its full
	 * aspect-ratio height.
	 */
	int mShrinkHeightPercent = 0;

	private Activity mActivity;
	private LayoutMeasurer mLayoutMeasurer;
	/**
	 * -1 means the ad was handed in directly rather than taken from ADPreloader. The listener then
	 * skips reporting state back and uses the SDK click statistic instead of the 105 statistics.
	 */
	int mAdKey = -1;
	private static final String TAG = "DWM";
	private static final boolean DBG = false;
	/**
	 * Used only for the SDK click statistic, and only when both this and adWrapper are non-null.
	 * Only the four-argument initAD sets them.
	 */
	private BaseModuleDataItemBean baseModuleDataItemBean;
	private SdkAdSourceAdWrapper adWrapper;
	private String tab;
	
	public FacebookNativeAdContainer(Context context) {
		super(context);
	}
	
	public FacebookNativeAdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * @param nativeAD
	 * @param shrinkHeightPercent
	 */
	public void initAD(NativeAd nativeAD, int shrinkHeightPercent) {
		// An ad that is already loaded is rendered at once through the listener.
		mAdKey = -1;
		// This overload does not touch mActivity or the click-statistic fields, so they keep
		// whatever an earlier call set.
		mShrinkHeightPercent = shrinkHeightPercent;
		if (nativeAD != null) {
			AdListener listener = createFacebookAdListener();
			// The listener is attached before the loaded check so that an ad finishing later still
			// reaches onAdLoaded.
			nativeAD.setAdListener(listener);
			if (nativeAD.isAdLoaded()) {
				listener.onAdLoaded(nativeAD);
			}

		}
	}
	
	/**
	 * 点击广告时，若baseModuleDataItemBean与adWrapper均不为null，则进行广告点击统计。
	 * 
	 * @param nativeAD
	 * @param baseModuleDataItemBean
	 * @param adWrapper
	 * @param Tab
	 */
	public void initAD(NativeAd nativeAD, BaseModuleDataItemBean baseModuleDataItemBean,
			SdkAdSourceAdWrapper adWrapper, String Tab) {
		this.baseModuleDataItemBean = baseModuleDataItemBean;
		this.adWrapper = adWrapper;
		// This overload leaves mShrinkHeightPercent at its previous value, which is 0 on a fresh
		// container.
		this.tab = Tab;
		mAdKey = -1;
		// The click statistic is sent with this activity.
		mActivity = (Activity) getContext();
		if (nativeAD != null) {
			AdListener listener = createFacebookAdListener();
			nativeAD.setAdListener(listener);
			if (nativeAD.isAdLoaded()) {
				listener.onAdLoaded(nativeAD);
			}
		}
	}
	
	/**
	 * @param adKey
	 *            预加载广告的key
	 * @param shrinkHeightPercent
	 *            控制高度的百分比
	 */
	public void initAD(int adKey, int shrinkHeightPercent) {
		// Preloaded path: the ad and its load state are looked up by key in ADPreloader.
		mAdKey = adKey;
		mShrinkHeightPercent = shrinkHeightPercent;
		mActivity = (Activity) getContext();
		
		// Once preloading has failed, or the Facebook app is missing, the global failure flag is
		// set. Later containers then go straight to the preset without looking up an ad.
		if (ADPreloader.sFacebookFailed || !AppUtil.isAppExist(mActivity, Constants.FACEBOOK)) {
			ADPreloader.sFacebookFailed = true;
			View view = findViewById(R.id.facebook_native_ad);
			inflateFacebookAdWithPreset(view);
		} else {
			// Until any preload result has arrived, the preset acts as a placeholder. It is
			// replaced when the listener's onAdLoaded fires.
			if (!ADPreloader.sFacebookResulted) {
				View view = findViewById(R.id.facebook_native_ad);
				inflateFacebookAdWithPreset(view);
			}
			// A null ad leaves the container as it is: showing the preset if no result had arrived
			// yet, otherwise unchanged.
			NativeAd nativeAD = ADPreloader.getFacebookNativeAD(adKey);
			
			if (nativeAD != null) {
				AdListener listener = createFacebookAdListener();
				
				// 1: 加载失败, 2: 加载成功, 其他: 仍在加载
				switch (ADPreloader.getFacebookNativeADState(adKey)) {
					case 1:
						// A result that is already known is replayed at once through the same
						// listener. The listener ignores the error argument, so null is fine here.
						listener.onError(nativeAD, null);
						break;
					case 2:
						listener.onAdLoaded(nativeAD);
						break;
					default:
						// Only an ad that is still loading gets the listener attached, so its
						// callback fills this container later.
						nativeAD.setAdListener(listener);
						break;
				}
				
			}
		}
	}
	
	public void setLayoutMeasurer(LayoutMeasurer layoutMeasurer) {
		mLayoutMeasurer = layoutMeasurer;
	}
	
	AdListener createFacebookAdListener() {
		AdListener listener = new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Set on either outcome, so later initAD(int, int) calls stop showing the preset
				// as a placeholder.
				ADPreloader.sFacebookResulted = true;
				
				View adView = findViewById(R.id.facebook_native_ad);
				inflateFacebookAdWithPreset(adView);
				
				if (mAdKey >= 0) {
					// Only preloaded ads report back. onError passes true here, while onAdLoaded
					// passes false.
					ADPreloader.setFacebookNativeADState(mAdKey, true);
				}
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				ADPreloader.sFacebookResulted = true;
				
				if (ad instanceof NativeAd) {
					if (mAdKey >= 0) {
						ADPreloader.setFacebookNativeADState(mAdKey, false);
					}
					NativeAd nativeAD = (NativeAd) ad;
					// A preloaded ad may already be bound to another view, so it is unbound before
					// inflateFacebookAd registers it with this one.
					nativeAD.unregisterView();
					
					// Inflate ad xml
					View adView = findViewById(R.id.facebook_native_ad);
					inflateFacebookAd(nativeAD, adView, getContext());
					if (mAdKey != -1) {
						// The show statistic is sent only for preloaded ads, which are the ones
						// that have a key.
						BaseSeq105OperationStatistic.showFor105Operation(getContext(), mAdKey);
					}
				}
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				// Ads handed in directly use the SDK click statistic. Preloaded ads send the 105
				// click statistic with their key.
				if (mAdKey == -1) {
					if (baseModuleDataItemBean!=null && adWrapper!=null) {
						AdSdkApi.sdkAdClickStatistic(mActivity, baseModuleDataItemBean,
								adWrapper, tab);
					}
				} else {
					BaseSeq105OperationStatistic.clickFor105Peration(getContext(), mAdKey);
				}
			}
		};
		
		return listener;
	}
	
	/**
	 * Null or empty text hides the field. Nothing here makes it visible again, so a field hidden
	 * for one ad stays hidden when a later ad fills it.
	 */
	void setText(View adView, int id, String text) {
		TextView textView = (TextView) adView.findViewById(id);
		if (text != null && text.length() > 0) {
			textView.setText(text);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the layout from the live ad. The cover size is taken from the ad's cover image when
	 * there is one; otherwise the previous values are kept.
	 */
	void inflateFacebookAd(NativeAd nativeAd, View adView, Context context) {
		adView.setVisibility(View.VISIBLE);
		
		// Setting the Text
		setText(adView, R.id.nativeAdTitle, nativeAd.getAdTitle());
		setText(adView, R.id.nativeAdBody, nativeAd.getAdBody());
		setText(adView, R.id.nativeAdCallToAction, nativeAd.getAdCallToAction());
		
		// Download and setting the icon
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
		
		//imageAd
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		if (adCoverImage != null) {
			mFBNativeAdCoverWidth = adCoverImage.getWidth();
			mFBNativeAdCoverHeight = adCoverImage.getHeight();
		}
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		nativeAdMedia.setNativeAd(nativeAd);
		nativeAdMedia.setVisibility(View.VISIBLE);
		
		// The preset cover is looked up on this container rather than on adView, and is hidden so
		// only the media view shows.
		findViewById(R.id.presetCover).setVisibility(View.GONE);
		// Wiring the ad and the view
		nativeAd.registerViewForInteraction(adView);
	}
	
	/**
	 * Fills the layout with static placeholder content from resources. Drawable.getIntrinsicWidth
	 * returns -1 for a drawable with no intrinsic size, and the width > 0 check in onMeasure then
	 * skips resizing.
	 */
	void inflateFacebookAdWithPreset(View adView) {
		adView.setVisibility(View.VISIBLE);
		
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		ImageView presetCover = (ImageView) adView.findViewById(R.id.presetCover);
		
		nativeAdMedia.setVisibility(View.GONE);
		presetCover.setVisibility(View.VISIBLE);
		
		Resources r = getResources();
		nativeAdCallToAction.setText(r.getString(R.string.preset_facebook_ad_action));
		nativeAdTitle.setText(r.getString(R.string.preset_facebook_ad_title));
		nativeAdBody.setText(r.getString(R.string.preset_facebook_ad_body));
		nativeAdIcon.setImageResource(R.drawable.preset_facebook_ad_icon);
		
		Drawable cover = presetCover.getDrawable();
		mFBNativeAdCoverWidth = cover.getIntrinsicWidth();
		mFBNativeAdCoverHeight = cover.getIntrinsicHeight();
		
		// Opens the preset link. It is set on both the root and the button because the button
		// handles its own clicks.
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View view) {
				String link = getResources().getString(R.string.preset_facebook_ad_link);
				AppUtil.gotoDownload(link, getContext());
			}
		};
		
		adView.setOnClickListener(l);
		adView.findViewById(R.id.nativeAdCallToAction).setOnClickListener(l);
	}
	
	/**
	 * Example: cover 1200x628 at width 1080 gives 628*1080/1200 = 565.2, truncated to 565. A 20%
	 * shrink removes 565*20/100 = 113, leaving 452.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		View facebookNativeAdView = findViewById(R.id.facebook_native_ad);
		if (facebookNativeAdView != null 
				&& facebookNativeAdView.getVisibility() != View.GONE 
				&& mFBNativeAdCoverWidth > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// 只有使用Facebook App所提供的物料时
			View imageView = facebookNativeAdView.findViewById(R.id.nativeAdMedia);
			// facebook ad
			if (imageView.getVisibility() == View.VISIBLE) {
				
			} else {
				// With no live media, the preset cover is resized instead. With a shrink percent
				// it is center-cropped, so the lost height trims the image instead of squashing
				// it.
				imageView = facebookNativeAdView.findViewById(R.id.presetCover);
				if (mShrinkHeightPercent > 0)
					((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP) ;
			}
			int height = (int) ((float) (mFBNativeAdCoverHeight * width) / mFBNativeAdCoverWidth);
			int shrinkH = mShrinkHeightPercent * height / 100;
			height -= shrinkH;
			
			{
				// Layout is requested only when the height actually changes. Otherwise every
				// measure pass would trigger another layout.
				if (imageView.getLayoutParams().height != height) {
					imageView.getLayoutParams().height = height;
					imageView.requestLayout();
				}
			}
		}
		
		// The hook receives the final measured size, after the child image height has been
		// adjusted.
		if (mLayoutMeasurer != null) {
			mLayoutMeasurer.measure(getMeasuredWidth(), getMeasuredHeight(), this);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mLayoutMeasurer != null) {
			mLayoutMeasurer.layout(getWidth(), getHeight(), this);
		}
	}
	
	/**
	 * Lets the host adjust the container's children after each measure and layout pass, given the
	 * container's current size.
	 */
	public interface LayoutMeasurer {
		public void measure(int width, int height, ViewGroup container);
		
		public void layout(int width, int height, ViewGroup container);
	}

	/**
	 * Shows caller-supplied content instead of a Facebook ad. Clicks go only to the caller's
	 * listener, and no statistics are sent.
	 */
	void initADWithArgs(String title, String body, String buttonText, Bitmap iconBmp,
		final View.OnClickListener clickListener) {
		mAdKey = -1;
		// Inflate ad xml
		View adView = findViewById(R.id.facebook_native_ad);
		adView.setVisibility(View.VISIBLE);
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
		findViewById(R.id.cover).setVisibility(View.GONE);

		nativeAdCallToAction.setText(buttonText);
		nativeAdTitle.setText(title);
		nativeAdBody.setText(body);
		// Allows a longer body than the layout's default, since this content is not limited by the
		// ad format.
		nativeAdBody.setMaxLines(10);
		if (iconBmp != null) {
			nativeAdIcon.setImageBitmap(iconBmp);
		} else {
			nativeAdIcon.setImageResource(R.drawable.fb_ad_default);
		}
		// A zero width makes onMeasure skip image resizing for this content.
		mFBNativeAdCoverWidth = 0;
		mFBNativeAdCoverHeight = 0;

		adView.setOnClickListener(clickListener);
		adView.findViewById(R.id.nativeAdCallToAction).setOnClickListener(clickListener);
	}

}
