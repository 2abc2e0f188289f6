/*
 * An Android activity that shows a gradient panel and lets the user recolor its stops, view a
 * chosen color as hex text and a sample swatch, and save the rendered gradient to the device image
 * store. onCreate reads shared preferences, which a "parameters" intent extra can overwrite on
 * first creation. It then turns the stored gradient name into an index, sizes the panel's per-stop
 * Paint array, builds the bitmap and wires the click listeners. The panel gets this activity as
 * its listener, and the ColorListener callbacks update the hex text, the sample and the floating
 * button. Save counters are written out by saveStats in onDestroy.
 */
package wellefen.colorize;

import androidx.appcompat.app.ActionBar;

import env.Environment;

import insets.InsetsListener;

import androidx.preference.PreferenceManager;

import app.colorize.ui.ButtonClickListener;
import app.colorize.ui.GradientClickListener;
import app.colorize.ui.OptionClickListener;
import app.colorize.ui.PanelClickListener;

import colorpicker.ConfirmDialog;
import colorpicker.PanelColorListener;
import colorpicker.RgbColorPickerDialog;

import stats.StatsHolder;

import app.color.ColorListener;
import app.color.ColorUtils;
import app.color.ReportSender;

import app.media.TaskDispatcher;
import app.media.TaskRunnable;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.colorize.UI.GradientPanel;

import viewsupport.ViewHelper;

import com.google.android.material.snackbar.Snackbar;

import imaging.BitmapDecoder;

public final class Gradient extends StatsHolder implements ColorListener {
	
	/**
	 * Opened in onCreate before super.onCreate and kept for the activity's life; it holds the
	 * night mode, the gradient selection, the user color and the stats.
	 */
	public SharedPreferences prefs;
	/**
	 * Assigned at most once per instance, because onCreate only wires it while it is still null.
	 */
	public FloatingActionButton fab;
	
	/**
	 * Passed to saveBitmap when the permission result for request code 1 is granted.
	 */
	public String pendingFileName;

	/**
	 * Both the row of the default gradient name and the fallback when a stored name matches no
	 * row.
	 */
	public static final int defaultIndex = 0;

	/**
	 * Scans rows in order, compares column 0 only and returns the first match. For
	 * {{"a",..},{"b",..}}, "b" gives 1, while "z" or null logs and gives 0.
	 */
	public static int indexOfTarget(String[][] targets, String name) {
		for (int i = 0; i < targets.length; i++)
			if (targets[i][0].equals(name))
				return i;
		Log.e("Gradient", "target not found: " + name);
		return defaultIndex;
	}

	public final void saveBitmap(String fileName) {
		// Counted before the bitmap is checked, so attempts with no bitmap are counted too.
		gradientSaveCount++;
		GradientPanel panel = findViewById(R.id.panel);
		Bitmap bitmap = panel.getGradientBitmap();
		if (bitmap != null) {
			int messageId = R.string.sorry;
			// insertImage returns a non-null string on success; a null return leaves the sorry
			// message.
			try {
				if (MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
						bitmap, fileName, panel.getGradientName()) != null)
					messageId = R.string.saved;
			} catch (RuntimeException exception) {
				// Counts failed saves. A report is sent only while crashCount is zero or
				// below.
				gradientSaveFailCount++;
				String signature = getPackageName() + "-1.0.2";
				if (BitmapDecoder.crashCount <= 0) {
					new ReportSender(exception, signature, this).start();
				}
			}
			// Shown on success, on a null insert result and after an exception alike; the
			// null-bitmap branch shows no message.
			Snackbar.make(getWindow().getDecorView(), getString(messageId), Snackbar.LENGTH_SHORT).show();
		} else {
			Log.d("Gradient", "bitmap is null");
			String signature = getPackageName() + "-1.0.2";
			// With no bitmap, a report naming this class is sent, with no exception and no
			// crashCount check.
			new ReportSender(Gradient.class.getName(), signature, this).start();
		}
	}

	@Override
	public final void setColor(int color, int rowIndex, int colIndex) {
		TextView hex = findViewById(R.id.hex);
		// rowIndex and colIndex are not used here. The color is also persisted through
		// saveUserColor.
		hex.setText(ColorUtils.toHex(color));
		findViewById(R.id.sample).setBackgroundColor(color);
		ColorUtils.saveUserColor(prefs, color);
	}

	@Override
	public final void setDithering(boolean available) {
		// INVISIBLE hides the button but keeps its layout space.
		fab.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final void onBlankTouch(int mode, int x, int y) {
		GradientPanel panel = findViewById(R.id.panel);
		// Only mode 1 touches in the top band, y from 0 to 31, are handled; others are ignored.
		if (mode == 1 && y >= 0 && y < 32) {
			int stops = panel.stopPaints.length;
			// Stops are spread over 224 units, each with a 32-unit hit box. With 3 stops the
			// spacing is 112, so the boxes start at 0, 112 and 224: x = 120 hits stop 1 and x = 50
			// hits none.
			float spacing = 224.0F / (stops - 1);
			// opens the color picker for the stop under the touch point
			for (int stopIndex = 0; stopIndex < stops; stopIndex++) {
				float start = stopIndex * spacing;
				if (x >= start && x < start + 32.0F) {
					int[] currentColors = panel.loadColors();
					// Column 2 of the selected gradient row; when it is "gray", true is passed as
					// the dialog's fourth argument.
					String gradientType = GradientPanel.GRADIENTS[panel.selectedIndex][2];
					new RgbColorPickerDialog(panel.getContext(),
							currentColors[stopIndex],
							panel.getResources().getString(R.string.predefined_gradients),
							"gray".equals(gradientType),
							new PanelColorListener(panel, currentColors, stopIndex)).show();
					// Only one dialog opens. With 9 stops the spacing is 28, so the boxes overlap
					// and the lower stop index wins.
					return;
				}
			}
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Preferences are read and the night mode applied before super.onCreate, so the activity
		// is built with that mode.
		prefs = getSharedPreferences(PreferenceManager.get(this), MODE_PRIVATE);
		ColorUtils.applyNightModeFromPrefs(prefs);
		super.onCreate(savedInstanceState);
		BitmapDecoder.apply(this);
		if (Build.VERSION.SDK_INT >= 35) {
			EdgeToEdge.enable(this, SystemBarStyle.auto());
		}
		setContentView(R.layout.activity_gradient);

		setSupportActionBar(findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The up arrow is enabled only when this activity is not the task root and the screen
			// is not large.
			if (!isTaskRoot())
				actionBar.setDisplayHomeAsUpEnabled(!Environment.isLargeScreen(this));
		}
		
		if (fab == null) {
			ViewStub stub;
			// The stub is chosen by orientation. If it is missing, the button is looked up by id.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				stub = findViewById(R.id.random_color_stub_landscape);
			else
				stub = findViewById(R.id.random_color_stub_portrait);
			if (stub != null)
				fab = (FloatingActionButton) stub.inflate();
			else
				fab = findViewById(R.id.random_color_button);
			fab.setOnClickListener(new ButtonClickListener(2, this));
		}

		// Only a fresh start copies the extra. A restored activity keeps whatever the preferences
		// already hold.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			String parameters = intent.getStringExtra("parameters");
			if (parameters != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("gradient", "custom_gradient");
				editor.putString("gradient_settings", parameters);
				editor.apply();
			}
		}
		// This follows the intent handling, so the "custom_gradient" name written above is what
		// indexOfTarget resolves.
		GradientPanel panel = findViewById(R.id.panel);
		String default_gradient = GradientPanel.GRADIENTS[defaultIndex][0];
		int index = indexOfTarget(GradientPanel.GRADIENTS, prefs.getString("gradient", default_gradient));
		panel.listener = this;
		panel.selectedIndex = index;
		int[] colors = panel.loadColors();
		int count = colors.length;
		// One Paint per color stop. onBlankTouch takes the stop count from this array's
		// length.
		panel.stopPaints = new Paint[count];
		for (int i = 0; i < count; i++)
			panel.stopPaints[i] = new Paint();
		// Runs after stopPaints is filled, and onBlankTouch later takes the stop count from that
		// array.
		panel.buildBitmap(colors);
		
		if (Build.VERSION.SDK_INT >= 35) {
			View root = getWindow().getDecorView();
			// Added under the same SDK 35 condition as the edge-to-edge call above.
			ViewHelper.setInsetsListener(root, new InsetsListener(12));
		}
		
		TextView hex = findViewById(R.id.hex);
		hex.setOnClickListener(new GradientClickListener(this, hex, 0));
		ImageView sample = findViewById(R.id.sample);
		sample.setOnClickListener(new GradientClickListener(this, hex, 1));

		FloatingActionButton shuffle = findViewById(R.id.shuffle);
		if (shuffle != null)
			shuffle.setOnClickListener(new OptionClickListener(this, panel, hex, 1));
		FloatingActionButton expand = findViewById(R.id.expand);
		if (expand != null)
			expand.setOnClickListener(new PanelClickListener(this, panel, hex, sample));
		ImageButton back = findViewById(R.id.backbutton);
		back.setOnClickListener(new GradientClickListener(this, hex, 2));

		// Starts background work on a plain thread, with code 17, once per onCreate.
		new Thread(new TaskRunnable(17, this)).start();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_gradient, menu);
		return true;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stats are saved with the prefs opened in onCreate, after super.onDestroy.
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
		} else if (id == R.id.palette) {
			Intent intent = new Intent(this, Palette.class);
			// CLEAR_TOP brings an existing Palette forward and clears the activities above it; the
			// color chooser is started without it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (id == R.id.color_spaces) {
			Intent intent = new Intent(this, ColorSpaces.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (id == R.id.save_gradient) {
			// The listener is registered before the dialog is shown, so the dialog's result
			// reaches TaskDispatcher(6, this).
			getSupportFragmentManager().setFragmentResultListener(this, new TaskDispatcher(6, this));
			new ConfirmDialog().show(getSupportFragmentManager(), "filename_dialog");
			return true;
		} else if (id == R.id.help) {
			Intent intent = new Intent(this, ShowHelp.class);
			intent.putExtra("help", "help#gradients");
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 retries the save. Any other code goes to the superclass.
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				saveBitmap(pendingFileName);
			else
				Snackbar.make(findViewById(android.R.id.content), getString(R.string.permission_denied), Snackbar.LENGTH_SHORT).show();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
}
