/*
 * Stand-in for the Facebook Audience Network SDK (its 4.x API is not served): no ad network is
 * reached here. What an ad reports.
 */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
