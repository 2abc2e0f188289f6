/*
 * Checks the image colour picker screen and how its result reaches the screens that start it.
 * pick() launches FilePicker, confirms it asked the system photo picker for an image, and answers
 * that request with a chosen result code and URI. image() writes a cache file with a known top and
 * bottom colour, so the colour under any tap is predictable. tap() maps bitmap coordinates through
 * the image view's matrix to view coordinates. fromImage() triggers a caller's From image menu
 * item and returns the request, so a FilePicker result can be fed back into ColorChooser or
 * ColorSpaces.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.PreferenceManager;

/**
 * Native graphics mode gives real encoding, decoding and pixel values, which compress, getPixel
 * and the EXIF rotation checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilePickerTest {

	/**
	 * Opaque colours, one strong in red and the other in blue, so a pixel's half can be told from
	 * a single channel.
	 */
	static final int TOP = 0xFFCC2200, BOTTOM = 0xFF0033AA;

	/** A w x h image, top half TOP and bottom half BOTTOM, written as format. */
	static Uri image(String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
		int[] px = new int[w * h];
		// Pixels are in row order, so the first half covers the top h/2 rows when h is even. For a
		// 60×40 image, the first 1200 of 2400 pixels are rows 0–19 (TOP) and rows 20–39 are
		// BOTTOM.
		for (int i = 0; i < px.length; i++) px[i] = i < px.length / 2 ? TOP : BOTTOM;
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 is still lossy for JPEG, so tests on JPEG images compare channels
			// against thresholds, not exact values.
			Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(format, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** FilePicker as started, its photo picker answered with resultCode and uri. */
	static FilePicker pick(int resultCode, Uri uri) {
		FilePicker picker = Robolectric.buildActivity(FilePicker.class).setup().get();
		// The picker asks for an image during setup, so the request is already queued here.
		ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_PICK_IMAGES, asked.intent.getAction());
		// A null URI sends a null data intent, as a cancelled photo picker would.
		shadowOf(picker).receiveResult(asked.intent, resultCode, uri == null ? null : new Intent().setData(uri));
		return picker;
	}

	static String hex(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_hexvalue)).getText().toString();
	}

	/** A tap on the image at bitmap point (x, y). */
	static void tap(FilePicker picker, float x, float y) {
		float[] p = {x, y};
		// mapPoints applies the same matrix the view draws with, turning bitmap coordinates into
		// view coordinates.
		picker.imageView.getImageMatrix().mapPoints(p);
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; that alone is expected to pick the colour.
		picker.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
	}

	/** The caller's From image item: the FilePicker intent it starts for a result. */
	static Intent fromImage(Activity caller) {
		// Returns true only if the menu item was handled.
		assertTrue(((Toolbar) caller.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_getimage, 0));
		Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
		assertEquals(FilePicker.class.getName(), started.getComponent().getClassName());
		return started;
	}

	static FilePicker pickedAndTapped() throws Exception {
		FilePicker picker = pick(Activity.RESULT_OK, image("tap.png", 60, 40, Bitmap.CompressFormat.PNG));
		// In the 60×40 image, row 30 lies in the bottom half (rows 20–39), so the tap picks
		// BOTTOM, shown as "#0033AA".
		tap(picker, 30, 30);
		return picker;
	}

	@Test
	public void chosenImageShownTurnedByExif() throws Exception {
		Uri uri = image("turned.jpg", 40, 20, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(uri.getPath());
		// Tags the 40×20 JPEG as rotated 90°, so the picker should show it as 20×40.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		FilePicker picker = pick(Activity.RESULT_OK, uri);
		Bitmap shown = picker.bitmap;
		assertEquals(20, shown.getWidth());
		assertEquals(40, shown.getHeight());
		// turned clockwise: the top half is now the right half
		assertTrue(Color.blue(shown.getPixel(2, 20)) > 150 && Color.red(shown.getPixel(2, 20)) < 80);
		assertTrue(Color.red(shown.getPixel(17, 20)) > 150 && Color.blue(shown.getPixel(17, 20)) < 80);
		assertEquals(shown, ((BitmapDrawable) picker.imageView.getDrawable()).getBitmap());
		assertFalse(picker.isFinishing());
	}

	@Test
	public void recreatedScreenGetsTheResultWithoutASecondPicker() throws Exception {
		ActivityController<FilePicker> controller = Robolectric.buildActivity(FilePicker.class).setup();
		Intent asked = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// Recreating the screen after it asked must not start a second picker. The result of the
		// first request, still in asked, is then delivered to the new instance.
		controller.recreate();
		assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
		shadowOf(controller.get()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(image("late.png", 60, 40, Bitmap.CompressFormat.PNG)));
		assertEquals(60, controller.get().bitmap.getWidth());
	}

	@Test
	public void tappingImageShowsPixelColour() throws Exception {
		FilePicker picker = pickedAndTapped();
		assertEquals("#0033AA", hex(picker));
		assertEquals(BOTTOM, ((ColorDrawable) picker.findViewById(R.id.current_color).getBackground()).getColor());
	}

	@Test
	public void useReturnsColourToChooserAndSpaces() throws Exception {
		FilePicker picker = pickedAndTapped();
		// "Use" finishes with RESULT_OK and the picked hex string in the "color" extra.
		picker.findViewById(R.id.button_use).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("#0033AA", result.getStringExtra("color"));

		ColorChooser chooser = Robolectric.buildActivity(ColorChooser.class).setup().get();
		ColorSpaces spaces = Robolectric.buildActivity(ColorSpaces.class).setup().get();
		for (Activity caller : new Activity[] {chooser, spaces}) {
			// The same result intent is answered to each caller's own From image request; each
			// then shows the colour.
			shadowOf(caller).receiveResult(fromImage(caller), Activity.RESULT_OK, result);
			assertEquals("#0033AA", hex(caller));
		}
		// ColorChooser also stores the colour as an int under "user_color".
		assertEquals(BOTTOM, chooser.getSharedPreferences(PreferenceManager.get(chooser), Context.MODE_PRIVATE).getInt("user_color", 0));
	}

	@Test
	public void useWithoutColourOrCancelGivesCanceled() throws Exception {
		// Without a tap, no colour has been picked, so "Use" gives RESULT_CANCELED.
		FilePicker picker = pick(Activity.RESULT_OK, image("none.png", 6, 4, Bitmap.CompressFormat.PNG));
		picker.findViewById(R.id.button_use).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());

		picker = pickedAndTapped();
		picker.findViewById(R.id.button_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void labelAndPreviewShowInfoShareCopies() throws Exception {
		FilePicker picker = pickedAndTapped();
		for (int id : new int[] {R.id.txt_hexvalue, R.id.current_color}) {
			// The hex label and the preview both open the info dialog.
			picker.findViewById(id).performClick();
			AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(info.isShowing());
			assertEquals("RGB (Hex): #0033AA", ((TextView) info.findViewById(R.id.rgbhexText)).getText().toString());
			info.dismiss();
			// Dismissing and idling before the next click makes getLatestDialog return the new
			// dialog.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Share copies the hex text to the clipboard and confirms with a toast.
		picker.findViewById(R.id.button_share).performClick();
		ClipboardManager clip = (ClipboardManager) picker.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#0033AA", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(picker.getString(R.string.color_copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noImageOrUnreadableFileEndsTheScreen() throws Exception {
		FilePicker picker = pick(Activity.RESULT_CANCELED, null);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// A cancelled pick still returns a result intent, but one with no "reason" extra.
		assertNull(shadowOf(picker).getResultIntent().getStringExtra("reason"));

		// A URI to a file that doesn't exist also cancels, this time with the not-found message in
		// "reason".
		picker = pick(Activity.RESULT_OK, Uri.fromFile(new File(picker.getCacheDir(), "missing.jpg")));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(picker.getString(R.string.file_not_found_error), result.getStringExtra("reason"));

		// the caller shows the reason
		ColorChooser chooser = Robolectric.buildActivity(ColorChooser.class).setup().get();
		shadowOf(chooser).receiveResult(fromImage(chooser), Activity.RESULT_CANCELED, result);
		// The caller shows the returned reason as a toast.
		assertEquals(result.getStringExtra("reason"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapsOffTheImageOrBeforeOnePicksNothing() throws Exception {
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.png");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			// Bytes that no image decoder can read.
			out.write("not an image".getBytes());
		}
		FilePicker picker = pick(Activity.RESULT_OK, Uri.fromFile(junk));
		// undecodable data leaves the screen open without an image
		assertFalse(picker.isFinishing());
		assertNull(picker.bitmap);
		// With no bitmap, a tap leaves the touch prompt in the hex label.
		tap(picker, 1, 1);
		String prompt = picker.getString(R.string.touch_the_view_below_for_screen_color);
		assertEquals(prompt, hex(picker));

		picker = pick(Activity.RESULT_OK, image("wide.png", 60, 10, Bitmap.CompressFormat.PNG));
		// The 60×10 image has rows 0–9, so y = -5 and y = 12 fall outside it, and neither tap
		// picks a colour.
		tap(picker, 30, -5);
		tap(picker, 30, 12);
		assertEquals(prompt, hex(picker));
	}
}
