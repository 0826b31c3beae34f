/*
 * Stand-in for the Facebook Audience Network SDK (its 4.x API is not served): no ad network is
 * reached here. Why an ad did not load.
 */
package com.facebook.ads;

/**
 * Carries no error code or message here, unlike the SDK's AdError.
 */
public class AdError {

	/** There was no ad to give. */
	public static final AdError NO_FILL = new AdError();

	private AdError() {
	}
}
