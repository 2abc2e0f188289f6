/*
 * Exercises the main ColorChooser screen under Robolectric: its opening colour, the bar and hex
 * editing, the info and share dialogs, the harmony popups, the menu and the results coming back
 * from the picker screens. Each test seeds the shared preferences first, then builds the screen
 * through controller, which resets StatsHolder.chooserStatsLoadCount to a sentinel. ready then
 * waits for ChooserTask's background load to replace that sentinel with the expected count before
 * any assertion runs. Most checks read the preview swatch, the hex field and the stored
 * "user_color", which every colour change has to update together.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.PreferenceManager;
import stats.StatsHolder;
import wellefen.colorize.UI.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class ColorChooserTest {

	/**
	 * start waits for a count of 1 because the load count starts from zero when no "stat" string
	 * is stored.
	 */
	static ColorChooser start() {
		return ready(controller().setup(), 1).get();
	}

	/** Waits for ChooserTask's thread: loadStats then chooserStatsLoadCount++. */
	static <T> T ready(T screen, int loads) {
		long end = System.currentTimeMillis() + 5000;
		while (StatsHolder.chooserStatsLoadCount != loads && System.currentTimeMillis() < end) Thread.yield();
		assertEquals(loads, StatsHolder.chooserStatsLoadCount);
		return screen;
	}

	static ActivityController<ColorChooser> controller() {
		// Robolectric keeps static fields between tests, so a sentinel no load can produce stops
		// ready from passing on a count left over from a previous test.
		StatsHolder.chooserStatsLoadCount = -100;
		// The launcher intent starts the screen the same way the home screen would, with
		// ACTION_MAIN and CATEGORY_LAUNCHER.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), ColorChooser.class);
		return Robolectric.buildActivity(ColorChooser.class, main);
	}

	static android.content.SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		// This opens the preference file named by PreferenceManager.get, where the tests seed and
		// read "user_color", "color_chooser" and "stat".
		return app.getSharedPreferences(PreferenceManager.get(app), Context.MODE_PRIVATE);
	}

	static int preview(Activity a) {
		return ((ColorDrawable) a.findViewById(R.id.current_color).getBackground()).getColor();
	}

	static String hex(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_hexvalue)).getText().toString();
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps a toolbar menu item. */
	static void select(Activity a, int itemId) {
		// performIdentifierAction returns false for an id the toolbar menu lacks, so a missing
		// item fails here rather than silently doing nothing.
		assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0));
	}

	static void clickPopup(int itemId) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// The listener is called directly with the popup's own menu item, which is how a nested
		// popup such as the harmony menu gets opened.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	static ListView listIn(View v) {
		if (v instanceof ListView) return (ListView) v;
		// This is a depth-first search that returns the first ListView found, or null. Views that
		// are not a ViewGroup skip the loop because of the instanceof check.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void opensWithStoredColour() {
		prefs().edit().putInt("user_color", 0xFF336699).commit();
		ColorChooser chooser = start();
		assertEquals(0xFF336699, ((ColorDrawable) chooser.findViewById(R.id.current_color).getBackground()).getColor());
		assertEquals("#336699", ((TextView) chooser.findViewById(R.id.txt_hexvalue)).getText().toString());
	}

	@Test
	public void draggingGreyBarMovesAllThree() {
		prefs().edit().putInt("user_color", 0xFF336699).putString("color_chooser", "GRAY").commit();
		ColorChooser chooser = start();
		ColorPickerView bars = chooser.findViewById(R.id.color_picker_view);
		assertTrue(bars.grayscale);
		// The x coordinate is the centre of bar 1. The down event at trackLength and the move to 0
		// drag it across the whole track.
		float x = (bars.leftBounds[1] + bars.rightBounds[1]) / 2f;
		bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bars.trackLength, 0));
		bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
		bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
		// In grayscale mode one drag moves all three bars together, so the result is white rather
		// than just a brighter green.
		assertEquals(0xFFFFFFFF, preview(chooser));
		assertEquals("#FFFFFF", hex(chooser));
		assertEquals(0xFFFFFFFF, prefs().getInt("user_color", 0));
	}

	@Test
	public void typingHexMovesBars() {
		ColorChooser chooser = start();
		ColorPickerView bars = chooser.findViewById(R.id.color_picker_view);
		TextView field = chooser.findViewById(R.id.txt_hexvalue);
		// Setting the text fires the field's watcher, which updates the preview, the bars and the
		// stored colour at once. secondValue is the green byte, 0x20.
		field.setText("#102030");
		assertEquals(0xFF102030, preview(chooser));
		assertEquals(0x20, bars.secondValue);
		assertEquals(0xFF102030, prefs().getInt("user_color", 0));
		// A four-digit value and non-hex letters are both rejected, so currentColor keeps #102030.
		field.setText("#1020");
		field.setText("#GGHHII");
		assertEquals(0xFF102030, chooser.currentColor);
	}

	@Test
	public void previewTapShowsColourInfoOnce() {
		prefs().edit().putInt("user_color", 0xFFFF0000).commit();
		ColorChooser chooser = start();
		View preview = chooser.findViewById(R.id.current_color);
		preview.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = dialog.findViewById(R.id.titleText);
		assertEquals("Name: Red", title.getText().toString());
		// The second tap opens no second dialog while the first is still showing, so only one
		// dialog is ever shown.
		preview.performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The share button sends a chooser whose EXTRA_INTENT carries the text. Only the
		// whole-number part of CIE-Lab is checked, and the name line comes last.
		Intent share = started(chooser).getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("RGB (Hex): #FF0000\nHSL: 0° / 100% / 50%\nHSB: 0° / 100% / 100%\nCIE-Lab: 53"));
		assertTrue(text.endsWith("\nName: Red"));
	}

	@Test
	public void nearBlackNamedWithPrefix() {
		prefs().edit().putInt("user_color", 0xFF200000).commit();
		ColorChooser chooser = start();
		chooser.findViewById(R.id.current_color).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView title = dialog.findViewById(R.id.titleText);
		// A colour this dark is named with the tint prefix in front of the nearest name.
		assertEquals("Name: " + chooser.getString(R.string.color_tint_prefix) + " Maroon", title.getText().toString());
		dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void badHexGivesMessages() {
		ColorChooser chooser = start();
		TextView field = chooser.findViewById(R.id.txt_hexvalue);
		// Five hex digits is invalid, so the preview tap only shows a toast and opens no info
		// dialog.
		field.setText("#12345");
		chooser.findViewById(R.id.current_color).performClick();
		assertEquals(chooser.getString(R.string.color_invalid), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Share with "12" in the field copies nothing and shows the reset_color toast instead.
		field.setText("12");
		chooser.findViewById(R.id.button_share).performClick();
		assertEquals(chooser.getString(R.string.reset_color), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareCopiesHex() {
		prefs().edit().putInt("user_color", 0xFF336699).commit();
		ColorChooser chooser = start();
		chooser.findViewById(R.id.button_share).performClick();
		ClipboardManager clip = (ClipboardManager) chooser.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#336699", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(chooser.getString(R.string.color_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void modeChoiceStoredAndRecreated() {
		ActivityController<ColorChooser> controller = ready(controller().setup(), 1);
		// The mode dialog lists the colour models, where item 2 is "HSV" and item 1 stores "HSL"
		// under "color_chooser".
		controller.get().findViewById(R.id.button_color).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		assertEquals("HSV", list.getAdapter().getItem(2));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("HSL", prefs().getString("color_chooser", null));
		// The stored choice recreates the screen through a posted task. The new screen loads its
		// stats again, so the count reaches 2 before the bars are read.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		ColorPickerView bars = ready(controller, 2).get().findViewById(R.id.color_picker_view);
		assertEquals("HSL", bars.colorSpace);
	}

	@Test
	public void invertStored() {
		prefs().edit().putInt("user_color", 0xFF3366CC).commit();
		ColorChooser chooser = start();
		// button_paste inverts the colour channel by channel: 0x33→0xCC, 0x66→0x99, 0xCC→0x33. The
		// result is stored like any other edit.
		chooser.findViewById(R.id.button_paste).performClick();
		assertEquals(0xFFCC9933, preview(chooser));
		assertEquals("#CC9933", hex(chooser));
		assertEquals(0xFFCC9933, prefs().getInt("user_color", 0));
	}

	@Test
	public void loadPopupOpensHarmonyPalette() {
		prefs().edit().putInt("user_color", 0xFFFF0000).commit();
		ColorChooser chooser = start();
		int opens = StatsHolder.paletteOpenCount;
		chooser.findViewById(R.id.button_load).performClick();
		// The load popup opens a second popup of harmonies for the chosen target, palette here.
		clickPopup(R.id.palette);
		PopupMenu harmony = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull(harmony.getMenu().findItem(R.id.harmony_triadic));
		clickPopup(R.id.harmony_triadic);
		Intent intent = started(chooser);
		assertEquals(Palette.class.getName(), intent.getComponent().getClassName());
		assertEquals("list", intent.getStringExtra("type"));
		// The triadic colours of red are sent as a semicolon list, the base colour goes in
		// "color", and paletteOpenCount goes up by one.
		assertEquals("#0000FF;#FF0000;#00FF00", intent.getStringExtra("parameters"));
		assertEquals(0xFFFF0000, intent.getIntExtra("color", 0));
		assertEquals(opens + 1, StatsHolder.paletteOpenCount);
	}

	@Test
	public void gradientHarmonyIsDarkerToColour() {
		prefs().edit().putInt("user_color", 0xFFC86432).commit();
		ColorChooser chooser = start();
		chooser.findViewById(R.id.button_load).performClick();
		clickPopup(R.id.gradient);
		clickPopup(R.id.harmony_shades);
		Intent intent = started(chooser);
		assertEquals(Gradient.class.getName(), intent.getComponent().getClassName());
		assertEquals("gradient", intent.getStringExtra("type"));
		// The shades gradient runs from a darker stop to the colour. Here the first stop is each
		// channel divided by ten: 200→20, 100→10, 50→5.
		assertEquals("#140A05;#C86432", intent.getStringExtra("parameters"));
	}

	@Test
	public void namedColourPicked() {
		ColorChooser chooser = start();
		select(chooser, R.id.action_settrans);
		ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// action_settrans opens a dialog listing named colours, found through listIn because the
		// list sits somewhere inside the decor view. Row 2 is Aqua.
		assertEquals("Aqua", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.colorName)).getText().toString());
		// Picking a row applies that colour and closes the dialog.
		list.performItemClick(null, 2, 2);
		assertEquals(0xFF00FFFF, preview(chooser));
		assertEquals("#00FFFF", hex(chooser));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuItemsOpenTools() {
		ColorChooser chooser = start();
		select(chooser, R.id.action_gradient);
		assertEquals(Gradient.class.getName(), started(chooser).getComponent().getClassName());
		select(chooser, R.id.action_palette);
		assertEquals(Palette.class.getName(), started(chooser).getComponent().getClassName());
		select(chooser, R.id.action_colorspaces);
		assertEquals(ColorSpaces.class.getName(), started(chooser).getComponent().getClassName());
		select(chooser, R.id.action_help);
		Intent help = started(chooser);
		assertEquals(ShowHelp.class.getName(), help.getComponent().getClassName());
		assertEquals("help#colchooser", help.getStringExtra("help"));
		// Quit finishes the chooser itself instead of starting another screen.
		select(chooser, R.id.action_quit);
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void imageColourComesBack() {
		ColorChooser chooser = start();
		select(chooser, R.id.action_getimage);
		// peekNextStartedActivityForResult leaves the request in place, so receiveResult can
		// answer it twice below.
		Intent picker = shadowOf(chooser).peekNextStartedActivityForResult().intent;
		assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
		shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("color", "#102030"));
		assertEquals(0xFF102030, preview(chooser));
		assertEquals("#102030", hex(chooser));
		assertEquals(0xFF102030, prefs().getInt("user_color", 0));
		// A cancelled result leaves the colour as it was and shows the "reason" extra as a toast.
		shadowOf(chooser).receiveResult(picker, Activity.RESULT_CANCELED, new Intent().putExtra("reason", "unreadable"));
		assertEquals("unreadable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraButtonOnlyWithCamera() {
		// Without any camera the camera button stays GONE. A camera added afterwards is seen by
		// the next screen that starts.
		assertEquals(View.GONE, start().findViewById(R.id.button_camera).getVisibility());
		CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		ColorChooser chooser = start();
		View camera = chooser.findViewById(R.id.button_camera);
		assertEquals(View.VISIBLE, camera.getVisibility());
		camera.performClick();
		Intent picker = shadowOf(chooser).peekNextStartedActivityForResult().intent;
		assertEquals(CameraPicker.class.getName(), picker.getComponent().getClassName());
		shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("color", "#ABCDEF"));
		assertEquals(0xFFABCDEF, preview(chooser));
	}

	@Test
	public void resumePicksUpStoredColour() {
		ActivityController<ColorChooser> controller = ready(controller().setup(), 1);
		controller.pause().stop();
		prefs().edit().putInt("user_color", 0xFF445566).commit();
		// Restarting re-reads "user_color", so a value written while the screen was stopped
		// appears in the preview, the hex field and the bars, where green is 0x55.
		controller.restart().resume();
		assertEquals(0xFF445566, preview(controller.get()));
		assertEquals("#445566", hex(controller.get()));
		assertEquals(0x55, ((ColorPickerView) controller.get().findViewById(R.id.color_picker_view)).secondValue);
	}

	@Test
	public void statsLoadedAndSaved() {
		// The stored "stat" string has 19 fields. The third holds the chooser load count and the
		// last holds paletteOpenCount.
		prefs().edit().putString("stat", "1|2|40|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18").commit();
		// Loading adds one to the stored 40, so ready waits for 41.
		ActivityController<ColorChooser> controller = ready(controller().setup(), 41);
		assertEquals(18, StatsHolder.paletteOpenCount);
		controller.pause().stop().destroy();
		// Destroying the screen writes the stats back, and only the count this screen added has
		// changed.
		assertEquals("1|2|41|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18", prefs().getString("stat", null));
	}
}
