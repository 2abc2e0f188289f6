/*
 * Displays a color-space panel from which the user picks a color, with this activity as the
 * panel's ColorListener so setColor updates the hex text, swatch, panel outline and the saved user
 * color. A slider sets panel saturation as a percentage, while updateColor goes the other way:
 * from a given color it derives saturation in HSL or HSV depending on the active space, redraws
 * the panel and moves the slider. Saturation and the outline position survive recreation in a
 * nested bundle written by onSaveInstanceState and read back in onCreate. onResume reapplies the
 * stored user color each time the screen returns.
 */
package wellefen.colorize;

import colors.ColorConverter;

import env.Environment;

import insets.InsetsListener;

import androidx.preference.PreferenceManager;

import app.colorize.ui.ButtonClickListener;
import app.colorize.ui.ColorSpacesHexClickListener;
import app.colorize.ui.ColorSpacesListener;
import app.colorize.ui.OptionClickListener;
import app.colorize.ui.SaturationSliderListener;

import app.media.TaskRunnable;

import stats.StatsHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.google.android.material.slider.Slider;

import wellefen.colorize.UI.ColorSpacesPanel;

import viewsupport.ViewHelper;

import imaging.BitmapDecoder;

import app.color.ColorListener;
import app.color.ColorUtils;

public final class ColorSpaces extends StatsHolder implements ColorListener
{
	/**
	 * Index used when the stored "color_space" name matches no entry of COLOR_SPACE_NAMES.
	 */
	public static final int DEFAULT_SPACE_INDEX = 0;

	/**
	 * Chosen in onCreate from the stored name; updateColor reads it to decide between HSL and HSV
	 * saturation.
	 */
	public int spaceIndex = DEFAULT_SPACE_INDEX;

	public SharedPreferences preferences;

	/**
	 * Built once in the constructor, launched by the get-image menu item and unregistered in
	 * onDestroy.
	 */
	public final ResultLauncher filePickerLauncher;

	public ColorSpaces()
	{
		filePickerLauncher = registerForResult(new ColorSpacesListener(this), new ActivityResultContract(3));
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		preferences = getSharedPreferences(PreferenceManager.get(this), MODE_PRIVATE);
		ColorUtils.applyNightModeFromPrefs(preferences);
		super.onCreate(savedInstanceState);
		BitmapDecoder.apply(this);

		if (Build.VERSION.SDK_INT >= 35) {
			EdgeToEdge.enable(this, SystemBarStyle.auto());
		}

		setContentView(R.layout.colorspaces);
		setSupportActionBar(findViewById(R.id.toolbar));

		final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

		if (actionBar != null && !isTaskRoot()) {
			actionBar.setDisplayHomeAsUpEnabled(!Environment.isLargeScreen(this));
		}
		// The stored name must equal an entry exactly, since equals is case-sensitive; any other
		// name opens the default space.
		final String colorSpaceName = preferences.getString("color_space", ColorSpacesPanel.COLOR_SPACE_NAMES[DEFAULT_SPACE_INDEX]);
		// Resetting first makes the result depend only on the stored name, not on an earlier
		// value.
		spaceIndex = DEFAULT_SPACE_INDEX;

		for (int index = 0; index < ColorSpacesPanel.COLOR_SPACE_NAMES.length; index++) {
			if (ColorSpacesPanel.COLOR_SPACE_NAMES[index].equals(colorSpaceName)) {
				spaceIndex = index;
				break;
			}
		}
		final ColorSpacesPanel panel = findViewById(R.id.colorspaces_panel);
		// The panel reports picked colors to this activity through setColor.
		panel.listener = this;
		panel.colorSpace = ColorSpacesPanel.COLOR_SPACE_NAMES[spaceIndex];

		// On recreation saturation is always restored; the outline keys exist only when an outline
		// color was saved, hence the containsKey check.
		if (savedInstanceState != null) {
			final Bundle panelState = savedInstanceState.getParcelable("csp_state");
			panel.saturation = panelState.getFloat("csp_saturation");

			if (panelState.containsKey("csp_outlinecolor")) {
				panel.outlineColor = panelState.getInt("csp_outlinecolor");
				panel.outlineX = panelState.getInt("csp_outline_x");
				panel.outlineY = panelState.getInt("csp_outline_y");
			}
		}
		else {
			// A fresh start uses full saturation, which puts the slider at 100.
			panel.saturation = 1.0F;
		}
		// The bitmap is generated only after both the space and the saturation are set, since
		// generateBitmap takes both.
		panel.bitmap = ColorSpacesPanel.generateBitmap(panel.colorSpace, panel.saturation);

		if (Build.VERSION.SDK_INT >= 35) {
			final View rootView = getWindow().getDecorView();
			ViewHelper.setInsetsListener(rootView, new InsetsListener(10));
		}

		final FloatingActionButton button_camera = findViewById(R.id.button_camera);

		if (ColorUtils.hasCamera(this)) {
			if (button_camera != null) {
				button_camera.setOnClickListener(new ButtonClickListener(0, this));
			}
		}
		else if (button_camera != null) {
			button_camera.setVisibility(View.GONE);
		}
		final TextView txtHex = findViewById(R.id.txt_hexvalue);
		txtHex.setOnClickListener(new ColorSpacesHexClickListener(this, txtHex, 0));
		final ImageView imgView = findViewById(R.id.current_color);
		imgView.setOnClickListener(new ColorSpacesHexClickListener(this, txtHex, 1));
		final Slider slider = findViewById(R.id.slider);
		slider.setLabelFormatter(new ColorSpacesListener(this));
		// The slider works in 0 to 100 while the panel uses 0 to 1, so a saturation of 0.5 shows
		// as 50.
		slider.setValue(panel.getSaturation() * 100F);
		slider.changeListeners.add(new SaturationSliderListener(this, panel, txtHex, imgView));
		// A restored outline color wins; otherwise the stored user color goes through updateColor,
		// which also resets saturation; with neither, the hex text and swatch are left as
		// inflated.
		final Integer panelColor = panel.getOutlineColor();

		if (panelColor != null) {
			txtHex.setText(ColorUtils.toHex(panelColor));
			imgView.setBackgroundColor(panelColor);
		}
		else {
			final Integer userColor = ColorUtils.loadUserColor(preferences);

			if (userColor != null) {
				updateColor(ColorUtils.toHex(userColor), userColor);
			}
		}
		final FloatingActionButton button_color = findViewById(R.id.button_color);

		if (button_color != null) {
			button_color.setOnClickListener(new OptionClickListener(this, panel, slider, 0));
		}
		final ImageButton button_share = findViewById(R.id.button_share);
		button_share.setOnClickListener(new ColorSpacesHexClickListener(this, txtHex, 2));
		// TaskRunnable built with 16 runs on its own thread after all views are wired.
		new Thread(new TaskRunnable(16, this)).start();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.colorspaces, menu);
		return true;
	}

	@Override
	public final void onDestroy()
	{
		// The launcher is unregistered and stats saved after the base class is destroyed.
		super.onDestroy();
		filePickerLauncher.unregister();
		saveStats(preferences);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		else if (id == R.id.action_colorchooser) {
			Intent intent = new Intent(this, ColorChooser.class);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_palette) {
			Intent intent = new Intent(this, Palette.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_gradient) {
			Intent intent = new Intent(this, Gradient.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			return true;
		}
		else if (id == R.id.action_settrans) {
			// The transparency choice is delivered to a new ColorSpacesListener for this activity.
			Environment.showChoiceDialog(this, ColorUtils.getNamedColors(), getString(R.string.dlg_set_transparency), new ColorSpacesListener(this));
			return true;
		}
		else if (id == R.id.action_getimage) {
			Intent intent = new Intent(this, FilePicker.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			filePickerLauncher.launch(intent);
			return true;
		}
		else if (id == R.id.action_help) {
			Intent intent = new Intent(this, ShowHelp.class);
			intent.putExtra("help", "help#colspaces");
			this.startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Every resume with a stored color runs updateColor, which clears the outline and
		// recomputes saturation and the slider from that color.
		final Integer userColor = ColorUtils.loadUserColor(preferences);

		if (userColor != null) {
			updateColor(ColorUtils.toHex(userColor), userColor);
		}
	}

	@Override
	public final void onSaveInstanceState(final Bundle state)
	{
		super.onSaveInstanceState(state);
		final ColorSpacesPanel panel = findViewById(R.id.colorspaces_panel);
		final Bundle panelState = new Bundle();
		// Saturation is always written, and the outline color and position only when one is set,
		// matching the reads in onCreate.
		panelState.putFloat("csp_saturation", panel.saturation);
		final Integer outlineColor = panel.outlineColor;

		if (outlineColor != null) {
			panelState.putInt("csp_outlinecolor", outlineColor);
			panelState.putInt("csp_outline_x", panel.outlineX);
			panelState.putInt("csp_outline_y", panel.outlineY);
		}
		// Everything is nested under "csp_state", the key onCreate reads on recreation.
		state.putParcelable("csp_state", panelState);
	}

	/**
	 * Part of ColorListener; a tap on a blank area has no effect on this screen.
	 */
	@Override
	public final void onBlankTouch(final int color1, final int color2, final int color3)
	{
	}

	@Override
	public final void setColor(final int ARGB, final int x, final int y)
	{
		final TextView txtHex = findViewById(R.id.txt_hexvalue);
		txtHex.setText(ColorUtils.toHex(ARGB));
		final ImageView imgView = findViewById(R.id.current_color);
		imgView.setBackgroundColor(ARGB);
		final ColorSpacesPanel cspPanel = findViewById(R.id.colorspaces_panel);
		cspPanel.updateOutline(ARGB, x, y);
		// The color is saved so onResume and other screens pick it up.
		ColorUtils.saveUserColor(preferences, ARGB);
	}

	/**
	 * Part of ColorListener; dithering is not used on this screen.
	 */
	@Override
	public final void setDithering(final boolean enabled)
	{
	}

	/**
	 * Shows a color chosen from outside the panel and reshapes the panel to match it, keeping the
	 * current space but taking the color's own saturation.
	 */
	public final void updateColor(final String newHex, final int ARGB)
	{
		final TextView txtHex = findViewById(R.id.txt_hexvalue);
		txtHex.setText(newHex);
		final ImageView imgView = findViewById(R.id.current_color);
		imgView.setBackgroundColor(ARGB);
		float newSaturation = 0;
		final String spaceName = ColorSpacesPanel.COLOR_SPACE_NAMES[spaceIndex];

		// Space names starting with "HSL" take the second HSL component as saturation; every other
		// space takes the second HSV component.
		if (spaceName.startsWith("HSL")) {
			newSaturation = ColorConverter.colorToHsl(Color.red(ARGB), Color.green(ARGB), Color.blue(ARGB))[1];
		}
		else {
			newSaturation = ColorConverter.colorToHsv(Color.red(ARGB), Color.green(ARGB), Color.blue(ARGB))[1];
		}
		final ColorSpacesPanel panel = findViewById(R.id.colorspaces_panel);
		// The outline color is cleared and updateOutline gets -1, -1 because this color has no
		// tapped position on the panel.
		panel.outlineColor = null;
		panel.colorSpace = spaceName;
		panel.setSaturation(newSaturation);
		panel.updateOutline(ARGB, -1, -1);
		// Saved again so the stored user color matches what is shown.
		ColorUtils.saveUserColor(preferences, ARGB);
		final Slider slider = findViewById(R.id.slider);
		// The slider is moved last, scaled by 100 as in onCreate.
		slider.setValue(newSaturation * 100F);
	}

}
