/*
 * Tests FacebookNativeAdContainer. It shows either a preset ad built from resources or a NativeAd,
 * chosen by whether the Constants.FACEBOOK package is installed, by the preloaded ad's state, and
 * by two static ADPreloader flags that persist across containers. inflateControl resets those
 * flags before each test, inflates the layout and takes the container as the parent of
 * facebook_native_ad. Outcomes are read from view text and visibility, from shadow started
 * activities, and from ShadowLog entries under the statistic tags.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.golauncher.statistics.BaseSeq105OperationStatistic;
import com.jb.gocaller.theme.free.bluelight.R;
import com.jiubang.commerce.ad.AdSdkApi;
import com.jiubang.commerce.ad.http.bean.BaseModuleDataItemBean;
import com.jiubang.commerce.ad.sdk.bean.SdkAdSourceAdWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdContainerTest {

	private Activity activity;
	private FacebookNativeAdContainer container;

	@Before
	public void inflateControl() {
		// Both flags are static. Without this reset, a flag set in one test would push the next
		// test onto the preset path.
		ADPreloader.sFacebookFailed = false;
		ADPreloader.sFacebookResulted = false;
		activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.facebook_native_ad_container);
		container = (FacebookNativeAdContainer) activity.findViewById(R.id.facebook_native_ad).getParent();
	}

	private void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = Constants.FACEBOOK;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
	}

	/**
	 * A 1200x628 cover; the height check in
	 * coverHeightFollowsItsAspectLessTheShrinkAndTheMeasurerHears uses these numbers.
	 */
	private static NativeAd.Image cover() {
		return new NativeAd.Image(null, 1200, 628);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Preset state: control visible, preset title, body and action strings, presetCover shown and
	 * nativeAdMedia gone.
	 */
	private void assertPreset() {
		assertEquals(View.VISIBLE, visibility(R.id.facebook_native_ad));
		assertEquals(activity.getString(R.string.preset_facebook_ad_title), text(R.id.nativeAdTitle));
		assertEquals(activity.getString(R.string.preset_facebook_ad_body), text(R.id.nativeAdBody));
		assertEquals(activity.getString(R.string.preset_facebook_ad_action), text(R.id.nativeAdCallToAction));
		assertEquals(View.VISIBLE, visibility(R.id.presetCover));
		assertEquals(View.GONE, visibility(R.id.nativeAdMedia));
	}

	/**
	 * Loaded-ad state: the given title, media shown, preset cover hidden.
	 */
	private void assertAd(String title) {
		assertEquals(title, text(R.id.nativeAdTitle));
		assertEquals(View.VISIBLE, visibility(R.id.nativeAdMedia));
		assertEquals(View.GONE, visibility(R.id.presetCover));
	}

	/**
	 * Returns messages logged under tag, in logging order.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void withoutFacebookAppThePresetShowsAndOpensItsLink() {
		// Without the Constants.FACEBOOK package the preset shows even though ad 3 was never
		// preloaded, and a click opens preset_facebook_ad_link.
		container.initAD(3, 20);

		assertPreset();
		assertEquals(R.drawable.preset_facebook_ad_icon,
				shadowOf(((ImageView) activity.findViewById(R.id.nativeAdIcon)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.facebook_native_ad).performClick();
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(activity.getString(R.string.preset_facebook_ad_link), opened.getDataString());
	}

	@Test
	public void withFacebookAppThePreloadedAdShowsWhenLoadedAndThePresetWhenFailed() {
		installFacebook();
		// The "failing" key ends in state 1 once the looper idles, and initAD then falls back to
		// the preset.
		ADPreloader.preloadFacebookNativeAD(activity, 11, "failing");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ADPreloader.getFacebookNativeADState(11));
		container.initAD(11, 0);
		assertPreset();

		// While ad 12 is still loading the preset shows. setLoadedContent afterwards swaps in the
		// ad in place, so the container keeps listening to the ad after initAD. The show and the
		// click log "show 12" and "click 12" under the statistic tag.
		ADPreloader.preloadFacebookNativeAD(activity, 12, "loading");
		container.initAD(12, 0);
		assertPreset();
		ADPreloader.getFacebookNativeAD(12).setLoadedContent("Ad title", "Ad body", "Open", null, cover());
		assertEquals(2, ADPreloader.getFacebookNativeADState(12));
		assertAd("Ad title");
		assertEquals("Ad body", text(R.id.nativeAdBody));
		assertEquals("Open", text(R.id.nativeAdCallToAction));
		activity.findViewById(R.id.facebook_native_ad).performClick();
		assertEquals(java.util.Arrays.asList("show 12", "click 12"), logs(BaseSeq105OperationStatistic.TAG));

		// An ad that is already loaded before initAD renders straight away.
		ADPreloader.preloadFacebookNativeAD(activity, 13, "loaded");
		ADPreloader.getFacebookNativeAD(13).setLoadedContent("Loaded title", "Body", "Open", null, cover());
		container.initAD(13, 0);
		assertAd("Loaded title");
	}

	@Test
	public void nativeAdOverloadsRenderLoadedAdsAtOnceAndCountClicksWithBeanAndWrapper() {
		// Overload taking the NativeAd itself: a loading ad keeps the control GONE, with no
		// preset, until content arrives. Without a bean and wrapper, a click logs nothing under
		// AdSdkApi.TAG.
		NativeAd loading = new NativeAd(activity, "direct");
		container.initAD(loading, 0);
		assertEquals(View.GONE, visibility(R.id.facebook_native_ad));
		loading.setLoadedContent("Late title", "Body", "Open", null, cover());
		assertAd("Late title");
		activity.findViewById(R.id.facebook_native_ad).performClick();
		assertTrue(logs(AdSdkApi.TAG).isEmpty());

		NativeAd loaded = new NativeAd(activity, "direct");
		loaded.setLoadedContent("Loaded title", "Body", "Open", null, cover());
		// With a bean, a wrapper and the "tab" key, a click logs "click tab <package>" under
		// AdSdkApi.TAG and nothing under the statistic tag.
		container.initAD(loaded, new BaseModuleDataItemBean(), new SdkAdSourceAdWrapper(), "tab");
		assertAd("Loaded title");
		activity.findViewById(R.id.facebook_native_ad).performClick();
		assertEquals(java.util.Arrays.asList("click tab " + activity.getPackageName()), logs(AdSdkApi.TAG));
		assertTrue(logs(BaseSeq105OperationStatistic.TAG).isEmpty());
	}

	@Test
	public void argsShowTheCallersContentAndHideTheCover() {
		final List<View> clicked = new ArrayList<View>();
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(v);
			}
		};
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Texts come straight from the arguments, the cover is hidden, and the listener receives
		// the call-to-action click. A null icon falls back to fb_ad_default.
		container.initADWithArgs("Title", "Body", "Go", icon, listener);
		assertEquals("Title", text(R.id.nativeAdTitle));
		assertEquals("Body", text(R.id.nativeAdBody));
		assertEquals("Go", text(R.id.nativeAdCallToAction));
		assertEquals(View.GONE, visibility(R.id.cover));
		activity.findViewById(R.id.nativeAdCallToAction).performClick();
		assertEquals(1, clicked.size());

		container.initADWithArgs("Title", "Body", "Go", null, listener);
		assertEquals(R.drawable.fb_ad_default,
				shadowOf(((ImageView) activity.findViewById(R.id.nativeAdIcon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void coverHeightFollowsItsAspectLessTheShrinkAndTheMeasurerHears() {
		final List<String> heard = new ArrayList<String>();
		// The measurer must hear exactly one measure and then one layout, each with the width the
		// container received.
		container.setLayoutMeasurer(new FacebookNativeAdContainer.LayoutMeasurer() {
			public void measure(int width, int height, ViewGroup c) {
				heard.add("measure " + width);
			}

			public void layout(int width, int height, ViewGroup c) {
				heard.add("layout " + width);
			}
		});
		container.initAD(3, 20);
		ImageView preset = (ImageView) activity.findViewById(R.id.presetCover);
		// Cover height is the drawable's aspect scaled to the width, less the shrink percent, with
		// integer division. For a 1200x628 cover at width 600: 628*600/1200 = 314, 314*20/100 =
		// 62, height 252.
		int width = 600, coverHeight = preset.getDrawable().getIntrinsicHeight() * width
				/ preset.getDrawable().getIntrinsicWidth();
		container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		container.layout(0, 0, width, container.getMeasuredHeight());
		assertEquals(coverHeight - coverHeight * 20 / 100, preset.getLayoutParams().height);
		assertEquals(ImageView.ScaleType.CENTER_CROP, preset.getScaleType());
		assertEquals(java.util.Arrays.asList("measure 600", "layout 600"), heard);

		NativeAd loaded = new NativeAd(activity, "direct");
		loaded.setLoadedContent("Title", "Body", "Open", null, cover());
		container.initAD(loaded, 20);
		container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(628 * width / 1200 - 628 * width / 1200 * 20 / 100,
				activity.findViewById(R.id.nativeAdMedia).getLayoutParams().height);
	}

	@Test
	public void firstMissingAppAndFirstResultHoldForLaterAds() {
		// Ad 21 without the app sets sFacebookFailed. The flag stays set after the app is
		// installed, so even the loaded ad 22 gets the preset.
		container.initAD(21, 0);
		assertTrue(ADPreloader.sFacebookFailed);
		installFacebook();
		ADPreloader.preloadFacebookNativeAD(activity, 22, "later");
		ADPreloader.getFacebookNativeAD(22).setLoadedContent("Title", "Body", "Open", null, cover());
		container.initAD(22, 0);
		assertPreset();

		// With the failure flag cleared, the failed preload 23 sets sFacebookResulted. After that,
		// a fresh container given the still-loading ad 24 hides the control instead of showing the
		// preset.
		ADPreloader.sFacebookFailed = false;
		ADPreloader.preloadFacebookNativeAD(activity, 23, "failing");
		shadowOf(Looper.getMainLooper()).idle();
		container.initAD(23, 0);
		assertTrue(ADPreloader.sFacebookResulted);
		activity.setContentView(R.layout.facebook_native_ad_container);
		FacebookNativeAdContainer next = (FacebookNativeAdContainer) activity.findViewById(R.id.facebook_native_ad).getParent();
		ADPreloader.preloadFacebookNativeAD(activity, 24, "loading");
		next.initAD(24, 0);
		assertEquals(View.GONE, visibility(R.id.facebook_native_ad));
	}
}
