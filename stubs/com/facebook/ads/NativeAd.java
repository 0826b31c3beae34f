/*
 * Stand-in for the Facebook Audience Network SDK (its 4.x API is not served): no ad network is
 * reached here. loadAd() reports no fill through onError; only a caller's own setLoadedContent
 * gives an ad content, as a network would.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class NativeAd implements Ad {

	/** An image of the ad: where it is and its size. */
	public static class Image {
		private final String mUrl;
		private final int mWidth;
		private final int mHeight;

		public Image(String url, int width, int height) {
			mUrl = url;
			mWidth = width;
			mHeight = height;
		}

		public String getUrl() {
			return mUrl;
		}

		public int getWidth() {
			return mWidth;
		}

		public int getHeight() {
			return mHeight;
		}
	}

	private AdListener mAdListener;
	private boolean mLoaded = false;
	private String mTitle;
	private String mBody;
	private String mCallToAction;
	private Image mIcon;
	private Image mCover;
	private View mRegisteredView;

	/**
	 * The context and placement ID are ignored here, whereas the SDK's NativeAd uses the placement
	 * ID to request ads for that placement.
	 */
	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/**
	 * There is no ad network to ask: the request ends with no fill, reported later on the main
	 * thread as a network answer would be, unless content was given meanwhile.
	 */
	public void loadAd() {
		// The SDK would request an ad from the network, but here the request always ends with
		// NO_FILL unless setLoadedContent has run before the posted check.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mLoaded && mAdListener != null) {
					mAdListener.onError(NativeAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	/**
	 * Gives the ad the content a network would have sent, and reports it loaded.
	 */
	public void setLoadedContent(String title, String body, String callToAction, Image icon,
			Image cover) {
		mTitle = title;
		mBody = body;
		mCallToAction = callToAction;
		mIcon = icon;
		mCover = cover;
		mLoaded = true;
		if (mAdListener != null) {
			mAdListener.onAdLoaded(this);
		}
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public String getAdTitle() {
		return mTitle;
	}

	public String getAdBody() {
		return mBody;
	}

	public String getAdCallToAction() {
		return mCallToAction;
	}

	public Image getAdIcon() {
		return mIcon;
	}

	public Image getAdCoverImage() {
		return mCover;
	}

	/**
	 * A click on the view reports onAdClicked.
	 */
	public void registerViewForInteraction(View view) {
		unregisterView();
		mRegisteredView = view;
		// Only the click callback is set here, whereas the SDK's registration also logs
		// impressions and opens the ad's destination on a click.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdListener != null) {
					mAdListener.onAdClicked(NativeAd.this);
				}
			}
		});
	}

	public void unregisterView() {
		if (mRegisteredView != null) {
			mRegisteredView.setOnClickListener(null);
			mRegisteredView = null;
		}
	}

	/**
	 * Reads the image from its address off the main thread and shows it in the view.
	 */
	public static void downloadAndDisplayImage(final Image image, final ImageView view) {
		if (image == null || image.getUrl() == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(image.getUrl()).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// The view keeps what it showed.
				}
			}
		}).start();
	}
}
