/*
 * Drives the Palette activity under Robolectric with native graphics, so swatches are truly drawn
 * and can be checked pixel by pixel. The static helpers hold the shared steps. Tests write
 * preferences before start() builds the activity. Fingers are simulated at swatch centres taken
 * from the panel's own geometry, and hex and sample read back what is shown. Dialogs are reached
 * through ShadowDialog. The main looper is idled after any action that posts work, because
 * dialogs, results and redraws only appear after that.
 */
package wellefen.colorize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.preference.PreferenceManager;
import app.color.ColorUtils;
import colorpicker.ColorInfoDialog;
import wellefen.colorize.UI.ColorPickerView;
import wellefen.colorize.UI.PalettePanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

	/**
	 * Opens the same named preferences file the app reads, with the name taken from
	 * PreferenceManager.get.
	 */
	static SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(PreferenceManager.get(app), Context.MODE_PRIVATE);
	}

	/**
	 * setClass sets the component on whatever intent is passed in. setup() runs the lifecycle to
	 * resumed, so the panel is laid out and sized before any test measures it.
	 */
	static Palette start(Intent intent) {
		return Robolectric.buildActivity(Palette.class, intent.setClass(RuntimeEnvironment.getApplication(), Palette.class))
				.setup().get();
	}

	/**
	 * The palette key must be stored before the activity is built because it is read on creation;
	 * commit writes synchronously, unlike apply.
	 */
	static Palette start(String palette) {
		prefs().edit().putString("palette", palette).commit();
		return start(new Intent());
	}

	static PalettePanel panel(Activity a) {
		return a.findViewById(R.id.panel);
	}

	static String hex(Activity a) {
		return ((TextView) a.findViewById(R.id.hex)).getText().toString();
	}

	/**
	 * The cast requires the sample button's background to be a plain ColorDrawable; any other
	 * drawable would throw ClassCastException.
	 */
	static int sample(Activity a) {
		return ((ColorDrawable) a.findViewById(R.id.hex_button).getBackground()).getColor();
	}

	/**
	 * Runs every task queued on the main looper, such as dialog shows and posted label updates, so
	 * the assertions after it see their effects.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now and the meta state is 0, which gives a minimal
		// single-pointer event.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Presses swatch index of the panel, as a finger on the screen. */
	static void press(PalettePanel panel, int index, int action) {
		// swatchRect gives the swatch in board coordinates; adding originX and originY turns them
		// into view coordinates, so the touch lands on the swatch centre.
		RectF r = panel.swatchRect(index, panel.boardSize);
		touch(panel, action, panel.originX + r.centerX(), panel.originY + r.centerY());
	}

	static void menu(Activity a, int id) {
		// performIdentifierAction returns false when no item with that id handles it, so a missing
		// menu entry fails here instead of silently doing nothing.
		assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
		idle();
	}

	/** Drags the first bar of the shown RGB picker to its top (red or grey 255) and confirms. */
	static void pickTopOfFirstBar() {
		idle();
		// The latest dialog is the colour picker that the caller's click has just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ColorPickerView picker = dialog.findViewById(R.id.colorPickerView);
		// x is halfway between bar 0's left and right bounds, and y = 1 sits at the bar's top
		// edge, which the callers expect to give 255.
		float x = (picker.leftBounds[0] + picker.rightBounds[0]) / 2f;
		touch(picker, MotionEvent.ACTION_DOWN, x, 1);
		touch(picker, MotionEvent.ACTION_UP, x, 1);
		// The button pressed is the one with id cancelButton, and callers expect the picked colour
		// to be applied after it.
		dialog.findViewById(R.id.cancelButton).performClick();
		idle();
	}

	@Test
	public void opensStoredPaletteWithStoredColourSelected() {
		// Red is stored as the user colour; the 16-colour web palette contains it at index 5.
		prefs().edit().putInt("user_color", 0xFFFF0000).commit();
		Palette palette = start("web_palette");
		PalettePanel panel = panel(palette);
		assertEquals(16, panel.colors.length);
		assertEquals(Integer.valueOf(0xFFFF0000), panel.selectedColor);
		assertEquals("#FF0000", hex(palette));
		// swatch 5 (red) is drawn, outlined in white as the selected colour
		Bitmap shot = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(shot));
		// The rect is offset into view coordinates so that it matches pixels of the bitmap drawn
		// from the panel.
		RectF r = panel.swatchRect(5, panel.boardSize);
		r.offset(panel.originX, panel.originY);
		assertEquals(0xFFFF0000, shot.getPixel((int) r.centerX(), (int) r.centerY()));
		// The rect's left edge lies on the outline, which is white for the selected swatch.
		assertEquals(Color.WHITE, shot.getPixel((int) r.left, (int) r.centerY()));
	}

	@Test
	public void customPaletteFromSettings() {
		// The custom settings take the form "type|parameters", with colours separated by
		// semicolons.
		prefs().edit().putString("palette_settings", "list|#112233;#445566").putInt("user_color", 0xFFFF0000).commit();
		Palette palette = start("custom_palette");
		assertArrayEquals(new int[] {0xFF112233, 0xFF445566}, panel(palette).colors);
		// When no colour is selected, the hex label falls back to the activity title.
		assertNull(panel(palette).selectedColor); // the stored colour is not in it
		assertEquals(palette.getString(R.string.title_activity_palette), hex(palette));
		prefs().edit().putString("palette_settings", "gradient|#000000;#FFFFFF").commit();
		// A gradient from black to white is spread over 16 steps. Index 8 is 255 × 8 / 15 = 136 =
		// 0x88 per channel, and index 15 reaches 0xFF.
		int[] colors = panel(start("custom_palette")).colors;
		assertEquals(16, colors.length);
		assertEquals(0xFF000000, colors[0]);
		assertEquals(0xFF888888, colors[8]);
		assertEquals(0xFFFFFFFF, colors[15]);
	}

	@Test
	public void tappingSwatchShowsHexAndReleaseClearsMark() {
		Palette palette = start("primary_palette");
		PalettePanel panel = panel(palette);
		// Index 1 of the primary palette is green, which the down press both shows and selects.
		press(panel, 1, MotionEvent.ACTION_DOWN);
		assertEquals("#00FF00", hex(palette));
		assertEquals(0xFF00FF00, sample(palette));
		assertEquals(Integer.valueOf(0xFF00FF00), panel.selectedColor);
		// Lifting the finger clears only the selection mark; the hex label keeps the last colour.
		press(panel, 1, MotionEvent.ACTION_UP);
		assertNull(panel.selectedColor);
		assertEquals("#00FF00", hex(palette));
	}

	@Test
	public void paletteButtonListsPalettesAndStoresChoice() {
		Palette palette = start("gray_palette");
		palette.findViewById(R.id.palette_chooser_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String[] names = palette.getResources().getStringArray(R.array.palettes);
		// The names array and PalettePanel.PALETTES must be the same length, since a list position
		// picks the palette.
		assertEquals(PalettePanel.PALETTES.length, names.length);
		assertEquals(names.length, dialog.getListView().getCount());
		assertEquals("Rainbow", dialog.getListView().getItemAtPosition(3));
		// Choosing position 3 both stores its key and reloads the panel, which now shows 12
		// colours.
		shadowOf(dialog.getListView()).performItemClick(3);
		assertEquals("rainbow_palette", prefs().getString("palette", null));
		assertEquals(12, panel(palette).colors.length);
	}

	@Test
	public void sampleTapEditsShownColour() {
		Palette palette = start("primary_palette");
		// Swatch 6 is black. Setting the first bar to 255 gives red, and that red replaces index 6
		// in place rather than being appended.
		press(panel(palette), 6, MotionEvent.ACTION_DOWN); // #000000
		palette.findViewById(R.id.hex_button).performClick();
		pickTopOfFirstBar();
		assertEquals(0xFFFF0000, panel(palette).colors[6]);
		assertEquals("#FF0000", hex(palette));
	}

	@Test
	public void addButtonAddsPickedColour() {
		Palette palette = start("gray_palette");
		// The add button's picker works on greys, so one bar sets all three channels. White is
		// appended after the 16 greys at index 16.
		palette.fab.performClick();
		pickTopOfFirstBar(); // grey picker: all three channels
		int[] colors = panel(palette).colors;
		assertEquals(17, colors.length);
		assertEquals(0xFFFFFFFF, colors[16]);
		assertEquals("#FFFFFF", hex(palette));
	}

	@Test
	public void removeButtonRemovesShownColour() {
		Palette palette = start("primary_palette");
		// Swatch 0 (red) is shown first, then removed, so the 9 primaries become 8 and green moves
		// to index 0.
		press(panel(palette), 0, MotionEvent.ACTION_DOWN);
		palette.findViewById(R.id.expand_button).performClick();
		assertEquals(8, panel(palette).colors.length);
		assertEquals(0xFF00FF00, panel(palette).colors[0]);
	}

	@Test
	public void shareTextAndInvert() {
		Palette palette = start("primary_palette");
		menu(palette, R.id.share_colors);
		// Sharing starts a chooser, and the real send intent is wrapped in its EXTRA_INTENT.
		Intent send = shadowOf(palette).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is a label and the palette name, followed by one hex code per line in palette
		// order.
		assertTrue(text, text.startsWith(palette.getString(R.string.share_palette) + ": Primary\n#FF0000\n#00FF00\n"));
		menu(palette, R.id.invert_colors);
		// Inversion flips each channel, so red 0xFF0000 becomes 0x00FFFF; the selection is cleared
		// and the label returns to the title.
		assertEquals(0xFF00FFFF, panel(palette).colors[0]);
		assertEquals(palette.getString(R.string.title_activity_palette), hex(palette));
	}

	/**
	 * Delivers data as a RESULT_OK answer to the last activity started for a result, and returns
	 * that request so the caller can check which picker was asked.
	 */
	static Intent returnFromPicker(Palette palette, Intent data) {
		ShadowActivity.IntentForResult request = shadowOf(palette).getNextStartedActivityForResult();
		shadowOf(palette).receiveResult(request.intent, Activity.RESULT_OK, data);
		return request.intent;
	}

	@Test
	public void pickedImageBecomesSixteenColourPalette() throws Exception {
		// Red is x × 4 (0 to 252), green is y × 4 and blue is 128, so each 16 × 16 block has its
		// own mean. For example, columns 0 to 15 average 7.5 × 4 = 30 = 0x1E.
		Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				image.setPixel(x, y, Color.rgb(x * 4, y * 4, 128));
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Palette palette = start("gray_palette");
		menu(palette, R.id.pick_image);
		Intent picker = returnFromPicker(palette, new Intent().setData(Uri.fromFile(file)));
		assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
		// The progress bar is already visible before any looper idling, which shows that
		// extraction runs off the main thread.
		assertEquals(View.VISIBLE, palette.progressBar.getVisibility());
		PalettePanel panel = panel(palette);
		// The loop polls for at most 200 × 20 ms = 4 s until the first colour is no longer black,
		// the gray palette's first entry. Each idle delivers any posted result.
		for (int i = 0; i < 200 && panel.colors[0] == 0xFF000000; i++) {
			Thread.sleep(20);
			idle();
		}
		// the mean colours of the image's 4 x 4 blocks of 16 x 16 pixels, dark to light by luma
		assertArrayEquals(new int[] {0xFF1E1E80, 0xFF5E1E80, 0xFF1E5E80, 0xFF9E1E80, 0xFF5E5E80, 0xFFDE1E80, 0xFF1E9E80, 0xFF9E5E80,
				0xFF5E9E80, 0xFFDE5E80, 0xFF1EDE80, 0xFF9E9E80, 0xFF5EDE80, 0xFFDE9E80, 0xFF9EDE80, 0xFFDEDE80}, panel.colors);
		// The bar is hidden again once the new colours are shown.
		assertEquals(View.INVISIBLE, palette.progressBar.getVisibility());
	}

	@Test
	public void imageWithFewerSamplesThanColoursGivesEachOnce() {
		// The image has 9 distinct pixels, fewer than the 16 colours asked for.
		Bitmap image = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		List<Integer> expected = new ArrayList<>();
		for (int i = 0; i < 9; i++) {
			image.setPixel(i % 3, i / 3, Color.rgb(i * 20, 0, 0));
			expected.add(Color.rgb(i * 20, 0, 0));
		}
		List<Integer> colours = ColorUtils.extractPalette(image, 16, 1);
		assertEquals(9, colours.size());
		// The comparison uses sets, so each pixel colour must come back exactly once but order is
		// not checked.
		assertEquals(new HashSet<>(expected), new HashSet<>(colours));
	}

	@Test
	public void unreadableImageGivesMessage() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The file exists but cannot be decoded. That gives the load-error toast, while a path
			// with no file gives the separate file-not-found toast.
			out.write("not an image".getBytes());
		}
		Palette palette = start("gray_palette");
		menu(palette, R.id.pick_image);
		returnFromPicker(palette, new Intent().setData(Uri.fromFile(file)));
		assertEquals(palette.getString(R.string.error_unable_to_load_image), ShadowToast.getTextOfLatestToast());
		menu(palette, R.id.pick_image);
		returnFromPicker(palette, new Intent().setData(Uri.fromFile(new File(file.getParent(), "none.png"))));
		assertEquals(palette.getString(R.string.file_not_found_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraPaletteResultReplacesPalette() {
		CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
		// Registers one camera with the shadow CameraManager before the activity is built.
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		Palette palette = start("gray_palette");
		palette.findViewById(R.id.take_photo_button).performClick();
		// The camera's result uses the same "type" and "parameters" extras as a list palette, and
		// they replace the panel's colours.
		Intent camera = returnFromPicker(palette, new Intent().putExtra("type", "list").putExtra("parameters", "#010203;#040506"));
		assertEquals(CameraPalette.class.getName(), camera.getComponent().getClassName());
		assertArrayEquals(new int[] {0xFF010203, 0xFF040506}, panel(palette).colors);
		palette.findViewById(R.id.take_photo_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(palette).getNextStartedActivityForResult();
		// A cancelled result passes its "reason" extra straight to a toast.
		shadowOf(palette).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent().putExtra("reason", "no camera"));
		assertEquals("no camera", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAsksFileNameThenStoresImage() {
		Palette palette = start("primary_palette");
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// Row "1" is the first insert into the images table, so the saved bytes land in this
		// stream.
		shadowOf(palette.getContentResolver()).registerOutputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), file);
		menu(palette, R.id.save_palette);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.edit_text);
		// An empty name sets an error on the field and keeps the dialog open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNotNull(name.getError());
		assertTrue(dialog.isShowing());
		name.setText("colours");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(palette.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		assertEquals("colours", shadowOf(palette.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		// Positions are taken at board size 256, the size the saved image is checked at. JPEG is
		// lossy, so the colour check below allows a margin.
		RectF r = panel(palette).swatchRect(0, 256f);
		Bitmap saved = BitmapFactory.decodeByteArray(file.toByteArray(), 0, file.size());
		int red = saved.getPixel((int) r.centerX(), (int) r.centerY()); // JPEG: near the first swatch
		assertTrue(Color.red(red) > 240 && Color.green(red) < 16 && Color.blue(red) < 16);
	}

	@Test
	public void openedWithTypeParametersAndColour() {
		// Extras override the stored palette. The given colour is selected and shown, and the
		// palette key switches to custom_palette.
		Palette palette = start(new Intent().putExtra("type", "list").putExtra("parameters", "#102030;#405060")
				.putExtra("color", 0xFF405060));
		assertArrayEquals(new int[] {0xFF102030, 0xFF405060}, panel(palette).colors);
		assertEquals(Integer.valueOf(0xFF405060), panel(palette).selectedColor);
		assertEquals("#405060", hex(palette));
		assertEquals("custom_palette", prefs().getString("palette", null));
	}

	@Test
	public void labelShowsInfoAndBackCopiesHex() {
		// sShowing is static, so a dialog left over from an earlier test would stop a new one from
		// opening.
		ColorInfoDialog.sShowing = false; // one info dialog at a time, across tests too
		Palette palette = start("primary_palette");
		// Back with no colour shown gives the no_result_2 toast; after a colour is shown, back
		// copies its hex code to the clipboard instead.
		palette.findViewById(R.id.backbutton).performClick();
		assertEquals(palette.getString(R.string.no_result_2), ShadowToast.getTextOfLatestToast());
		press(panel(palette), 2, MotionEvent.ACTION_DOWN);
		// Swatch 2 is blue; tapping the hex label opens the colour info dialog.
		palette.findViewById(R.id.hex).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		palette.findViewById(R.id.backbutton).performClick();
		ClipboardManager clipboard = (ClipboardManager) palette.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#0000FF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
