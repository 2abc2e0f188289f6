/*
 * Drives the two camera screens, CameraPicker and CameraPalette, under Robolectric, using a fake
 * camera service and a fixed striped image as the only frame source. setUp encodes the image to a
 * temporary PNG and publishes its path in a system property, and tearDown removes that property
 * again. start installs one back-facing camera, grants or denies the camera permission and brings
 * a screen up to the resumed state, and frames then lets time pass so frames get handled. The
 * tests check the status label, overlay, indicators, clipboard and the result code and extras each
 * screen finishes with, and they also cover a refused permission, lens fallback and a missing
 * frame source.
 */
package wellefen.colorize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;


/**
 * Native graphics mode makes setPixel, compress and decoding work on real pixels, and every colour
 * these tests expect depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
	// Six 10-row stripes; the centre 15x15 patch has 7 rows of green and 8 of cyan.
	static final int[] STRIPES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

	/**
	 * The rule deletes the folder after each test, so each test writes its own copy of frames.png.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Row y is painted STRIPES[y / 10], so row 35 gets index 3, cyan, and rows 20 to 29 are
		// green.
		Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 60; x++) bitmap.setPixel(x, y, STRIPES[y / 10]);
		File file = tmp.newFile("frames.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded frames hold exactly the six stripe colours, whatever
			// the quality argument says.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The screens read their frames from the file at this path.
		// withoutFramesNothingIsPickedAndConfirmCancels clears it and shows that no colour is then
		// picked.
		System.setProperty("colorize.camera.frames", file.getPath());
	}

	@After
	public void tearDown() {
		// System properties live for the whole JVM, so the path has to be cleared or it would
		// reach tests in other classes.
		System.clearProperty("colorize.camera.frames");
	}

	/** Puts one camera, facing that way, in the system camera service. */
	void setCamera(int facing) throws Exception {
		CameraManager manager = app.getSystemService(CameraManager.class);
		// This assumes any camera already present is the one an earlier call added as "0".
		// Removing it first leaves exactly one camera, with the new facing.
		if (manager.getCameraIdList().length > 0) shadowOf(manager).removeCamera("0");
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
		shadowOf(manager).addCamera("0", characteristics);
	}

	<T extends Activity> T start(Class<T> screen, boolean granted) throws Exception {
		// Every screen started this way sees a back-facing camera.
		// lensFallbackAndUnavailableCamera sets other facings itself and skips this helper.
		setCamera(CameraCharacteristics.LENS_FACING_BACK);
		if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		else shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		// setup() runs create, start, postCreate, resume and visible, so the permission check and
		// the camera binding have both happened before this returns.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Lets n frames arrive, with real time between them for the screens' rate limits. */
	static void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(300);
			// The sleep covers the screens' rate limits in real time, and idling the paused main
			// looper for 33 ms runs the callbacks that deliver each frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
	}

	static String label(CameraPicker picker) {
		return picker.statusText.getText().toString();
	}

	@Test
	public void pickerShowsModalCentreColour() throws Exception {
		CameraPicker picker = start(CameraPicker.class, true);
		// The centre patch holds 8 cyan rows against 7 green ones, so the modal colour is cyan and
		// both the label and the overlay show it.
		frames(2);
		assertEquals("#00FFFF", label(picker));
		assertEquals(Color.CYAN, ((ColorDrawable) picker.overlayView.getBackground()).getColor());
	}

	@Test
	public void pickerInfoCopyConfirmAndCancel() throws Exception {
		CameraPicker picker = start(CameraPicker.class, true);
		frames(2);
		// Tapping the status label opens the colour info dialog, and the idle lets the click's
		// posted work run before the dialog is fetched.
		picker.statusText.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("RGB (Hex): #00FFFF", ((TextView) info.findViewById(R.id.rgbhexText)).getText().toString());
		// The info dialog is dismissed first so that the capture and confirm clicks reach the
		// screen and not the dialog.
		info.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.capture_button).performClick();
		// Capture puts the hex string of the current pick on the clipboard without ending the
		// screen, and only confirm sets RESULT_OK with a "color" extra.
		assertEquals("#00FFFF", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("#00FFFF", shadowOf(picker).getResultIntent().getStringExtra("color"));

		// start calls setCamera again, so this fresh screen gets its own camera. Cancel must
		// finish it with RESULT_CANCELED even though it was never given frames.
		CameraPicker other = start(CameraPicker.class, true);
		other.findViewById(R.id.btn_cancel).performClick();
		assertTrue(other.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
	}

	@Test
	public void paletteFillsIndicatorsAndReturnsSortedList() throws Exception {
		CameraPalette palette = start(CameraPalette.class, true);
		frames(2);
		// The analysis runs off the main thread while pendingTask is non-null. The loop waits up
		// to 250 × 20 ms = 5 s for it to clear, and the idle that follows delivers the result to
		// the views.
		for (int i = 0; i < 250 && CameraPalette.pendingTask.get() != null; i++) Thread.sleep(20);
		assertNull(CameraPalette.pendingTask.get());
		shadowOf(Looper.getMainLooper()).idle();
		// All six indicators are filled, so selectedIndex has moved past the last one, to 6.
		assertEquals(6, palette.selectedIndex);
		int[] shown = new int[6];
		for (int i = 0; i < 6; i++) shown[i] = ((ColorDrawable) palette.indicatorViews[i].getBackground()).getColor();
		// median cut of the stripes, sampled every second pixel, into six boxes
		assertArrayEquals(new int[] {0xFF0000FF, 0xFFFF0000, 0xFF00FF82, 0xFFFFAA2D, 0xFF00A9A4, 0xFFFF00F8}, shown);
		palette.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(palette).getResultCode());
		Intent result = shadowOf(palette).getResultIntent();
		// The confirmed palette goes out as type "list". Its entries are reordered by hue, so they
		// differ from the indicator order above.
		assertEquals("list", result.getStringExtra("type"));
		// round the hue circle from red
		assertEquals("#FF0000;#FFAA2D;#00FF82;#00A9A4;#0000FF;#FF00F8", result.getStringExtra("parameters"));

		CameraPalette other = start(CameraPalette.class, true);
		other.findViewById(R.id.btn_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
		assertTrue(other.isFinishing());
	}

	/** Denies the request each screen makes, then presses the dialog's button. */
	AlertDialog deny(Activity screen, int button) {
		// This first checks that the screen actually asked for the camera permission before a
		// denial is fed to it as request code 2.
		assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		screen.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getText(R.string.camera_permission_title), shadowOf(dialog).getTitle());
		// Every denial opens a fresh dialog. The idle then runs whatever the button posted, such
		// as starting settings or finishing.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void deniedPermissionDialogOpensSettingsOrEnds() throws Exception {
		// Both screens share the same denial flow, so one loop checks both of them.
		for (Class<? extends Activity> screen : new Class[] {CameraPicker.class, CameraPalette.class}) {
			Activity activity = start(screen, false);
			// The positive button opens this app's details page in system settings and leaves the
			// screen running, so it can be denied a second time below.
			deny(activity, DialogInterface.BUTTON_POSITIVE);
			Intent settings = shadowOf(activity).getNextStartedActivity();
			assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
			assertEquals("package:wellefen.colorize", settings.getData().toString());
			assertFalse(activity.isFinishing());

			// The negative button finishes the screen with RESULT_CANCELED and a "reason" extra
			// that the calling screen can show.
			deny(activity, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
			assertNotNull(shadowOf(activity).getResultIntent().getStringExtra("reason"));
		}
	}

	@Test
	public void grantAfterAskingBindsCamera() throws Exception {
		CameraPicker picker = start(CameraPicker.class, false);
		// The grant is recorded before the result is delivered, so that any permission check the
		// screen makes on receiving the result also succeeds.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		picker.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
		shadowOf(Looper.getMainLooper()).idle();
		frames(2);
		assertEquals("#00FFFF", label(picker));
	}

	@Test
	public void withoutFramesNothingIsPickedAndConfirmCancels() throws Exception {
		// This is cleared before start so the screens are built without any frame source.
		System.clearProperty("colorize.camera.frames");
		CameraPicker picker = start(CameraPicker.class, true);
		// The palette is built directly and reuses the camera and permission that start just set
		// up.
		CameraPalette palette = Robolectric.buildActivity(CameraPalette.class).setup().get();
		String before = label(picker);
		frames(2);
		assertEquals(before, label(picker));
		// Confirming with nothing picked has no colour to return, so both screens finish with
		// RESULT_CANCELED instead of RESULT_OK.
		picker.findViewById(R.id.btn_confirm).performClick();
		palette.findViewById(R.id.btn_confirm).performClick();
		for (Activity screen : new Activity[] {picker, palette}) {
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		}
	}

	@Test
	public void lensFallbackAndUnavailableCamera() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		setCamera(CameraCharacteristics.LENS_FACING_FRONT);
		// With only a front camera present, the picker still binds it and reads the same cyan
		// centre.
		CameraPicker front = Robolectric.buildActivity(CameraPicker.class).setup().get();
		frames(2);
		assertEquals("#00FFFF", label(front));

		setCamera(CameraCharacteristics.LENS_FACING_EXTERNAL);
		// An external lens is neither back nor front, so the picker has no camera to use and
		// finishes at once with the camera_unavailable text as its reason.
		CameraPicker none = Robolectric.buildActivity(CameraPicker.class).setup().get();
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
		assertEquals(none.getString(R.string.camera_unavailable), shadowOf(none).getResultIntent().getStringExtra("reason"));
	}
}
