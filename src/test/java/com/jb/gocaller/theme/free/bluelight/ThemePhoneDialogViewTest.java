/*
 * Drives ThemePhoneDialogView the way a host app does. Before each test a fresh panel with a
 * RecordingListener is placed in its own window. Each test then calls setters and clicks and
 * checks texts, backgrounds, star bars, drawn pixels and the listener's call list. The helpers
 * come from ThemePhoneFullViewTest.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.drawn;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.iconOf;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.idle;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.overlay;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.showInWindow;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.stars;
import static com.jb.gocaller.theme.free.bluelight.ThemePhoneFullViewTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePhoneDialogViewTest {

	private ThemePhoneDialogView panel;
	private final RecordingListener listener = new RecordingListener();

	@Before
	public void hostCreatesThePanel() {
		panel = new ThemePhoneDialogView(RuntimeEnvironment.getApplication());
		panel.setListener(listener);
		showInWindow(panel);
	}

	/**
	 * Alice is passed as the name, yet as a stranger the panel shows the number in name_tv.
	 */
	private void stranger(String local, String yellowPage, String exp, String intercept) {
		panel.setIsStranger(true);
		panel.setBaseInfo("Alice", "+1 555 0100", "Springfield", local, yellowPage, exp, intercept);
	}

	/**
	 * Passes a null name with a level, category and type, in the order the ten-argument form takes
	 * them.
	 */
	private void category(int level, String category, int type) {
		panel.setIsStranger(true);
		panel.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, level, category, type);
	}

	private int visibility(int id) {
		return panel.findViewById(id).getVisibility();
	}

	@Test
	public void callerInfoCategoryStarsAvatarAndWidth() {
		// Not a stranger: the name goes to name_tv, the number to cityname_tv and the city to
		// warn_tv.
		panel.setBaseInfo("Alice", "+1 555 0100", "Springfield", "Spam", null, null, null);
		assertEquals("Alice", text(panel, R.id.name_tv));
		assertEquals("+1 555 0100", text(panel, R.id.cityname_tv));
		assertEquals("Springfield", text(panel, R.id.warn_tv));

		// With no name the number moves to name_tv, the city to cityname_tv, and warn_tv is
		// hidden. The type picks the tag background: 1 gives bg_safe with green stars, 2 gives
		// bg_scam with red stars, and 3 gives bg_safe_t.
		category(3, "Delivery", 1);
		assertEquals("+1 555 0199", text(panel, R.id.name_tv));
		assertEquals("Shelbyville", text(panel, R.id.cityname_tv));
		assertEquals(View.GONE, visibility(R.id.warn_tv));
		assertEquals("Delivery", text(panel, R.id.twilio_text));
		assertEquals(R.drawable.bg_safe, shadowOf(panel.findViewById(R.id.twilio_text).getBackground()).getCreatedFromResId());
		stars(panel, R.id.green_rb, 3);
		category(1, "Scam", 2);
		assertEquals(R.drawable.bg_scam, shadowOf(panel.findViewById(R.id.twilio_text).getBackground()).getCreatedFromResId());
		stars(panel, R.id.red_rb, 1);
		category(1, "Unrated", 3);
		assertEquals(R.drawable.bg_safe_t, shadowOf(panel.findViewById(R.id.twilio_text).getBackground()).getCreatedFromResId());

		View avatar = panel.findViewById(R.id.head_blue);
		// The pixel read is the avatar left distance plus the accept-call radius across, and half
		// the height down.
		int x = panel.getResources().getDimensionPixelSize(R.dimen.phone_dialog_avatar_left_distance)
				+ panel.getResources().getDimensionPixelSize(R.dimen.phone_dialog_accept_call_radius);
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		panel.setAvatar(new BitmapDrawable(panel.getResources(), red), 0);
		assertEquals(Color.RED, drawn(avatar).getPixel(x, avatar.getHeight() / 2));
		panel.setAvatar(null, 0);
		// With no drawable the avatar draws the fixed colour asserted here.
		assertEquals(0xFF78909C, drawn(avatar).getPixel(x, avatar.getHeight() / 2));

		// 720 pixels is 360dp at xhdpi.
		assertEquals(720, panel.findViewById(R.id.layout).getLayoutParams().width);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-xhdpi")
	public void panelWidthIsTheShorterScreenSideInLandscape() {
		// In landscape the screen is 640dp by 360dp, and the width still comes out at 720 pixels,
		// the shorter side.
		assertEquals(720, panel.findViewById(R.id.layout).getLayoutParams().width);
	}

	@Test
	public void strangerTextIsChosenInOrderAndOnlyTheInterceptExpIsHighlighted() {
		// warn_tv takes the local text first, then the yellow page, then the intercept text with
		// exp highlighted inside it.
		stranger("Local note", "Yellow page", "25", "Reported 25 times");
		assertEquals("Local note", text(panel, R.id.warn_tv));
		assertEquals("+1 555 0100", text(panel, R.id.name_tv));
		stranger(null, "Yellow page", "25", "Reported 25 times");
		assertEquals("Yellow page", text(panel, R.id.warn_tv));
		// 99 does not occur in the intercept text, so the text is shown plain.
		stranger(null, null, "99", "Reported 25 times");
		assertFalse(((TextView) panel.findViewById(R.id.warn_tv)).getText() instanceof Spanned);

		stranger(null, null, "25", "Reported 25 times");
		Spanned shown = (Spanned) ((TextView) panel.findViewById(R.id.warn_tv)).getText();
		ForegroundColorSpan colour = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
		// "Reported " is 9 characters, so the colour span covers 25 from 9 to 11.
		assertEquals(9, shown.getSpanStart(colour));
		assertEquals(11, shown.getSpanEnd(colour));
		AbsoluteSizeSpan size = shown.getSpans(0, shown.length(), AbsoluteSizeSpan.class)[0];
		assertEquals(panel.getResources().getDimensionPixelSize(R.dimen.phone_dialog_esp_text_size), size.getSize());

		// With everything null the name falls back to getUnknowString, and the number and city
		// move down one row.
		stranger(null, null, null, null);
		assertEquals(panel.getUnknowString(), text(panel, R.id.name_tv));
		assertEquals("+1 555 0100", text(panel, R.id.cityname_tv));
		assertEquals("Springfield", text(panel, R.id.warn_tv));
	}

	@Test
	public void categoryTypeOutsideZeroToThreeHidesTheRowAndLevelOutsideOneToFourKeepsTheStars() {
		// Level 0 keeps the row visible but hides the green bar.
		category(0, "Delivery", 1);
		assertEquals(View.VISIBLE, visibility(R.id.twilio_layout));
		assertEquals(View.GONE, visibility(R.id.green_rb));
		category(2, "Scam", 2);
		// Level 5 after level 2 leaves the red bar at two stars.
		category(5, "Scam", 2);
		stars(panel, R.id.red_rb, 2);

		// Type 4 hides the whole row; type 0 hides it too and sets the name to the unknown string.
		category(2, "Other", 4);
		assertEquals(View.GONE, visibility(R.id.twilio_layout));
		category(2, "Unknown", 0);
		assertEquals(panel.getUnknowString(), text(panel, R.id.name_tv));
		assertEquals(View.GONE, visibility(R.id.twilio_layout));
	}

	@Test
	public void tagRowTurnsVerticalOnlyWhenTagAndStarsPassTheScreenEdge() {
		category(3, "Taxi", 2);
		// idle(0) lets the posted work and layout run before the orientation is read.
		idle(0);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) panel.findViewById(R.id.twilio_layout)).getOrientation());

		// A second panel, shown before its info is set, gets a tag long enough that tag plus stars
		// pass the screen edge, so the row stacks vertically.
		ThemePhoneDialogView wide = new ThemePhoneDialogView(RuntimeEnvironment.getApplication());
		showInWindow(wide);
		wide.setIsStranger(true);
		wide.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 3,
				"Delivery and courier services", 2);
		idle(0);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) wide.findViewById(R.id.twilio_layout)).getOrientation());
	}

	@Test
	public void blockReplyAndRecordFlowsOnThePanel() {
		// block_iv and block_tv open the same confirm. Positive reports confirmBlock and hides it;
		// negative reports cancelBlock.
		panel.findViewById(R.id.block_iv).performClick();
		View block = overlay(panel);
		assertEquals(panel.getBlockMessage(), text(block, R.id.message));
		block.findViewById(R.id.button_positive).performClick();
		assertEquals(View.GONE, block.getVisibility());
		panel.findViewById(R.id.block_tv).performClick();
		block.findViewById(R.id.button_negative).performClick();

		panel.setSMSInfo(Arrays.asList("Call you back", "Busy"));
		panel.findViewById(R.id.message_tv).performClick();
		View sheet = overlay(panel);
		ListView list = (ListView) sheet.findViewById(R.id.relpy_list);
		assertEquals("Call you back", text(list.getAdapter().getView(0, null, list), R.id.text));
		list.performItemClick(null, 0, 0);
		// The sheet stays up while it slides out; 1000 ms of looper time finishes the slide and
		// hides it.
		idle(1000);
		assertEquals(View.GONE, sheet.getVisibility());
		panel.findViewById(R.id.message_iv).performClick();
		sheet.findViewById(R.id.reply_cover).performClick();

		// Answering true switches recording at once with no overlay. Answering false shows the
		// confirm with the speak tip and switches only on positive.
		listener.switchAtOnce = true;
		panel.findViewById(R.id.recorder_tv).performClick();
		assertTrue(panel.isRecordOn());
		assertEquals(R.drawable.recorder_on, iconOf(panel, R.id.recorder_iv));
		listener.switchAtOnce = false;
		panel.findViewById(R.id.recorder_iv).performClick();
		View confirm = overlay(panel);
		assertEquals(panel.getRecordSpeakTip(), text(confirm, R.id.tip));
		confirm.findViewById(R.id.button_positive).performClick();
		assertFalse(panel.isRecordOn());
		assertEquals(R.drawable.recorder_off, iconOf(panel, R.id.recorder_iv));
		// With no listener a tap switches at once and nothing more is recorded.
		panel.setListener(null);
		panel.findViewById(R.id.recorder_iv).performClick();
		assertTrue(panel.isRecordOn());

		// clickedRecord carries the state before the tap: off for the first tap, on for the
		// second.
		assertEquals(Arrays.asList("clickedBlock", "confirmBlock", "clickedBlock", "cancelBlock",
				"clickedSms", "selectedSms 0", "clickedSms", "cancelSms",
				"clickedRecord false", "clickedRecord true", "confirmRecord"), listener.calls);
	}
}
