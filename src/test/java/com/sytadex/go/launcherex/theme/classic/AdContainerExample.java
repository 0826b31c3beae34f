/*
 * Runs the ad control inside a plain Activity as a printed walkthrough rather than a set of
 * assertions. It preloads ad 7 under a placement key, lets the container show it with a 20 percent
 * cover shrink, and drains the main looper so the load result arrives. It then prints the ad
 * state, the three texts, whether the preset cover shows, a screenshot path, and the intent that
 * the call-to-action click starts. Native graphics mode and the fixed 360x640 dp xhdpi qualifiers
 * make Screens.write render real pixels at a repeatable size.
 */
package com.sytadex.go.launcherex.theme.classic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jb.gocaller.theme.free.bluelight.R;
import com.jb.gocaller.theme.free.bluelight.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shows the ad control in an activity: preloads an ad for a key (the stand-in ad service has no
 * network, so it reports no fill), shows that key, prints what the control shows, clicks it and
 * prints the intent it starts, and writes target/screens/ad.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdContainerExample {

	@Test
	public void showPreloadedAd() throws Exception {
		// The theme is set on the built activity before setup() creates it, so the window picks
		// the theme up on creation.
		ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
		window.get().setTheme(android.R.style.Theme_Material_NoActionBar);
		Activity activity = window.setup().get();
		// In this layout the container is the parent of the facebook_native_ad view, so it is
		// reached through getParent rather than by its own id.
		activity.setContentView(R.layout.facebook_native_ad_container);
		FacebookNativeAdContainer container = (FacebookNativeAdContainer) activity
				.findViewById(R.id.facebook_native_ad).getParent();

		// The preload has to come first so that initAD finds ad 7 already registered under that
		// number.
		ADPreloader.preloadFacebookNativeAD(activity, 7, "theme-details-native");
		System.out.println("preloaded ad 7, state " + ADPreloader.getFacebookNativeADState(7)
				+ " (0 loading, 1 failed, 2 loaded)");
		// The second argument is the shrink percentage taken off the cover height, as the height
		// arithmetic in FacebookNativeAdContainerTest shows.
		container.initAD(7, 20);
		// Idling the main looper runs the queued load callbacks, so the state printed next is the
		// service's answer rather than 0.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("the ad service answered: state " + ADPreloader.getFacebookNativeADState(7));

		System.out.println("title:  " + ((TextView) activity.findViewById(R.id.nativeAdTitle)).getText());
		System.out.println("body:   " + ((TextView) activity.findViewById(R.id.nativeAdBody)).getText());
		System.out.println("button: " + ((TextView) activity.findViewById(R.id.nativeAdCallToAction)).getText());
		System.out.println("preset cover shown: "
				+ (activity.findViewById(R.id.presetCover).getVisibility() == View.VISIBLE));
		System.out.println("screenshot: " + Screens.write(activity.getWindow().getDecorView(), "ad"));

		activity.findViewById(R.id.nativeAdCallToAction).performClick();
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		System.out.println("click starts: " + started.getAction() + " " + started.getData());
	}
}
