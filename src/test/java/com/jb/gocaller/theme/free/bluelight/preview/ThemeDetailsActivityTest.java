package com.jb.gocaller.theme.free.bluelight.preview;

import android.widget.Button;
import android.widget.TextView;

import com.jb.gocaller.theme.free.bluelight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailsActivityTest {

	@Test
	public void previewShowsTitleAuthorPagesAndDownloadWord() {
		ThemeDetailsActivity activity = Robolectric.setupActivity(ThemeDetailsActivity.class);

		assertEquals(activity.getString(R.string.app_name),
				((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
		assertEquals(activity.getString(R.string.go_dev_team),
				((TextView) activity.findViewById(R.id.theme_details_author)).getText().toString());
		assertEquals(activity.getString(R.string.download_gocaller),
				((Button) activity.findViewById(R.id.theme_details_download)).getText().toString());
		JazzyViewPager pager = (JazzyViewPager) activity.findViewById(R.id.theme_details_view);
		assertEquals(activity.getResources().getInteger(R.integer.theme_preview_num),
				pager.getAdapter().getCount());
	}
}
