/*
 * Tests ThemePhoneFullView as a host would use it. Before each test a fresh view with a
 * RecordingListener goes into its own activity window. Each test then sets caller info, taps,
 * drags or sends monitor bundles. It checks texts, backgrounds, star bars, overlays, drawn pixels,
 * layout margins and the call list. The static helpers are shared with ThemePhoneDialogViewTest.
 * RootView child indexes are relied on throughout: 1 is the warning UnReadView, 2 is UnlockView
 * and 3 is BelowView.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jb.gocaller.theme.free.bluelight.xlhratingbar.XLHRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePhoneFullViewTest {

	private Activity activity;
	private ThemePhoneFullView full;
	private final RecordingListener listener = new RecordingListener();

	/** Shows a view as the host does, in a window of its own. */
	static Activity showInWindow(View view) {
		ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
		// The theme is set before setup so that it applies when the activity is created.
		window.get().setTheme(android.R.style.Theme_Material_NoActionBar);
		Activity activity = window.setup().get();
		activity.setContentView(view);
		// idle(0) runs the work that is already due, such as posted layout, so the view has a size
		// when this returns.
		idle(0);
		return activity;
	}

	static void idle(long millis) {
		// Advances the paused main looper's clock by millis, running every task due by then; 0
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(View root, int id) {
		// The id must name a TextView, or the cast throws.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int iconOf(View root, int id) {
		// The resource id the shown drawable was loaded from, as the Robolectric shadow reports
		// it.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The overlay that the last tap added: block or record confirm, or the reply sheet. */
	static View overlay(ViewGroup view) {
		// Relies on each tap's overlay being added as the last child.
		return view.getChildAt(view.getChildCount() - 1);
	}

	static Bitmap drawn(View view) {
		// The view must already be laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void stars(View root, int id, int selected) {
		XLHRatingBar bar = (XLHRatingBar) root.findViewById(id);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Every bar must have exactly four stars; with selected 2, stars 0 and 1 are selected and
		// stars 2 and 3 are not.
		assertEquals(4, bar.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals("star " + i, i < selected, bar.getChildAt(i).isSelected());
		}
	}

	@Before
	public void hostCreatesTheView() {
		full = new ThemePhoneFullView(org.robolectric.RuntimeEnvironment.getApplication());
		full.setListener(listener);
		activity = showInWindow(full);
	}

	private RootView root() {
		return (RootView) full.getChildAt(0);
	}

	private TextView warning() {
		// UnReadView sits at index 1 of RootView, and its warnText shows the stranger warning.
		return ((UnReadView) root().getChildAt(1)).warnText;
	}

	/**
	 * The arguments fill positions four to seven of setBaseInfo; Alice is passed, but a stranger
	 * shows the unknown string in her place.
	 */
	private void stranger(String yellowPage, String head, String tail, String content) {
		full.setIsStranger(true);
		full.setBaseInfo("Alice", "+1 555 0100", "Springfield", yellowPage, head, tail, content);
	}

	@Test
	public void callerInfoForContactStrangerAndCategoryWithAvatarAndLabels() {
		// For a contact, the name, number and city each get their own row; an empty name counts as
		// missing and shows getUnknowString.
		full.setBaseInfo("Alice", "+1 555 0100", "Springfield", "Pizza", null, null, null);
		assertEquals("Alice", text(full, R.id.name_tv));
		assertEquals("+1 555 0100", text(full, R.id.phonenum_tv));
		assertEquals("Springfield", text(full, R.id.cityname_tv));
		full.setBaseInfo("", "+1 555 0100", "Springfield", null, null, null, null);
		assertEquals(full.getUnknowString(), text(full, R.id.name_tv));

		// As a stranger, the yellow-page text fills the warning and the name falls back.
		stranger("Pizza Palace", null, null, null);
		assertEquals(full.getUnknowString(), text(full, R.id.name_tv));
		assertEquals("Pizza Palace", warning().getText().toString());

		// Category form with no name: the number takes name_tv, the city takes phonenum_tv and
		// cityname_tv is hidden. Type 1 gives bg_safe with green stars and type 2 gives bg_scam
		// with red stars, with the other bar hidden each time. The stranger flag from the earlier
		// call is still set.
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 3, "Delivery", 1);
		assertEquals("+1 555 0199", text(full, R.id.name_tv));
		assertEquals("Shelbyville", text(full, R.id.phonenum_tv));
		assertEquals(View.GONE, full.findViewById(R.id.cityname_tv).getVisibility());
		assertEquals("Delivery", text(full, R.id.twilio_tv));
		assertEquals(R.drawable.bg_safe, shadowOf(full.findViewById(R.id.twilio_tv).getBackground()).getCreatedFromResId());
		stars(full, R.id.level_green_rb, 3);
		assertEquals(View.GONE, full.findViewById(R.id.level_red_rb).getVisibility());
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 2, "Scam", 2);
		assertEquals(R.drawable.bg_scam, shadowOf(full.findViewById(R.id.twilio_tv).getBackground()).getCreatedFromResId());
		stars(full, R.id.level_red_rb, 2);
		assertEquals(View.GONE, full.findViewById(R.id.level_green_rb).getVisibility());

		// The host's label texts replace the three button captions.
		full.setBlockString("Block it");
		full.setMessageString("Text back");
		full.setRecordString("Record call");
		assertEquals("Block it", text(full, R.id.block_tv));
		assertEquals("Text back", text(full, R.id.message_tv));
		assertEquals("Record call", text(full, R.id.recorder_tv));

		View head = full.findViewById(R.id.head_iv);
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		full.setAvatar(new BitmapDrawable(activity.getResources(), red), 0);
		// The avatar's centre pixel is read: a red drawable shows red, and no drawable shows the
		// fixed default colour.
		assertEquals(Color.RED, drawn(head).getPixel(head.getWidth() / 2, head.getHeight() / 2));
		full.setAvatar(null, 0);
		assertEquals(0xFF78909C, drawn(head).getPixel(head.getWidth() / 2, head.getHeight() / 2));
	}

	@Test
	public void yellowPageTextIsChosenInOrderAndOnlyTheTailIsHighlighted() {
		// The warning takes the yellow page first, then the head, then the content with the tail
		// highlighted.
		stranger("Pizza Palace", "Head text", "tail", "with tail");
		assertEquals("Pizza Palace", warning().getText().toString());
		stranger(null, "Head text", "tail", "with tail");
		assertEquals("Head text", warning().getText().toString());
		// "tail" does not occur in the content, so nothing is highlighted and the text is not
		// Spanned.
		stranger("", "", "tail", "content without");
		assertFalse(warning().getText() instanceof Spanned);

		stranger(null, null, "25 times", "Reported 25 times as spam");
		Spanned shown = (Spanned) warning().getText();
		assertEquals("Reported 25 times as spam", shown.toString());
		ForegroundColorSpan colour = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
		// "Reported " is 9 characters and "25 times" is 8, so the colour and size spans end at 17.
		assertEquals(9, shown.getSpanStart(colour));
		assertEquals(17, shown.getSpanEnd(colour));
		assertEquals(Color.WHITE, colour.getForegroundColor());
		AbsoluteSizeSpan size = shown.getSpans(0, shown.length(), AbsoluteSizeSpan.class)[0];
		assertEquals(17, shown.getSpanEnd(size));
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.phone_full_esp_text_size), size.getSize());

		// The ten-argument form looks at the content before the tail.
		full.setBaseInfo(null, "+1 555 0100", "Springfield", null, null, null, "Only content", 2, "Scam", 2);
		assertEquals("Only content", warning().getText().toString());
		// With warning content present the city row stays visible, unlike the bare category case.
		assertEquals(View.VISIBLE, full.findViewById(R.id.cityname_tv).getVisibility());
	}

	@Test
	public void levelOutsideOneToFourAndTypeOutsideZeroToThreeLeaveTheTagRow() {
		full.setIsStranger(true);
		// Level 4 on type 1 fills all four green stars. The next call, with level 5 on type 2,
		// changes neither bar, so green stays at 4 and red stays hidden.
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 4, "Delivery", 1);
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 5, "Scam", 2);
		assertEquals(View.GONE, full.findViewById(R.id.level_red_rb).getVisibility());
		stars(full, R.id.level_green_rb, 4);

		// Type 7 keeps the earlier tag text Scam and leaves the row visible.
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 1, "Other", 7);
		assertEquals("Scam", text(full, R.id.twilio_tv));
		assertEquals(View.VISIBLE, full.findViewById(R.id.twilio_layout).getVisibility());

		// Type 0 hides the row and sets the name to the unknown string.
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 1, "Unknown", 0);
		assertEquals(full.getUnknowString(), text(full, R.id.name_tv));
		assertEquals(View.GONE, full.findViewById(R.id.twilio_layout).getVisibility());
	}

	@Test
	public void tagRowTurnsVerticalOnlyWhenTagAndStarsPassTheScreenEdge() {
		full.setIsStranger(true);
		// Taxi with three stars fits, so the row stays horizontal.
		full.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 3, "Taxi", 1);
		idle(0);
		LinearLayout row = (LinearLayout) full.findViewById(R.id.twilio_layout);
		assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());

		// A second view is made content first, so it has a width; its long category then stacks
		// the row vertically once idle(0) runs layout.
		ThemePhoneFullView wide = new ThemePhoneFullView(activity);
		wide.setIsStranger(true);
		activity.setContentView(wide);
		wide.setBaseInfo(null, "+1 555 0199", "Shelbyville", null, null, null, null, 3,
				"Delivery and courier services for the whole county", 1);
		idle(0);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) wide.findViewById(R.id.twilio_layout)).getOrientation());
	}

	@Test
	public void blockShowsConfirmWithHostTextsAndReportsConfirmOrCancel() {
		// block_tv and block_iv open the same confirm view, shown again on the second tap with
		// getBlockMessage, getBlockConfirm and getBlockCancel as its texts.
		full.findViewById(R.id.block_tv).performClick();
		View confirm = overlay(full);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		assertEquals(full.getBlockMessage(), text(confirm, R.id.message));
		assertEquals(full.getBlockConfirm(), text(confirm, R.id.button_positive));
		assertEquals(full.getBlockCancel(), text(confirm, R.id.button_negative));
		confirm.findViewById(R.id.button_positive).performClick();
		assertEquals(View.GONE, confirm.getVisibility());

		full.findViewById(R.id.block_iv).performClick();
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.findViewById(R.id.button_negative).performClick();
		assertEquals(View.GONE, confirm.getVisibility());
		assertEquals(Arrays.asList("clickedBlock", "confirmBlock", "clickedBlock", "cancelBlock"), listener.calls);
	}

	@Test
	public void replySheetListsHostRepliesAndHidesAfterItsSlideOut() {
		full.setSMSInfo(Arrays.asList("Call you back", "Busy"));
		// The sheet lists the setSMSInfo replies in order. A picked row reports its position, and
		// the sheet stays visible until its slide-out ends.
		full.findViewById(R.id.message_iv).performClick();
		View sheet = overlay(full);
		ListView list = (ListView) sheet.findViewById(R.id.relpy_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Busy", text(list.getAdapter().getView(1, null, list), R.id.text));
		assertEquals(full.getReplySMSTip(), text(sheet, R.id.reply_tip));
		assertEquals(full.getReplySMSCancel(), text(sheet, R.id.cancel_reply));

		list.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, sheet.getVisibility());
		idle(1000);
		assertEquals(View.GONE, sheet.getVisibility());

		full.findViewById(R.id.message_tv).performClick();
		assertEquals(View.VISIBLE, sheet.getVisibility());
		// cancel_reply also slides the sheet out, and reply_cover reports cancelSms as well.
		sheet.findViewById(R.id.cancel_reply).performClick();
		idle(1000);
		assertEquals(View.GONE, sheet.getVisibility());
		full.findViewById(R.id.message_tv).performClick();
		sheet.findViewById(R.id.reply_cover).performClick();
		assertEquals(Arrays.asList("clickedSms", "selectedSms 1", "clickedSms", "cancelSms", "clickedSms",
				"cancelSms"), listener.calls);
	}

	@Test
	public void recordSwitchesAtOnceAsksFirstOrSwitchesWithoutListener() {
		// true from the listener switches at once and shows the on icon. false opens the confirm:
		// negative keeps the state and reports cancelRecord, while positive switches and reports
		// confirmRecord.
		listener.switchAtOnce = true;
		full.findViewById(R.id.recorder_iv).performClick();
		assertTrue(full.isRecordOn());
		assertEquals(R.drawable.recorder_on, iconOf(full, R.id.recorder_iv));

		listener.switchAtOnce = false;
		full.findViewById(R.id.recorder_tv).performClick();
		View confirm = overlay(full);
		assertEquals(full.getRecordSpeakTip(), text(confirm, R.id.tip));
		assertEquals(full.getRecordSpearkMessage(), text(confirm, R.id.message));
		confirm.findViewById(R.id.button_negative).performClick();
		assertTrue(full.isRecordOn());
		full.findViewById(R.id.recorder_tv).performClick();
		confirm.findViewById(R.id.button_positive).performClick();
		assertFalse(full.isRecordOn());
		assertEquals(R.drawable.recorder_off, iconOf(full, R.id.recorder_iv));
		assertEquals(Arrays.asList("clickedRecord false", "clickedRecord true", "cancelRecord",
				"clickedRecord true", "confirmRecord"), listener.calls);

		full.setListener(null);
		full.findViewById(R.id.recorder_iv).performClick();
		assertTrue(full.isRecordOn());
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// Down, move and up come at 10 ms steps; the move lands on the end point, so the
		// translation is set before release.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void draggingTheHandleAnswersRefusesOrCloses() {
		UnlockView unlock = (UnlockView) root().getChildAt(2);
		View handle = unlock.getChildAt(1);
		// The handle sits at the centre, so x, y lands on it; far is 20 pixels past the width/3
		// threshold, which makes 260 for a width of 720.
		float x = unlock.getWidth() / 2f, y = unlock.getHeight() / 2f, far = unlock.getWidth() / 3f + 20;

		unlock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		unlock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 30, y - 40, 0));
		// The translation equals the finger's offset from the down point.
		assertEquals(30f, handle.getTranslationX(), 0.01f);
		assertEquals(-40f, handle.getTranslationY(), 0.01f);
		// Releasing past the threshold accepts, and the handle snaps back to 0.
		unlock.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + far, y, 0));
		assertEquals(0f, handle.getTranslationX(), 0.01f);

		drag(unlock, x, y, x - far, y);
		drag(unlock, x, y, x, y - far);
		// Ending 20 pixels short of the threshold fires nothing. A drag starting at 2,2, off the
		// handle, fires nothing even though it ends far right.
		drag(unlock, x, y, x + far - 40, y);
		drag(unlock, 2, 2, x + far, y);
		assertEquals(Arrays.asList("accept", "refuse", "close"), listener.calls);
	}

	@Test
	public void bottomPanelSlidesUpAndBackOnTheMiddleOfItsStripAndItsTipAnimates() {
		BelowView below = (BelowView) root().getChildAt(3);
		View unlock = root().getChildAt(2);
		FrameLayout.LayoutParams panel = (FrameLayout.LayoutParams) below.getLayoutParams();
		FrameLayout.LayoutParams middle = (FrameLayout.LayoutParams) unlock.getLayoutParams();
		int down = panel.topMargin, middleTop = middle.topMargin;
		int width = below.getWidth();

		// A tap at a sixth of the width misses the middle of the strip, so the panel stays down.
		below.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 6, 10, 0));
		idle(600);
		assertEquals(down, panel.topMargin);

		below.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, 10, 0));
		idle(600);
		// Slid up, the panel's bottom meets the screen's bottom, and the middle view rises by half
		// the panel's travel: a travel of 200 lifts it by 100.
		assertEquals(RootView.sLockerSreenHeight - panel.height, panel.topMargin);
		assertEquals(middleTop - (down - panel.topMargin) / 2, middle.topMargin);

		// A second tap in the middle slides both views back to their starting margins.
		below.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, 10, 0));
		idle(600);
		assertEquals(down, panel.topMargin);
		assertEquals(middleTop, middle.topMargin);

		// Paused, the tip is its still image; resumed, the second tip slides over it.
		View tip = below.getChildAt(0);
		// The sample point is three quarters of the way down the tip, where the still image and
		// the second tip differ.
		int x = tip.getLeft() + tip.getWidth() / 2, y = tip.getTop() + tip.getHeight() * 3 / 4;
		root().onPause();
		assertEquals(0xFF4FC3F7, drawn(below).getPixel(x, y));
		root().onResume();
		assertEquals(Color.WHITE, drawn(below).getPixel(x, y));
	}

	@Test
	public void batteryShowsChargingFullOrNothingByStateAlsoThroughOnMonitor() {
		// BatteryView is UnlockView's child 1; the clock is child 0.
		BatteryView battery = (BatteryView) ((UnlockView) root().getChildAt(2)).getChildAt(1);
		// ThemePhoneFullView starts it charging at 100.
		assertEquals(View.VISIBLE, battery.mStatusBar.getVisibility());
		assertEquals(R.drawable.battery_charging, shadowOf(battery.mStatusBar.getDrawable()).getCreatedFromResId());
		assertNotNull(battery.mStatusBar.getAnimation());
		assertEquals("", battery.mPower.getText().toString());

		Bundle level = new Bundle();
		// onMonitor dispatches on the type string: batterylevel sets the number shown, which was
		// empty at the start.
		level.putString("type", "batterylevel");
		level.putInt("param", 55);
		root().onMonitor(level);
		assertEquals("55", battery.mPower.getText().toString());
		assertEquals(View.VISIBLE, battery.mPower.getVisibility());

		Bundle state = new Bundle();
		state.putString("type", "batterystate");
		// batterystate 2 hides both the image and the number; 0 shows the full image with no
		// animation.
		state.putInt("param", 2);
		root().onMonitor(state);
		assertEquals(View.INVISIBLE, battery.mStatusBar.getVisibility());
		assertEquals(View.INVISIBLE, battery.mPower.getVisibility());

		state.putInt("param", 0);
		root().onMonitor(state);
		assertEquals(View.VISIBLE, battery.mStatusBar.getVisibility());
		assertEquals(R.drawable.battery_full, shadowOf(battery.mStatusBar.getDrawable()).getCreatedFromResId());
		assertNull(battery.mStatusBar.getAnimation());
	}

	@Test
	public void clockHandsPointAtTheCurrentTime() {
		View clock = ((UnlockView) root().getChildAt(2)).getChildAt(0);
		Bitmap face = drawn(clock);
		Calendar now = Calendar.getInstance();
		// The minute hand turns 6 degrees per minute. The hour hand turns 30 degrees per hour plus
		// the minute halved in integer math, so 12:05 gives 0 + 2 = 2 degrees.
		double minute = Math.toRadians(now.get(Calendar.MINUTE) * 6);
		double hour = Math.toRadians(now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2);
		// The radius is 0.55 of the screen height scaled by 240/1280 in integer math. The centre
		// is half the width across and 290/1280 of the height down.
		float r = RootView.sLockerSreenHeight * 240 / 1280 * 0.55f;
		float px = clock.getWidth() / 2f, py = RootView.sLockerSreenHeight * 290 / 1280f;

		// sin for x and minus cos for y put angle 0 at twelve o'clock and turn clockwise, because
		// screen y grows downward.
		int onMinute = face.getPixel((int) (px + r * Math.sin(minute)), (int) (py - r * Math.cos(minute)));
		assertEquals(0x4F, Color.red(onMinute), 0x20);
		assertEquals(255, Color.alpha(onMinute));
		// Points at radius r on the two hands are 2r·|sin(Δ/2)| apart, so the hour pixel is
		// checked only when they are more than 0.4r apart. At 3:00 the factor is sin 45° ≈ 0.71;
		// at 12:00 it is 0 and the check is skipped.
		if (Math.abs(Math.sin((hour - minute) / 2)) > 0.2) {
			int onHour = face.getPixel((int) (px + r * Math.sin(hour)), (int) (py - r * Math.cos(hour)));
			assertEquals(Color.WHITE, onHour);
		}
	}
}
