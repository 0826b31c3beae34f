/*
 * Robolectric tests for ThemeDetailsActivity: its preview screen, the download/apply button in
 * three host situations, back and destroy, getResId, and ThemeDetailPagerAdapter. installHost
 * simulates the host app by registering a package and a launcher entry in the shadow package
 * manager. It has to run before the activity is set up, because the button already shows the apply
 * text right after setup. Each test reads its outcome from shadow records of the shared
 * Application: started activities, broadcasts and toasts.
 */
package com.jb.gocaller.theme.free.bluelight.preview;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jb.gocaller.theme.free.bluelight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {

	/**
	 * Package of the host app. The apply test expects the started component in this package, and
	 * the store test expects a market link that names it.
	 */
	private static final String HOST = "com.jb.gocaller";

	/**
	 * Shared application; shadowOf(app) records every activity started and every broadcast sent
	 * through it during a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Installs the host app with a launcher activity. */
	private void installHost() {
		PackageInfo info = new PackageInfo();
		info.packageName = HOST;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Installing the package alone would leave no activity to start. The launcher entry
		// answers only an ACTION_MAIN/CATEGORY_LAUNCHER intent restricted to HOST, and it resolves
		// to HOST + ".Main".
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = HOST;
		launcher.activityInfo.name = HOST + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(HOST), launcher);
	}

	/**
	 * Casts the view to TextView, so an id naming another view type throws ClassCastException.
	 */
	private static String text(ThemeDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void previewShowsTitleAuthorPagesAndDownloadWord() {
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);

		assertEquals(activity.getString(R.string.app_name), text(activity, R.id.titleTv));
		assertEquals(activity.getString(R.string.go_dev_team), text(activity, R.id.theme_details_author));
		assertEquals(activity.getString(R.string.download_gocaller),
				text(activity, R.id.theme_details_download));
		// The pager holds one page per preview, so its count must equal the theme_preview_num
		// integer resource.
		JazzyViewPager pager = (JazzyViewPager) activity.findViewById(R.id.theme_details_view);
		assertEquals(activity.getResources().getInteger(R.integer.theme_preview_num),
				pager.getAdapter().getCount());
	}

	@Test
	public void buttonWithHostInstalledStartsHostBroadcastsApplyAndFinishes() {
		// Must precede setupActivity: the button label checked two lines below is already settled
		// once the activity is created.
		installHost();
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);
		Button button = (Button) activity.findViewById(R.id.theme_details_download);
		assertEquals(activity.getString(R.string.applytheme), button.getText().toString());

		button.performClick();

		// Apply path: the host is launched with FLAG_ACTIVITY_NEW_TASK set, and the first recorded
		// broadcast is ACTION_APPLY carrying this theme's own package name in EXTRA_PKGNAME.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(HOST, started.getComponent().getPackageName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent apply = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(ThemeDetailsActivity.ACTION_APPLY, apply.getAction());
		assertEquals(app.getPackageName(), apply.getStringExtra(ThemeDetailsActivity.EXTRA_PKGNAME));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonWithoutHostOpensItsStorePageAndFinishes() {
		// No installHost here, so the button takes the store branch instead of the apply branch.
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);

		activity.findViewById(R.id.theme_details_download).performClick();

		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent is pinned to the store package and names HOST in its details link; this
		// path must send no broadcast.
		assertEquals("market://details?id=" + HOST, store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonWithoutStoreAppToastsAndStillFinishes() {
		// checkActivities(true) makes startActivity throw when no activity resolves the intent.
		// The store intent therefore fails, and the activity must toast google_market_not_found
		// and still finish.
		shadowOf(app).checkActivities(true);
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);

		activity.findViewById(R.id.theme_details_download).performClick();

		assertEquals(app.getString(R.string.google_market_not_found), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesAndDestroyClearsThePager() {
		ActivityController<ThemeDetailsActivity> controller = Robolectric
				.buildActivity(ThemeDetailsActivity.class).setup();
		ThemeDetailsActivity activity = controller.get();
		JazzyViewPager pager = (JazzyViewPager) activity.findViewById(R.id.theme_details_view);
		ThemeDetailPagerAdapter adapter = (ThemeDetailPagerAdapter) pager.getAdapter();
		// A 600x800 measure and layout make the pager instantiate page 0, so findViewFromObject(0)
		// has a page to find before back is pressed.
		pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 600, 800);
		assertTrue(pager.findViewFromObject(0) != null);

		activity.findViewById(R.id.backLayout).performClick();
		assertTrue(activity.isFinishing());
		// destroy runs onDestroy, which must empty the adapter (count 0) and drop page 0 from the
		// pager's position lookup.
		controller.destroy();

		assertEquals(0, adapter.getCount());
		assertNull(pager.findViewFromObject(0));
	}

	@Test
	public void getResIdReadsOwnPackageOtherPackageAndRejectsPlainNames() {
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);

		// "@type/name" resolves in the activity's own package and "@android:" in the android
		// package. A name that does not exist gives 0, a string without the leading "@" gives -1,
		// and null gives 0.
		assertEquals(R.drawable.theme_preview_2, activity.getResId("@drawable/theme_preview_2", activity));
		assertEquals(android.R.color.white, activity.getResId("@android:color/white", activity));
		assertEquals(0, activity.getResId("@drawable/theme_preview_99", activity));
		assertEquals(-1, activity.getResId("drawable/theme_preview_1", activity));
		assertEquals(0, activity.getResId(null, activity));
	}

	@Test
	public void adapterPagesFollowTheListAndDestroyItemUsesThePositionMap() {
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);
		JazzyViewPager pager = new JazzyViewPager(activity);
		// Two drawables, so position 1 must show theme_preview_3: pages follow list index, not the
		// number in the resource name.
		ArrayList<Integer> list = new ArrayList<Integer>(Arrays.asList(R.drawable.theme_preview_1,
				R.drawable.theme_preview_3));
		ThemeDetailPagerAdapter adapter = new ThemeDetailPagerAdapter(activity, list, pager);
		pager.setAdapter(adapter);

		// instantiateItem returns the ImageView itself and registers it under position 1, which is
		// why findViewFromObject(1) yields the same object.
		ImageView page = (ImageView) adapter.instantiateItem(pager, 1);
		assertEquals(2, adapter.getCount());
		assertEquals(R.drawable.theme_preview_3, shadowOf(page.getDrawable()).getCreatedFromResId());
		assertSame(page, pager.findViewFromObject(1));

		// destroyItem must both detach the view from the pager and remove its position entry.
		adapter.destroyItem(pager, 1, page);
		assertEquals(-1, pager.indexOfChild(page));
		assertNull(pager.findViewFromObject(1));

		// The adapter keeps the list that was passed in, so clearData empties the caller's list
		// too.
		adapter.clearData();
		assertEquals(0, list.size());
	}
}
