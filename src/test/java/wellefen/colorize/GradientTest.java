/*
 * Checks the gradient screen. start() seeds the shared preferences "gradient" (a preset name) and
 * "gradient_settings" (stop colours as "#RRGGBB" joined by ";"), then launches the screen. Tests
 * drive GradientPanel through taps on its 256-unit logical board, then read its stop paints,
 * gradientBitmap and selectedIndex, along with the stored preferences, toasts and dialogs. Saving
 * goes through a name dialog into the media store, whose written bytes are captured by registering
 * an output stream with the shadow content resolver before the insert.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.preference.PreferenceManager;
import colorpicker.RgbColorPickerDialog;
import dialogs.AlertDialogHost;
import wellefen.colorize.UI.ColorPickerView;
import wellefen.colorize.UI.GradientPanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientTest {

	static SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		// The same preferences file the app reads, named by PreferenceManager.get.
		return app.getSharedPreferences(PreferenceManager.get(app), Context.MODE_PRIVATE);
	}

	static Gradient start(String gradient, String settings, Intent intent) {
		SharedPreferences.Editor e = prefs().edit().putString("gradient", gradient);
		// With null settings, no key is written, so the screen uses the preset's own stops.
		if (settings != null) e.putString("gradient_settings", settings);
		e.commit();
		if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), Gradient.class);
		return Robolectric.buildActivity(Gradient.class, intent).setup().get();
	}

	static GradientPanel panel(Gradient g) {
		return g.findViewById(R.id.panel);
	}

	/** A press and release at logical (x, y) of the 256x256 board. */
	static void tap(GradientPanel p, float x, float y) {
		// Aims at the centre of logical cell (x, y): origin + (x + 0.5) × boardSize / 256. With
		// boardSize 512, x = 10 maps to originX + 21.
		float sx = p.originX + (x + .5f) * p.boardSize / 256f, sy = p.originY + (y + .5f) * p.boardSize / 256f;
		// A down and an up at the same point, 10 ms apart, make a tap.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, sx, sy, 0));
	}

	static int[] stops(GradientPanel p) {
		int[] c = new int[p.stopPaints.length];
		// Colours are read from the stop paints, in stop order.
		for (int i = 0; i < c.length; i++) c[i] = p.stopPaints[i].getColor();
		return c;
	}

	static String text(Gradient g, int id) {
		return ((TextView) g.findViewById(id)).getText().toString();
	}

	static void click(Gradient g, int id) {
		g.findViewById(id).performClick();
		// Runs posted main-looper work, such as showing a dialog, before the caller checks the
		// result.
		ShadowLooper.idleMainLooper();
	}

	static String toast() {
		// Idles first so a toast posted by the last action is already shown.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void storedPresetDrawnWithStopsAboveGradient() {
		GradientPanel p = panel(start("sunrise_gradient", null, null));
		// The stored preset name selects list position 2.
		assertEquals(2, p.selectedIndex);
		Bitmap shot = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
		p.draw(new Canvas(shot));
		float unit = p.boardSize / 256f;
		// swatch corners (away from the eyedropper icon), then the gradient's ends
		assertEquals(0xFFE04000, shot.getPixel(p.originX + (int) (4 * unit), p.originY + (int) (4 * unit)));
		assertEquals(0xFFFFEA00, shot.getPixel(p.originX + p.boardSize - (int) (4 * unit), p.originY + (int) (4 * unit)));
		assertEquals(0xFFE04000, shot.getPixel(p.originX + 1, p.originY + (int) (200 * unit)));
	}

	@Test
	public void tappingGradientPicksColour() {
		Gradient g = start("warm_gradient", null, null);
		// Logical (128, 200) is on the gradient. The picked colour updates the hex label and the
		// sample, and is stored as "user_color".
		tap(panel(g), 128, 200);
		assertEquals("#FFFF00", text(g, R.id.hex));
		assertEquals(0xFFFFFF00, ((ColorDrawable) g.findViewById(R.id.sample).getBackground()).getColor());
		assertEquals(0xFFFFFF00, prefs().getInt("user_color", 0));
	}

	@Test
	public void stopSwatchOpensPickerAndStoresChange() {
		Gradient g = start("sunrise_gradient", null, null);
		GradientPanel p = panel(g);
		// (10, 10) lies on the first stop's swatch, which opens the colour picker for that stop.
		tap(p, 10, 10);
		ShadowLooper.idleMainLooper();
		RgbColorPickerDialog d = (RgbColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ColorPickerView picker = d.findViewById(R.id.colorPickerView);
		// drag the blue bar to its top: 255
		float x = (picker.leftBounds[2] + picker.rightBounds[2]) / 2f;
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 0, 0));
		// Cancel only closes the dialog; the change made by dragging is already applied and
		// stored.
		d.findViewById(R.id.cancelButton).performClick();
		assertFalse(d.isShowing());
		// Only the first stop changed: its blue went from 00 to FF.
		assertEquals("#E040FF;#FFEA00", prefs().getString("gradient_settings", null));
		assertEquals(0xFFE040FF, stops(p)[0]);
		assertEquals(0xFFE040FF, p.gradientBitmap.getPixel(0, 0));
	}

	@Test
	public void gradientListChoiceStoredAndDrawn() {
		Gradient g = start("sunrise_gradient", "#112233;#445566", null);
		GradientPanel p = panel(g);
		click(g, R.id.shuffle);
		AlertDialogHost d = (AlertDialogHost) ShadowDialog.getLatestDialog();
		// Sixteen gradients are offered; picking position 4, a preset other than the current one,
		// stores its name and drops the custom settings.
		assertEquals(16, d.getListView().getCount());
		d.getListView().performItemClick(null, 4, 4);
		assertFalse(d.isShowing());
		assertEquals("rainbow_gradient", prefs().getString("gradient", null));
		assertNull(prefs().getString("gradient_settings", null));
		// The rainbow preset has six stops, and its first stop colours the bitmap's top-left
		// pixel.
		assertEquals(6, stops(p).length);
		assertEquals(0xFFFF0000, p.gradientBitmap.getPixel(0, 0));
	}

	@Test
	public void invertInvertsStoresAndDrawsStops() {
		Gradient g = start("sunrise_gradient", null, null);
		GradientPanel p = panel(g);
		// The expand button inverts every stop and stores the result as custom settings, which
		// makes the reset button visible. Each channel becomes 255 minus its value: E0 → 1F, 40 →
		// BF, 00 → FF.
		click(g, R.id.expand);
		assertEquals(View.VISIBLE, g.fab.getVisibility());
		assertEquals("#1FBFFF;#0015FF", prefs().getString("gradient_settings", null));
		assertEquals(0xFF1FBFFF, stops(p)[0]);
		assertEquals(0xFF1FBFFF, p.gradientBitmap.getPixel(0, 0));
	}

	@Test
	public void resetShownWithCustomSettingsRestoresPreset() {
		// Three custom stops replace the preset's two, so the reset button starts out visible.
		Gradient g = start("sunrise_gradient", "#112233;#445566;#778899", null);
		GradientPanel p = panel(g);
		assertEquals(View.VISIBLE, g.fab.getVisibility());
		// Reset clears the stored settings, restores the preset's two stops and hides itself.
		g.fab.performClick();
		assertEquals(View.INVISIBLE, g.fab.getVisibility());
		assertNull(prefs().getString("gradient_settings", null));
		assertEquals(0xFFE04000, stops(p)[0]);
		assertEquals(2, stops(p).length);
		assertEquals(0xFFE04000, p.gradientBitmap.getPixel(0, 0));
	}

	static AlertDialogHost openSaveDialog(Gradient g) {
		Menu menu = ((Toolbar) g.findViewById(R.id.toolbar)).getMenu();
		// Returns true only if the save item was handled.
		assertTrue(menu.performIdentifierAction(R.id.save_gradient, 0));
		ShadowLooper.idleMainLooper();
		return (AlertDialogHost) ShadowDialog.getLatestDialog();
	}

	/** The media store's file for the next inserted image. */
	static ByteArrayOutputStream nextMediaFile() {
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// Resets the insert id counter, so the next insert's URI matches the one registered below
		// and its bytes land in file.
		resolver.setNextDatabaseIdForInserts(0);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), file);
		return file;
	}

	static void assertSaved(Gradient g, ByteArrayOutputStream file) {
		List<InsertStatement> rows = shadowOf(g.getContentResolver()).getInsertStatements();
		// The first insert must carry the typed name as the image's display name.
		assertEquals("dawn", rows.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		Bitmap image = BitmapFactory.decodeByteArray(file.toByteArray(), 0, file.size());
		// Pixel (0, 128) in the saved image must be the first stop's red, give or take 8, to allow
		// for compression loss.
		assertTrue(Math.abs(Color.red(image.getPixel(0, 128)) - 0xE0) < 8);
		assertEquals(g.getString(R.string.saved), toast());
	}

	static void okWithName(AlertDialogHost d, String name) {
		((EditText) d.findViewById(R.id.edit_text)).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void saveAsksNameThenStoresImageInMediaStore() {
		Gradient g = start("sunrise_gradient", null, null);
		AlertDialogHost d = openSaveDialog(g);
		// A name of only spaces is rejected: the dialog stays open and the field shows an error.
		okWithName(d, "  ");
		assertTrue(d.isShowing());
		assertNotNull(((EditText) d.findViewById(R.id.edit_text)).getError());
		// Registered before the valid save, so the written image is captured.
		ByteArrayOutputStream file = nextMediaFile();
		okWithName(d, "dawn");
		assertFalse(d.isShowing());
		assertSaved(g, file);
	}

	@Test
	public void upToApi29StoragePermissionAskedFirst() {
		Gradient g = start("sunrise_gradient", null, null);
		int sdk = Build.VERSION.SDK_INT;
		// Pretends to run on API 29, where saving asks for storage permission first. SDK_INT is
		// static, so finally puts it back even if the save throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
		try {
			okWithName(openSaveDialog(g), "dawn");
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// The request uses code 1 and nothing has been inserted yet. The save waits for the
		// permission answer.
		assertEquals(1, shadowOf(g).getLastRequestedPermission().requestCode);
		assertTrue(shadowOf(g.getContentResolver()).getInsertStatements().isEmpty());
		String[] perm = {"android.permission.WRITE_EXTERNAL_STORAGE"};
		// A denial only shows a toast; the grant that follows runs the save.
		g.onRequestPermissionsResult(1, perm, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(g.getString(R.string.permission_denied), toast());
		ByteArrayOutputStream file = nextMediaFile();
		g.onRequestPermissionsResult(1, perm, new int[] {PackageManager.PERMISSION_GRANTED});
		assertSaved(g, file);
	}

	@Test
	public void hexShowsInfoAndBackCopiesOrHints() {
		Gradient g = start("warm_gradient", null, null);
		// Before any colour is picked, the back button shows the touch hint instead of copying.
		click(g, R.id.backbutton);
		assertEquals(g.getString(R.string.touch_the_view_below_for_screen_color), toast());
		tap(panel(g), 128, 200);
		// After a pick, the back button copies the hex text and shows a toast.
		click(g, R.id.backbutton);
		ClipboardManager cm = (ClipboardManager) g.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("#FFFF00", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(g.getString(R.string.color_copied), toast());
		Dialog before = ShadowDialog.getLatestDialog();
		click(g, R.id.hex);
		Dialog info = ShadowDialog.getLatestDialog();
		// Clicking the hex label shows a new dialog, different from any shown before.
		assertTrue(info != before && info.isShowing());
	}

	@Test
	public void parametersFromChooserShowCustomGradient() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Gradient.class)
				.putExtra("parameters", "#000000;#123456");
		Gradient g = start("warm_gradient", null, i);
		GradientPanel p = panel(g);
		// The extra is stored as the custom gradient, at list position 15, the last of the
		// sixteen.
		assertEquals("custom_gradient", prefs().getString("gradient", null));
		// the custom gradient offers no reset
		assertEquals(View.INVISIBLE, g.fab.getVisibility());
		assertEquals(15, p.selectedIndex);
		assertEquals(0xFF123456, stops(p)[1]);
		assertEquals(0xFF000000, p.gradientBitmap.getPixel(0, 0));
	}

	@Test
	public void stopHitBoxesAndGrayPicker() {
		Gradient g = start("gray_gradient", null, null);
		Dialog before = ShadowDialog.getLatestDialog();
		// Logical (100, 10) lies between stop swatches, so no dialog opens; (240, 10) hits the
		// gray preset's last stop.
		tap(panel(g), 100, 10);
		assertEquals(before, ShadowDialog.getLatestDialog());
		tap(panel(g), 240, 10);
		ShadowLooper.idleMainLooper();
		RgbColorPickerDialog d = (RgbColorPickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on that stop's colour, white, in grayscale mode.
		assertEquals(0xFFFFFFFF, d.color);
		assertTrue(((ColorPickerView) d.findViewById(R.id.colorPickerView)).grayscale);
	}

	@Test
	public void gradientChoiceRules() {
		// an unknown stored name falls back to the first gradient
		Gradient g = start("no_such_gradient", "#112233;#445566", null);
		// Position 0 is the first gradient.
		assertEquals(0, panel(g).selectedIndex);
		// choosing the checked gradient again keeps the custom stops
		click(g, R.id.shuffle);
		AlertDialogHost d = (AlertDialogHost) ShadowDialog.getLatestDialog();
		// Position 0 is already the checked one, so choosing it closes the list without touching
		// the stored stops.
		d.getListView().performItemClick(null, 0, 0);
		assertFalse(d.isShowing());
		assertEquals("#112233;#445566", prefs().getString("gradient_settings", null));
	}
}
