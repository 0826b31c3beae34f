/*
 * Two static sparse arrays keyed by adKey hold each ad and its state. preloadFacebookNativeAD
 * fills both, and its listener moves the state to failed or loaded through
 * setFacebookNativeADState, which callers can also use directly. Everything is static, so all
 * callers share the same entries.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Facebook native ads loaded ahead of time, one per key, with the state of each: 0 loading,
 * 1 failed, 2 loaded. FacebookNativeAdContainer.initAD(adKey, ...) shows them.
 */
public class ADPreloader {

	/** Set once the Facebook app is found missing; later ads go straight to the preset. */
	public static boolean sFacebookFailed = false;
	/** Set once any ad has reported a result. */
	public static boolean sFacebookResulted = false;

	private static final SparseArray<NativeAd> sNativeADs = new SparseArray<NativeAd>();
	private static final SparseIntArray sNativeADStates = new SparseIntArray();

	/**
	 * Creates the ad for a key, keeps it as loading and starts loading it. Its result is kept
	 * until a container takes the ad over with its own listener.
	 */
	public static void preloadFacebookNativeAD(Context context, final int adKey, String placementId) {
		NativeAd nativeAD = new NativeAd(context, placementId);
		// Preloading a key again replaces its ad and resets its state to loading.
		sNativeADs.put(adKey, nativeAD);
		sNativeADStates.put(adKey, 0);
		nativeAD.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				setFacebookNativeADState(adKey, true);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				setFacebookNativeADState(adKey, false);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});
		// loadAd comes after setAdListener, so the listener is in place when loading starts.
		nativeAD.loadAd();
	}

	public static NativeAd getFacebookNativeAD(int adKey) {
		return sNativeADs.get(adKey);
	}

	public static int getFacebookNativeADState(int adKey) {
		// A key never preloaded reads 0, the same as loading, because SparseIntArray returns 0 for
		// missing keys; getFacebookNativeAD gives null for it.
		return sNativeADStates.get(adKey);
	}

	public static void setFacebookNativeADState(int adKey, boolean failed) {
		sNativeADStates.put(adKey, failed ? 1 : 2);
	}
}
