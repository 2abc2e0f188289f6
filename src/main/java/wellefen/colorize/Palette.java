/*
 * An Android activity around a palette panel that shows a palette's colors. Selecting a color
 * shows it as hex text and as the background of the hex button. From the menu the user can share
 * the colors as text, invert them, pick an image with the photo picker, or save the palette image
 * to the device store. The constructor registers two result launchers, and onDestroy unregisters
 * them. onCreate applies any "parameters"/"type" intent extras to the preferences and uses the
 * smaller screen side in dp to set largeScreen. It then selects the stored palette, keeps the
 * stored user color only if that palette contains it, and wires the listeners. Touches that end on
 * the activity or hit blank panel space clear the selection.
 */
package wellefen.colorize;

import androidx.appcompat.app.ActionBar;

import env.Environment;

import insets.InsetsListener;

import androidx.preference.PreferenceManager;

import app.colorize.ui.ButtonClickListener;
import app.colorize.ui.ColorClickListener;
import app.colorize.ui.HexInputClickListener;
import app.colorize.ui.OptionClickListener;
import app.colorize.ui.PaletteCallback;
import app.colorize.ui.PaletteChooserClickListener;
import app.colorize.ui.PanelClickListener;

import colorpicker.ConfirmDialog;

import stats.StatsHolder;

import app.color.ColorListener;
import app.color.ColorUtils;
import app.color.ReportSender;

import app.media.TaskRunnable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.contract.ActivityResultContract;

import result.ResultLauncher;
import result.MediaRequest;

import picker.DefaultMediaType;
import picker.ImageMediaType;
import picker.ExtensionLevel;
import picker.PickerOption;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.colorize.UI.PalettePanel;

import viewsupport.ViewHelper;

import com.google.android.material.snackbar.Snackbar;

import imaging.BitmapDecoder;

public final class Palette extends StatsHolder implements ColorListener {
	
	/**
	 * Opened before super.onCreate and used for night mode, the palette choice and saveStats.
	 */
	public SharedPreferences prefs;
	public FloatingActionButton fab;
	/**
	 * Inflated lazily from its stub on the first show, then reused.
	 */
	public ProgressBar progressBar;
	
	/**
	 * Passed to savePaletteImage when the permission result for request code 1 is granted.
	 */
	public String pendingFileName;
	
	public static final int defaultIndex = 0;

	/**
	 * Matches column 0 of each row in order. An unknown or null name logs and returns 0.
	 */
	public static int indexOfTarget(String[][] targets, String name) {
		for (int i = 0; i < targets.length; i++)
			if (targets[i][0].equals(name))
				return i;
		Log.e("Palette", "target not found: " + name);
		return defaultIndex;
	}

	public final void setProgressVisible(boolean visible) {
		if (visible) {
			// The stub can be inflated once, so the inflated bar is kept and reused later.
			if (progressBar == null) {
				ViewStub stub = findViewById(R.id.load_progressbar_stub);
				progressBar = (ProgressBar) stub.inflate();
			}
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// Hiding before the first show does nothing, because no bar exists yet.
			if (progressBar != null)
				progressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Puts back the title text and the default button background, for when the shown color no
	 * longer applies.
	 */
	public final void resetColors() {
		ImageButton sample = findViewById(R.id.hex_button);
		TextView hex = findViewById(R.id.hex);
		hex.setText(getString(R.string.title_activity_palette));
		sample.setBackgroundColor(getColor(R.color.button_background));
	}
	
	/**
	 * Every path sets messageId, so a message is always shown. A thrown RuntimeException is
	 * counted, and it is reported only while crashCount is zero or below.
	 */
	public final void savePaletteImage(String fileName) {
		// Counted before the attempt, so failed saves are in this count too.
		paletteSaveCount++;
		PalettePanel panel = findViewById(R.id.panel);
		Bitmap bitmap = panel.getPaletteBitmap();
		int messageId;
		try {
			if (MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
					bitmap, fileName, panel.getPaletteName()) != null)
				messageId = R.string.saved;
			else
				messageId = R.string.sorry;
		} catch (RuntimeException exception) {
			String signature = getPackageName() + "-1.0.2";
			if (BitmapDecoder.crashCount <= 0) {
				new ReportSender(exception, signature, this).start();
			}
			paletteSaveFailCount++;
			messageId = R.string.sorry;
		}
		Snackbar.make(getWindow().getDecorView(), getString(messageId), Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public final void setColor(int color, int rowIndex, int colIndex) {
		TextView hex = findViewById(R.id.hex);
		hex.setText(ColorUtils.toHex(color));
		findViewById(R.id.hex_button).setBackgroundColor(color);
		PalettePanel panel = findViewById(R.id.panel);
		panel.setSelectedColor(color);
	}

	@Override
	public final void setDithering(boolean available) {
		// does nothing here
	}

	@Override
	public final void onBlankTouch(int mode, int x, int y) {
		PalettePanel panel = findViewById(R.id.panel);
		// Any blank touch clears the selection, whatever the mode and coordinates.
		panel.setSelectedColor(null);
	}

	// Activity result launchers
	public final ResultLauncher imagePickerLauncher;
	public final ResultLauncher resultLauncher;

	/**
	 * The launchers are created during construction, before onCreate runs. Launcher codes 2 and 0
	 * pair with contracts 3 and 1.
	 */
	public Palette() {
		resultLauncher = registerForResult(
				new PaletteCallback(this, 2),
				new ActivityResultContract(3));
		imagePickerLauncher = registerForResult(new PaletteCallback(this, 0), new ActivityResultContract(1));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		prefs = getSharedPreferences(PreferenceManager.get(this), MODE_PRIVATE);
		ColorUtils.applyNightModeFromPrefs(prefs);
		super.onCreate(savedInstanceState);
		BitmapDecoder.apply(this);
		if (Build.VERSION.SDK_INT >= 35) {
			EdgeToEdge.enable(this, SystemBarStyle.auto());
		}
		setContentView(R.layout.activity_palette);

		setSupportActionBar(findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (!isTaskRoot())
				actionBar.setDisplayHomeAsUpEnabled(!Environment.isLargeScreen(this));
		}

		// Null means the intent gave no color; it is then filled from the panel's stored
		// selection.
		Integer preselectedColor = null;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		// The smaller screen side in dp: 1080x2400 px at density 2.625 gives about 411 dp, which
		// is not large, while 1600x2560 at density 2 gives 800 dp, which is large.
		float minSizeDp = Math.min(metrics.widthPixels / density, metrics.heightPixels / density);
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			String parameters = intent.getStringExtra("parameters");
			String type = intent.getStringExtra("type");
			// Both extras are needed. A missing "color" extra defaults to opaque gray.
			if (parameters != null && type != null) {
				preselectedColor = intent.getIntExtra("color", 0xFF888888);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("palette", "custom_palette");
				// Stored as type, "|", parameters; type "t" with parameters "p" gives "t|p".
				editor.putString("palette_settings", type + "|" + parameters);
				editor.apply();
			}
		}
		PalettePanel panel = findViewById(R.id.panel);
		String initialPalette = PalettePanel.PALETTES[defaultIndex][0];
		// This follows the intent handling, so a "custom_palette" name just written is what gets
		// resolved.
		int index = indexOfTarget(PalettePanel.PALETTES, prefs.getString("palette", initialPalette));
		boolean largeScreen = minSizeDp >= 720;
		panel.listener = this;
		panel.largeScreen = largeScreen;
		panel.selectPalette(index);
		// keeps the color only if the palette contains it
		Integer storedColor = ColorUtils.loadUserColor(panel.preferences);
		if (storedColor != null) {
			for (int color : panel.colors) {
				// Compares by value, because storedColor is unboxed for the int comparison.
				if (color == storedColor) {
					panel.selectedColor = storedColor;
					break;
				}
			}
		}
		// A color from the intent takes priority over the restored selection.
		if (preselectedColor == null)
			preselectedColor = panel.selectedColor;

		if (Build.VERSION.SDK_INT >= 35) {
			View root = getWindow().getDecorView();
			ViewHelper.setInsetsListener(root, new InsetsListener(13));
		}
		
		ImageButton sample = findViewById(R.id.hex_button);
		TextView hex = findViewById(R.id.hex);
		// With no color at all, the hex text and sample keep their layout defaults.
		if (preselectedColor != null) {
			panel.setSelectedColor(preselectedColor);
			hex.setText(ColorUtils.toHex(preselectedColor));
			sample.setBackgroundColor(preselectedColor);
		}
		hex.setOnClickListener(new HexInputClickListener(this, hex, 0));

		FloatingActionButton choose = findViewById(R.id.palette_chooser_button);
		if (choose != null)
			choose.setOnClickListener(new PaletteChooserClickListener(this, panel, minSizeDp, hex, sample));

		FloatingActionButton takePhoto = findViewById(R.id.take_photo_button);
		// Without a camera, the photo button is removed with GONE, so it takes no space.
		if (ColorUtils.hasCamera(this)) {
			if (takePhoto != null)
				takePhoto.setOnClickListener(new ButtonClickListener(3, this));
		} else if (takePhoto != null) {
			takePhoto.setVisibility(View.GONE);
		}

		// Stub chosen by orientation, with a lookup by id when no stub is present. It is wired
		// only while fab is null.
		if (fab == null) {
			ViewStub stub;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				stub = findViewById(R.id.palette_random_stub_landscape);
			else
				stub = findViewById(R.id.palette_random_stub_portrait);
			if (stub != null)
				fab = (FloatingActionButton) stub.inflate();
			else
				fab = findViewById(R.id.palette_random_button);
			fab.setOnClickListener(new ColorClickListener(panel, hex, 2));
		}

		sample.setOnClickListener(new OptionClickListener(this, hex, panel, 2));
		ImageButton expand = findViewById(R.id.expand_button);
		expand.setOnClickListener(new PanelClickListener(this, hex, panel, sample, 2));
		ImageButton back = findViewById(R.id.backbutton);
		back.setOnClickListener(new HexInputClickListener(this, hex, 1));

		new Thread(new TaskRunnable(18, this)).start();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_palette, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		imagePickerLauncher.unregister();
		// Both launchers from the constructor are released here, before the stats are saved.
		resultLauncher.unregister();
		saveStats(prefs);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == R.id.color_chooser) {
			Intent intent = new Intent(this, ColorChooser.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.gradient) {
			Intent intent = new Intent(this, Gradient.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (id == R.id.color_spaces) {
			Intent intent = new Intent(this, ColorSpaces.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (id == R.id.share_colors) {
			PalettePanel panel = findViewById(R.id.panel);
			int[] colors = panel.colors;
			// A null color array is treated as empty, so sharing still sends the subject line
			// alone.
			int count = colors == null ? 0 : colors.length;
			String[] names = panel.getResources().getStringArray(R.array.palettes);
			String paletteName = "";
			// Finds the first row whose key equals the selected row's key and takes the display
			// name at that index in R.array.palettes. If none matches, the name stays empty.
			for (int i = 0; i < names.length; i++) {
				if (PalettePanel.PALETTES[i][0].equals(PalettePanel.PALETTES[panel.selectedIndex][0])) {
					paletteName = names[i];
					break;
				}
			}
			String subject = getString(R.string.share_palette) + ": " + paletteName;
			// The text is the subject line followed by one hex value per line; 3 colors give 4
			// lines.
			StringBuilder text = new StringBuilder(subject);
			text.append('\n');
			if (count > 0)
				for (int i = 0; i < count; i++)
					text.append(ColorUtils.toHex(panel.colors[i])).append('\n');
			ColorUtils.shareText(this, subject, text.toString());
			return true;
		} else if (id == R.id.invert_colors) {
			PalettePanel panel = findViewById(R.id.panel);
			int[] colors = panel.colors;
			int count = colors == null ? 0 : colors.length;
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int color = panel.colors[i];
					// Each channel becomes 255 minus itself, and Color.rgb makes the result fully
					// opaque. For example 0x80FF8000 becomes 0xFF007FFF.
					int red = 255 - Color.red(color);
					int green = 255 - Color.green(color);
					int blue = 255 - Color.blue(color);
					panel.colors[i] = Color.rgb(red, green, blue);
				}
				// The panel is rebuilt and redrawn after the colors change in place.
				panel.rebuild();
				panel.invalidate();
			}
			// Runs even when there are no colors, so the header always returns to the title.
			resetColors();
			return true;
		} else if (id == R.id.pick_image) {
			DefaultMediaType allMedia = DefaultMediaType.INSTANCE;
			int sdk = Build.VERSION.SDK_INT;
			if (sdk >= 33 || (sdk >= 30 && ExtensionLevel.get() >= 2)) {
				MediaStore.getPickImagesMaxLimit();
			}
			PickerOption tab = PickerOption.INSTANCE;
			ImageMediaType imageMedia = ImageMediaType.INSTANCE;
			MediaRequest request = new MediaRequest();
			request.mediaType = allMedia;
			if (sdk >= 33 || (sdk >= 30 && ExtensionLevel.get() >= 2)) {
				MediaStore.getPickImagesMaxLimit();
			}
			// The request launched ends with the image media type and the picker tab option.
			request.mediaType = imageMedia;
			request.option = tab;
			// Launch the photo picker.
			imagePickerLauncher.launch(request);
			return true;
		} else if (id == R.id.save_palette) {
			// The save dialog's result is delivered to PaletteCallback(this, 1), which is
			// registered before the dialog is shown.
			getSupportFragmentManager().setFragmentResultListener(this, new PaletteCallback(this, 1));
			new ConfirmDialog().show(getSupportFragmentManager(), "filename_dialog");
			return true;
		} else if (id == R.id.help) {
			Intent intent = new Intent(this, ShowHelp.class);
			intent.putExtra("help", "help#palettes");
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			PalettePanel panel = findViewById(R.id.panel);
			// clears the selected color when the touch ends
			panel.setSelectedColor(null);
		}
		// Returning false means the event is never reported as consumed.
		return false;
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 retries the palette save. Other codes go to the superclass.
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				savePaletteImage(pendingFileName);
			else
				Snackbar.make(findViewById(android.R.id.content), getString(R.string.permission_denied), Snackbar.LENGTH_SHORT).show();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
}
