/*
 * Stand-in for the Facebook Audience Network SDK (its 4.x API is not served): no ad network is
 * reached here. Shows a native ad's cover image.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNativeAd(NativeAd nativeAd) {
		NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), this);
	}
}
