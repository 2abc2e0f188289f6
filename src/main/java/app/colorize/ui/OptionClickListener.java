package app.colorize.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import app.color.ColorUtils;
import colorpicker.ConfirmDialog;
import colorpicker.PanelColorListener;
import colorpicker.RgbColorPickerDialog;
import dialog.AlertDialogBuilder;
import wellefen.colorize.ColorSpaces;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.ColorSpacesPanel;
import wellefen.colorize.UI.GradientPanel;
import wellefen.colorize.UI.PalettePanel;

/**
 * The mode decides what target, view and holder must be. Mode 0 expects ColorSpaces,
 * ColorSpacesPanel and Slider. Mode 1 expects Gradient, GradientPanel and TextView. Mode 2 expects
 * Palette, TextView and PalettePanel. Any other mode expects a ConfirmDialog, a view holding
 * edit_text, and a DialogInterface. A mismatched set fails with ClassCastException.
 */
public final class OptionClickListener implements View.OnClickListener {
    private final int mode;
    private final Object target;
    private final View view;
    private final Object holder;

    public OptionClickListener(Object target, View view, Object holder, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int i;
        switch (mode) {
            case 0:
                i = ColorSpaces.DEFAULT_SPACE_INDEX;
                ColorSpaces colorspaces = (ColorSpaces) target;
                final String[] modes = colorspaces.getResources().getStringArray(R.array.modes);
                final AlertDialogBuilder b = new AlertDialogBuilder(colorspaces);
                final DismissListener listener = new DismissListener(1);
                b.setDismissButton(listener);
                // The current space is passed as the pre-checked item of the choice list.
                final int tMode = colorspaces.spaceIndex;
                final ColorSpaces colorSpaces = (ColorSpaces) target;
                final ColorSpacesPanel panel = (ColorSpacesPanel) view;
                final Slider slider = (Slider) holder;
                final ColorSpacesDialogListener csdl = new ColorSpacesDialogListener(colorSpaces, panel, slider);
                b.setChoiceItems(modes, tMode, csdl);
                b.show();
                return;
            case 1:
                i = Gradient.defaultIndex;
                Gradient gradient = (Gradient) target;
                String[] gradientList = gradient.getResources().getStringArray(R.array.gradients);
                String[][] gradientSettings = GradientPanel.GRADIENTS;
                // With nothing stored, the first gradient's name is looked up instead.
                String stored = gradient.prefs.getString("gradient",
                        gradientSettings[0][0]);
                // checkedItem also goes to the listener, so picking the already-checked gradient
                // changes nothing.
                int checkedItem = Gradient.indexOfTarget(gradientSettings, stored);
                AlertDialogBuilder builder = new AlertDialogBuilder(gradient);
                builder.setDismissButton(new DismissListener(2));
                builder.setChoiceItems(gradientList, checkedItem,
                        new GradientChoiceListener(gradient, checkedItem,
                                (GradientPanel) view,
                                (TextView) holder));
                builder.show();
                return;
            case 2:
                i = Palette.defaultIndex;
                final Palette palette = (Palette) target;
                TextView colorTextView = (TextView) view;
                String colorText = colorTextView.getText().toString();
                // The picker opens only when the text already holds a "#" color to start from.
                // Otherwise the touch hint message is shown.
                if (colorText.startsWith("#")) {
                    int initialColor = ColorUtils.parseColorOrDefault(colorText);
                    final String[][] palettes = PalettePanel.PALETTES;
                    PalettePanel palettePanel = (PalettePanel) holder;
                    final String tComparison = "gray";
                    // Column 2 of the selected palette row is compared with "gray". A match is
                    // passed to the picker as its gray flag.
                    final boolean paletteIsGray = tComparison.equals(palettes[palettePanel.selectedIndex][2]);
                    final String tTitle = palettePanel.getResources().getString(R.string.custom_color);
                    final PanelColorListener panelColorListener = new PanelColorListener(palettePanel, initialColor, colorTextView);
                    final RgbColorPickerDialog cpd = new RgbColorPickerDialog(palettePanel.getContext(), initialColor, tTitle, paletteIsGray, panelColorListener);
                    cpd.show();
                } else {
                    com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.touch_the_view_below_for_screen_color), -1).show();
                }
                return;
            default:
                final ConfirmDialog dialog = (ConfirmDialog) target;
                EditText text = (EditText) view.findViewById(R.id.edit_text);
                // The name is trimmed, so input of only spaces counts as empty. It sets an error
                // and the dialog stays open.
                String filename = text.getText().toString().trim();
                if (filename.isEmpty()) {
                    text.setError(dialog.getString(R.string.enter_file_name));
                } else {
                    Bundle result = new Bundle();
                    result.putString("filename", filename);
                    final androidx.fragment.app.FragmentManager fm = dialog.getParentFragmentManager();
                    final String key = "filename_key";
                    // This is the listener registered under the same key that holds the pending
                    // result below.
                    final androidx.fragment.app.LifecycleAwareResultListener resultListener = (androidx.fragment.app.LifecycleAwareResultListener) fm.resultListeners.get(key);
                    final String str = "filename_key";
                    // deliver now if the listener is at least started, otherwise keep the result pending
                    if (resultListener != null) {
                        androidx.lifecycle.Lifecycle.State max = androidx.lifecycle.Lifecycle.State.STARTED;
                        if (resultListener.lifecycle.state.compareTo(max) >= 0) {
                            resultListener.onFragmentResult(result);
                        } else {
                            fm.results.put(str, result);
                        }
                    } else {
                        fm.results.put(str, result);
                    }
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Setting fragment result with key ");
                        sb.append("filename_key");
                        sb.append(" and result ");
                        sb.append(result);
                        Log.v("FragmentManager", sb.toString());
                    }
                    ((DialogInterface) holder).dismiss();
                }
                return;
        }
    }
}
