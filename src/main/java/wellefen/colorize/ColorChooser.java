/*
 * Runs a color-picking screen that keeps one color in sync across a swatch, a hex text field and a
 * ColorPickerView, starting from the "user_color" value in shared preferences. onCreate loads the
 * preferences and applies night mode from them before super.onCreate, then wires each view to a
 * listener that receives the others it must update. The two launchers made in the constructor
 * carry results from the image picker and settings screens back through ColorChooserListener.
 * onResume re-reads the stored color so a change made elsewhere shows on return, and onDestroy
 * unregisters both launchers and saves stats.
 */
package wellefen.colorize;

import callbacks.ColorPickedListener;

import androidx.appcompat.app.ActionBar;

import env.Environment;

import insets.InsetsListener;

import androidx.preference.PreferenceManager;

import app.colorize.ui.ChooserMenuListener;
import app.colorize.ui.ChooserTask;
import app.colorize.ui.ColorChooserListener;
import app.colorize.ui.ColorClickListener;
import app.colorize.ui.HexTextWatcher;
import app.colorize.ui.PanelClickListener;

import stats.StatsHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContract;

import result.ResultLauncher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.colorize.UI.ColorPickerView;

import viewsupport.ViewHelper;

import imaging.BitmapDecoder;

import app.color.ColorUtils;

public final class ColorChooser extends StatsHolder
{
	/**
	 * Three mode names; "RGB", the first, is also the fallback read for the "color_chooser" key in
	 * onCreate.
	 */
	public static final String colorModeNames[] = { "RGB", "HSL", "HSV" };

	/**
	 * ARGB value currently shown; loaded from "user_color" in onCreate and replaced in onResume
	 * when the stored value differs.
	 */
	public int currentColor;

	/**
	 * Assigned at the very start of onCreate and used again in onResume and onDestroy, so it must
	 * not be read before onCreate runs.
	 */
	public SharedPreferences preferences;

	/**
	 * Both are built once in the constructor, launched from menu items and unregistered in
	 * onDestroy.
	 */
	public final ResultLauncher imagePickerLauncher, preferencesLauncher;

	public ColorChooser()
	{
		// Image picker results go to ColorChooserListener built with 2, settings results to the
		// one built with 0.
		imagePickerLauncher = registerForResult(new ColorChooserListener(this, 2), new ActivityResultContract(3));
		preferencesLauncher = registerForResult(new ColorChooserListener(this, 0), new ActivityResultContract(3));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Preferences are read before super.onCreate because the night-mode setting in them is
		// applied before the base class runs.
		preferences = getSharedPreferences(PreferenceManager.get(this), MODE_PRIVATE);
		ColorUtils.applyNightModeFromPrefs(preferences);
		super.onCreate(savedInstanceState);
		BitmapDecoder.apply(this);

		// Edge-to-edge drawing is enabled only on API 35 and up, matching the insets listener
		// installed under the same check further down.
		if (Build.VERSION.SDK_INT >= 35) {
			EdgeToEdge.enable(this, SystemBarStyle.auto());
		}

		setContentView(R.layout.colorchooser);
		setTitle(R.string.title_colorchooser);
		setSupportActionBar(findViewById(R.id.toolbar));

		final ActionBar actionBar = getSupportActionBar();

		// The Up arrow is offered only when this screen is not the task root and the screen is not
		// large.
		if (actionBar != null && !isTaskRoot()) {
			actionBar.setDisplayHomeAsUpEnabled(!Environment.isLargeScreen(this));
		}

		final ImageView imgView = findViewById(R.id.current_color);
		// The literal is the fallback color used when "user_color" has never been saved.
		currentColor = preferences.getInt("user_color", -7829368);
		imgView.setBackgroundColor(currentColor);
		final ColorPickerView colPickerView = findViewById(R.id.color_picker_view);
		final TextView txtHexValue = findViewById(R.id.txt_hexvalue);
		// The picker starts from the current color and the stored mode name; ColorPickedListener
		// holds the swatch and hex field so picks update both.
		colPickerView.setup(currentColor, preferences.getString("color_chooser", "RGB"), new ColorPickedListener(this, imgView, txtHexValue, 1));
		txtHexValue.setText(ColorUtils.toHex(currentColor));
		// Typed hex text flows the other way, updating the swatch and the picker.
		txtHexValue.addTextChangedListener(new HexTextWatcher(this, imgView, colPickerView));
		imgView.setOnClickListener(new ColorClickListener(this, txtHexValue, 0));

		if (Build.VERSION.SDK_INT >= 35) {
			final View rootView = getWindow().getDecorView();
			ViewHelper.setInsetsListener(rootView, new InsetsListener(9));
		}

		final FloatingActionButton button_color = findViewById(R.id.button_color);

		// The floating buttons are null-checked because a layout may omit them; the swatch and
		// share button are used without a check.
		if (button_color != null) {
			button_color.setOnClickListener(new ChooserMenuListener(this, 0));
		}

		final FloatingActionButton button_camera = findViewById(R.id.button_camera);

		// Without a camera the camera button is hidden instead of being given a listener.
		if (ColorUtils.hasCamera(this)) {
			if (button_camera != null) {
				button_camera.setOnClickListener(new ChooserMenuListener(this, 1));
			}
		}
		else if (button_camera != null) {
			button_camera.setVisibility(View.GONE);
		}
		final FloatingActionButton button_paste = findViewById(R.id.button_paste);

		if (button_paste != null) {
			button_paste.setOnClickListener(new PanelClickListener(this, imgView, colPickerView, txtHexValue, 0));
		}
		final FloatingActionButton button_load = findViewById(R.id.button_load);

		if (button_load != null) {
			button_load.setOnClickListener(new ChooserMenuListener(this, 2));
		}
		final ImageButton button_share = findViewById(R.id.button_share);
		button_share.setOnClickListener(new ColorClickListener(this, txtHexValue, 1));
		// ChooserTask runs on its own thread, started only after every view listener is in place.
		new Thread(new ChooserTask(this, 1)).start();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.colorchooser, menu);
		return true;
	}

	@Override
	public final void onDestroy()
	{
		// Both launchers are unregistered and stats saved from preferences after the base class
		// has been destroyed.
		super.onDestroy();
		imagePickerLauncher.unregister();
		preferencesLauncher.unregister();
		saveStats(preferences);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		final int id = item.getItemId();
		// Home closes only this screen, while action_quit closes every activity in the task's
		// affinity.
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		else if (id == R.id.action_quit) {
			this.finishAffinity();
			return true;
		}
		else if (id == R.id.action_gradient) {
			Intent intent = new Intent(this, Gradient.class);
			// CLEAR_TOP reuses an existing instance of the target in the back stack and drops the
			// activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_palette) {
			Intent intent = new Intent(this, Palette.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_colorspaces) {
			Intent intent = new Intent(this, ColorSpaces.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_settrans) {
			// The chosen transparency is delivered to ColorChooserListener built with 1.
			Environment.showChoiceDialog(this, ColorUtils.getNamedColors(), getString(R.string.dlg_set_transparency), new ColorChooserListener(this, 1));
			return true;
		}
		else if (id == R.id.action_getimage) {
			Intent intent = new Intent(this, FilePicker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FilePicker is started through the launcher rather than startActivity so its result
			// comes back to this screen.
			imagePickerLauncher.launch(intent);
			return true;
		}
		else if (id == R.id.action_help) {
			final Intent intent = new Intent(this, ShowHelp.class);
			// The "help" extra picks the section of the help page to show.
			intent.putExtra("help", "help#colchooser");
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_settings) {
			final Intent intent = new Intent(this, PreferencesFragXML.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Settings go through preferencesLauncher so their result is handled on return.
			preferencesLauncher.launch(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Using currentColor as the fallback makes a missing key count as no change.
		final int newColor = preferences.getInt("user_color", currentColor);

		// The swatch, picker and hex text are refreshed only when the stored color differs from
		// the one on screen; an unchanged color skips all three.
		if (currentColor != newColor) {
			final ImageView imgView = findViewById(R.id.current_color);
			currentColor = newColor;
			currentColor = preferences.getInt("user_color", -7829368);
			imgView.setBackgroundColor(currentColor);
			/* change the displayed color. */
			final ColorPickerView colPickerView = findViewById(R.id.color_picker_view);
			colPickerView.loadColor(currentColor);
			final TextView txtHexValue = findViewById(R.id.txt_hexvalue);
			txtHexValue.setText(ColorUtils.toHex(currentColor));
		}
	}

}
