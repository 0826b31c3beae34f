/*
 * Finds the launcher activity through the package manager instead of naming it, then builds it
 * with the same intent and runs it through setup. It prints four values from the details screen
 * and screenshots the window.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the theme app as Android does: the launcher activity that the manifest declares, then
 * prints its screen and writes target/screens/theme-details.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeAppExample {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// setPackage limits the query to this app's own activities.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo;
		System.out.println("launcher activity: " + info.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();

		System.out.println("title:  " + ((TextView) activity.findViewById(R.id.titleTv)).getText());
		System.out.println("author: " + ((TextView) activity.findViewById(R.id.theme_details_author)).getText());
		System.out.println("button: " + ((Button) activity.findViewById(R.id.theme_details_download)).getText());
		// The pager's adapter must be set by now, or getCount is called on null.
		System.out.println("pages:  " + ((ViewPager) activity.findViewById(R.id.theme_details_view)).getAdapter().getCount());
		System.out.println("screenshot: " + Screens.write(activity.getWindow().getDecorView(), "theme-details"));
	}
}
