/*
 * Builds an activity window and fills ThemePhoneFullView through the host setters. It prints the
 * view's texts, taps the bottom panel and takes a screenshot. It then swaps the content for
 * ThemePhoneDialogView and repeats without the tap. Both views share one activity, which is
 * destroyed only at the end.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host caller app: creates both call views, gives them a caller and a listener that
 * prints each callback, shows each in a window, prints what it shows and writes
 * target/screens/call-full.png and target/screens/call-dialog.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallThemeExample {

	/**
	 * Prints each callback instead of recording it, because heard is overridden without calling
	 * super. switchAtOnce is set so that record taps switch directly, with no confirm overlay.
	 */
	static class PrintingListener extends RecordingListener {
		PrintingListener() {
			switchAtOnce = true;
		}

		@Override
		protected void heard(String call) {
			System.out.println("host heard: " + call);
		}
	}

	static String text(View root, int id) {
		View v = root.findViewById(id);
		// Anything not VISIBLE, whether INVISIBLE or GONE, prints as (hidden); the id must name a
		// TextView or the cast fails.
		return v.getVisibility() == View.VISIBLE ? "\"" + ((TextView) v).getText() + "\"" : "(hidden)";
	}

	@Test
	public void hostShowsBothViews() throws Exception {
		ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
		// The theme is set before setup so that it is in force when the activity is created.
		window.get().setTheme(android.R.style.Theme_Material_NoActionBar);
		window.setup();
		Activity activity = window.get();

		ThemePhoneFullView full = new ThemePhoneFullView(activity);
		full.setIsStranger(true);
		full.setSMSInfo(Arrays.asList("I'll call you back.", "In a meeting."));
		// With no yellow-page or head text, the warning shows the last argument with the one
		// before it highlighted inside it.
		full.setBaseInfo(null, "+1 555 0100", "Springfield", null, null, "Reported 25 times",
				"Reported 25 times as spam");
		full.setAvatar(null, 0);
		full.setBlockString("Block");
		full.setMessageString("Message");
		full.setRecordString("Record");
		full.setRecord(false);
		full.setListener(new PrintingListener());
		activity.setContentView(full);
		System.out.println("full-screen call view:");
		System.out.println("  name " + text(full, R.id.name_tv) + ", number " + text(full, R.id.phonenum_tv)
				+ ", city " + text(full, R.id.cityname_tv));
		// RootView is the view's first child, and its child 1 is the UnReadView holding the
		// warning, the same indexes the tests rely on.
		UnReadView unread = (UnReadView) ((RootView) full.getChildAt(0)).getChildAt(1);
		System.out.println("  warning \"" + unread.warnText.getText() + "\"");
		// The user taps the middle of the bottom panel's top strip: it slides up with its controls.
		View below = ((RootView) full.getChildAt(0)).getChildAt(3);
		// 360 pixels is half the 720-pixel screen width that w360dp gives at xhdpi, so the tap
		// lands mid-strip; y 10 lies inside the top strip.
		below.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 10, 0));
		// 600 ms of main-looper time lets the slide finish before the panel's top is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		System.out.println("  (user tapped the bottom panel: it slid up to " + below.getTop() + ")");
		System.out.println("  buttons " + text(full, R.id.block_tv) + " " + text(full, R.id.message_tv) + " "
				+ text(full, R.id.recorder_tv));
		System.out.println("  screenshot: " + Screens.write(activity.getWindow().getDecorView(), "call-full"));

		ThemePhoneDialogView dialog = new ThemePhoneDialogView(activity);
		dialog.setIsStranger(true);
		dialog.setSMSInfo(Arrays.asList("I'll call you back.", "In a meeting."));
		// Ten-argument form: level 3, category Delivery and type 1 fill the tag row, with
		// recording set to start on.
		dialog.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 3,
				"Delivery", 1);
		dialog.setAvatar(null, 0);
		dialog.setBlockString("Block");
		dialog.setMessageString("Message");
		dialog.setRecordString("Record");
		dialog.setRecord(true);
		dialog.setListener(new PrintingListener());
		activity.setContentView(dialog);
		System.out.println("floating call panel:");
		System.out.println("  name " + text(dialog, R.id.name_tv) + ", city " + text(dialog, R.id.cityname_tv)
				+ ", warning " + text(dialog, R.id.warn_tv) + ", category " + text(dialog, R.id.twilio_text));
		System.out.println("  buttons " + text(dialog, R.id.block_tv) + " " + text(dialog, R.id.message_tv) + " "
				+ text(dialog, R.id.recorder_tv));
		System.out.println("  screenshot: " + Screens.write(activity.getWindow().getDecorView(), "call-dialog"));
		window.destroy();
	}
}

