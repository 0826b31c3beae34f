/*
 * Tests ApkDownLoader.downloadApkFromServer, which opens a download link in a browser activity and
 * reports whether one was started. It tries a specific browser package first, then any browser.
 * addBrowser makes a browser resolvable for both kinds of lookup. checkActivities(true) makes
 * startActivity fail when nothing matches, which is what produces the false results.
 */
package com.jb.gocaller.theme.free.util;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkDownLoaderTest {

	private static final String LINK = "https://example.org/caller.apk";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers pkg under two intents, one pinned to pkg and one with no package, so both the
	 * preferred-browser lookup and the open fallback lookup find it.
	 */
	private void addBrowser(String pkg) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = pkg;
		browser.activityInfo.name = pkg + ".Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setPackage(pkg), browser);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser);
	}

	@Test
	public void opensTheStockBrowserFirst() {
		shadowOf(app).checkActivities(true);
		// The loader tries this package first. When it resolves, the started intent stays pinned
		// to it and carries FLAG_ACTIVITY_NEW_TASK, which a start from an Application context
		// needs.
		addBrowser("com.android.browser");

		assertTrue(ApkDownLoader.downloadApkFromServer(LINK, app));

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.browser", opened.getPackage());
		assertEquals(LINK, opened.getDataString());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void fallsBackToAnyBrowserThenReportsFalseWhenNothingOpensTheLink() {
		shadowOf(app).checkActivities(true);
		// With no browser registered, both attempts fail: the call returns false and starts
		// nothing. A null link also returns false.
		assertFalse(ApkDownLoader.downloadApkFromServer(LINK, app));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(ApkDownLoader.downloadApkFromServer(null, app));

		// A browser in any other package matches only the open intent, so the fallback starts an
		// intent with no package set.
		addBrowser("org.example.browser");
		assertTrue(ApkDownLoader.downloadApkFromServer(LINK, app));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertNull(opened.getPackage());
		assertEquals(LINK, opened.getDataString());
	}
}
