/*
 * Exercises the ColorSpaces screen and its ColorSpacesPanel, a 256 by 256 logical board drawn at
 * boardSize pixels from originX/originY, plus a saturation slider and a chooser for the space.
 * Each test seeds "color_space" and, if given, "user_color", then builds the screen. found
 * re-reads the activity and panel after every build or recreate. tapPanel works out screen
 * coordinates from a logical point and captures what was drawn before tapping, so the picked hex
 * can be compared with the real pixel. Most checks then confirm that the outline, hex field,
 * swatch and stored colour all agree.
 */
package wellefen.colorize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.PreferenceManager;
import colorpicker.ColorInfoDialog;
import wellefen.colorize.UI.ColorSpacesPanel;

/**
 * Native graphics mode is needed because tapPanel and the slider test read real pixels from drawn
 * bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSpacesTest {
	ActivityController<ColorSpaces> controller;
	ColorSpaces cs;
	ColorSpacesPanel panel;

	static SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(PreferenceManager.get(app), Context.MODE_PRIVATE);
	}

	@Before
	public void reset() {
		// The flag is static and so outlives each test, which is why it is reset before every one
		// that might open the info dialog.
		ColorInfoDialog.sShowing = false;
	}

	void start(String space, Integer color) {
		SharedPreferences.Editor e = prefs().edit().putString("color_space", space);
		// A null colour leaves "user_color" untouched, so whatever value is already stored still
		// applies.
		if (color != null) e.putInt("user_color", color);
		e.commit();
		controller = Robolectric.buildActivity(ColorSpaces.class).setup();
		found();
	}

	void found() {
		// After controller.recreate() the old activity and its views are gone, so both fields must
		// be fetched again.
		cs = controller.get();
		panel = cs.findViewById(R.id.colorspaces_panel);
	}

	String hex() {
		return ((TextView) cs.findViewById(R.id.txt_hexvalue)).getText().toString();
	}

	int swatch() {
		return ((ColorDrawable) cs.findViewById(R.id.current_color).getBackground()).getColor();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** Taps the panel at logical point (lx, ly); returns the colour drawn there on screen. */
	int tapPanel(int lx, int ly) {
		// Logical point lx lands at originX + (lx + 0.5) × boardSize / 256. With boardSize 512, lx
		// 200 gives originX + 401, the centre of its cell.
		float x = panel.originX + (lx + 0.5f) * panel.boardSize / 256f;
		float y = panel.originY + (ly + 0.5f) * panel.boardSize / 256f;
		Bitmap shot = Bitmap.createBitmap(cs.getWindow().getDecorView().getWidth(), cs.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
		int[] at = new int[2];
		panel.getLocationInWindow(at);
		// The screenshot is drawn before the touch, so it shows the board as it was rather than
		// the outline drawn over the tapped point.
		cs.getWindow().getDecorView().draw(new Canvas(shot));
		touch(panel, MotionEvent.ACTION_DOWN, x, y);
		touch(panel, MotionEvent.ACTION_UP, x, y);
		// The panel's offset in the window is added, because the screenshot covers the whole decor
		// view.
		return shot.getPixel(at[0] + (int) x, at[1] + (int) y);
	}

	static void assertNear(int expected, int actual, int tol) {
		String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
		// Only the red, green and blue channels are compared, each within tol, and alpha is
		// ignored.
		assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) <= tol
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= tol
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= tol);
	}

	/** Drags the slider from its left end to the given fraction of its track. */
	void slide(float fraction) {
		Slider slider = cs.findViewById(R.id.slider);
		float y = slider.getHeight() / 2f;
		// The target x skips the slider's padding, so fraction 0 and 1 are the two ends of the
		// track itself.
		float x = slider.getPaddingLeft() + fraction * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
		touch(slider, MotionEvent.ACTION_DOWN, slider.getPaddingLeft(), y);
		touch(slider, MotionEvent.ACTION_MOVE, x, y);
		touch(slider, MotionEvent.ACTION_UP, x, y);
	}

	/** Opens the space dialog with the mode button and picks item which. */
	AlertDialog chooseSpace(int which) {
		cs.findViewById(R.id.button_color).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		// Item which is the index into COLOR_SPACE_NAMES, as the loop in
		// switchingSpaceKeepsTheOutlinedColour shows.
		list.performItemClick(null, which, which);
		return dialog;
	}

	@Test
	public void opensStoredSpaceWithStoredColourOutlined() {
		start("HSL_circle", 0xFF0066CC);
		// "HSL_circle" is item 3 of the list, and a fresh screen opens at full saturation, 1.
		assertEquals(3, cs.spaceIndex);
		assertEquals("HSL_circle", panel.colorSpace);
		assertEquals(1f, panel.saturation, 1e-6);
		assertEquals("#0066CC", hex());
		assertEquals(0xFF0066CC, prefs().getInt("user_color", 0));
		assertEquals(0xFF0066CC, (int) panel.getOutlineColor());
		// hue 210, lightness 0.4: 0.6 of the radius out, 30 degrees below the right-hand axis
		assertEquals(193, panel.outlineX);
		assertEquals(165, panel.outlineY);

		// a stored name that is no listed space opens the default one
		start("hsl_circle", null);
		assertEquals(0, cs.spaceIndex);
		assertEquals("HSB_rectangle", panel.colorSpace);
	}

	@Test
	public void tapPicksTheDrawnColourInEverySpace() {
		for (String space : ColorSpacesPanel.COLOR_SPACE_NAMES) {
			start(space, null);
			int drawn = tapPanel(200, 100);
			// Converting the tapped point to a colour may differ from the drawn pixel by rounding,
			// hence the tolerance of 3. The swatch must equal the hex exactly.
			assertNear(drawn, Color.parseColor(hex()), 3);
			assertEquals(space, Color.parseColor(hex()), swatch());
			assertEquals(swatch(), prefs().getInt("user_color", 0));
			// After a tap the outline sits on the logical point, whatever the space.
			assertEquals(200, panel.outlineX);
			assertEquals(100, panel.outlineY);
		}
	}

	@Test
	public void sliderRedrawsAtThatSaturation() {
		start("HSB_rectangle", 0xFFFF0000);
		Bitmap before = panel.bitmap;
		slide(0.4f);
		Slider slider = cs.findViewById(R.id.slider);
		// The progress is allowed to be off by one step from the exact 40.
		assertEquals(40, slider.getProgress(), 1);
		assertEquals(slider.getProgress() / 100f, panel.saturation, 1e-6);
		// A new saturation builds a new bitmap rather than repainting the old one.
		assertNotSame(before, panel.bitmap);
		float[] hsv = new float[3];
		// Pixel (10, 255) lies on the bottom row of the HSB board, and its HSV saturation must
		// match the slider's.
		Color.colorToHSV(panel.bitmap.getPixel(10, 255), hsv);
		assertEquals(panel.saturation, hsv[1], 0.01);
		int outlined = panel.getOutlineColor();
		Color.colorToHSV(outlined, hsv);
		assertEquals(panel.saturation, hsv[1], 0.01);
		// The outlined colour is re-read at the new saturation and pushed to the swatch and
		// preferences like a tap.
		assertEquals(outlined, swatch());
		assertEquals(outlined, prefs().getInt("user_color", 0));
	}

	@Test
	public void switchingSpaceKeepsTheOutlinedColour() {
		start("HSB_rectangle", 0xFF336699);
		// Choosing a space closes the dialog, stores its name and redraws the panel in it.
		AlertDialog dialog = chooseSpace(2);
		assertFalse(dialog.isShowing());
		assertEquals("HSL_rectangle", prefs().getString("color_space", null));
		assertEquals("HSL_rectangle", panel.colorSpace);
		assertEquals(2, cs.spaceIndex);
		Slider slider = cs.findViewById(R.id.slider);
		assertEquals(50, slider.getProgress()); // HSL saturation of #336699
		for (int which : new int[] {3, 1, 0, 2}) {
			chooseSpace(which);
			assertEquals(ColorSpacesPanel.COLOR_SPACE_NAMES[which], panel.colorSpace);
			// Each conversion between spaces rounds, so after several switches the colour is only
			// held within 2 per channel.
			assertNear(0xFF336699, panel.getOutlineColor(), 2);
			assertNear(0xFF336699, Color.parseColor(hex()), 2);
			assertNear(0xFF336699, swatch(), 2);
			assertNear(0xFF336699, prefs().getInt("user_color", 0), 2);
		}
		prefs().edit().remove("user_color").commit();
		start("HSL_circle", null);
		chooseSpace(0);
		assertEquals("HSB_rectangle", panel.colorSpace);
		// With no stored colour there is nothing outlined. Switching space keeps it that way, and
		// saturation stays at its default 1.
		assertNull(panel.getOutlineColor());
		assertEquals(1f, panel.saturation, 1e-6);
	}

	@Test
	public void hexShowsInfoAndShareCopies() {
		start("HSB_circle", 0xFFFF0000);
		// Tapping the hex field, not the swatch, opens the info dialog here.
		cs.findViewById(R.id.txt_hexvalue).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertEquals("Name: Red", ((TextView) info.findViewById(R.id.titleText)).getText().toString());
		cs.findViewById(R.id.button_share).performClick();
		ClipboardManager clip = (ClipboardManager) cs.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#FF0000", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void cameraImageNamedColoursAndMenu() {
		CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		start("HSB_rectangle", 0xFF000000);
		View camera = cs.findViewById(R.id.button_camera);
		assertEquals(View.VISIBLE, camera.getVisibility());
		camera.performClick();
		Intent asked = shadowOf(cs).peekNextStartedActivityForResult().intent;
		assertEquals(CameraPicker.class.getName(), asked.getComponent().getClassName());
		shadowOf(cs).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("color", "#123456"));
		assertEquals("#123456", hex());
		assertEquals(0xFF123456, prefs().getInt("user_color", 0));

		// Menu items are fed straight to onOptionsItemSelected as RoboMenuItem, with no toolbar
		// involved.
		cs.onOptionsItemSelected(new RoboMenuItem(R.id.action_getimage));
		asked = shadowOf(cs).peekNextStartedActivityForResult().intent;
		assertEquals(FilePicker.class.getName(), asked.getComponent().getClassName());
		shadowOf(cs).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("color", "#654321"));
		assertEquals(0xFF654321, swatch());

		cs.onOptionsItemSelected(new RoboMenuItem(R.id.action_settrans));
		ListView names = ColorChooserTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		names.performItemClick(null, 0, 0); // AliceBlue
		assertEquals("#F0F8FF", hex());

		cs.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
		assertEquals("help#colspaces", shadowOf(cs).getNextStartedActivity().getStringExtra("help"));
		cs.onOptionsItemSelected(new RoboMenuItem(R.id.action_gradient));
		assertEquals(Gradient.class.getName(), shadowOf(cs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saturationAndOutlineSurviveRecreate() {
		start("HSB_circle", null);
		// The slide after the tap changes the outlined colour too, so the colour is read only
		// after both.
		tapPanel(60, 90);
		slide(0.4f);
		int outlined = panel.getOutlineColor();
		float saturation = panel.saturation;
		controller.recreate();
		found();
		assertEquals(saturation, panel.saturation, 0.01);
		assertNear(outlined, panel.getOutlineColor(), 2);
		// The outline position may move by one logical step after the round trip through the saved
		// state.
		assertEquals(60, panel.outlineX, 1);
		assertEquals(90, panel.outlineY, 1);
	}

	@Test
	public void tapOutsideTheBoardAndSameSpaceChoiceChangeNothing() {
		start("HSB_rectangle", 0xFF0066CC);
		// Removing the stored space shows below whether choosing the current space writes it
		// again.
		prefs().edit().remove("color_space").commit();
		// The point is 2 pixels left of the board's edge, so the tap is outside it and must leave
		// #0066CC in place.
		touch(panel, MotionEvent.ACTION_DOWN, panel.originX - 2, panel.originY + 5);
		assertEquals("#0066CC", hex());
		chooseSpace(0);
		// Picking the space already shown writes nothing, so the removed preference stays absent.
		assertNull(prefs().getString("color_space", null));
		assertEquals("HSB_rectangle", panel.colorSpace);
	}

	@Test
	public void resultsWithoutColourChangeNothingAndReasonIsShown() {
		start("HSB_rectangle", 0xFF0066CC);
		cs.onOptionsItemSelected(new RoboMenuItem(R.id.action_getimage));
		Intent asked = shadowOf(cs).peekNextStartedActivityForResult().intent;
		// An OK result with no "color" extra changes nothing, and the cancelled one only shows its
		// reason.
		shadowOf(cs).receiveResult(asked, Activity.RESULT_OK, new Intent());
		shadowOf(cs).receiveResult(asked, Activity.RESULT_CANCELED, new Intent().putExtra("reason", "unreadable"));
		assertEquals("#0066CC", hex());
		assertEquals("unreadable", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restoredWithoutOutlineKeepsSaturationOnly() {
		start("HSL_rectangle", null);
		slide(0.25f);
		controller.recreate();
		found();
		// The 0.011 tolerance allows one slider step either way around 0.25. Saturation survives
		// the recreate even though there is no outline.
		assertEquals(0.25f, panel.saturation, 0.011);
		assertNull(panel.getOutlineColor());
		// With no outline there is no colour to show, so the hex field stays empty.
		assertEquals("", hex());
	}
}
