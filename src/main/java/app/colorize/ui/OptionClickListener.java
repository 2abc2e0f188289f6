/*
 * Dispatches option-button clicks for four screens, casting target, view and holder to different
 * types in each mode. Mode 0 opens the color space mode dialog, checked at the current space. Mode
 * 1 opens the gradient list, checked at the stored gradient. Mode 2 opens an RGB picker seeded
 * from the displayed color. Any other mode takes a file name from a confirm dialog and hands it on
 * under "filename_key". Passing objects of the wrong type for a mode fails with a
 * ClassCastException at click time.
 */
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
        int defaultIndex;
        switch (mode) {
            case 0:
                defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                ColorSpaces colorspaces = (ColorSpaces) target;
                final String[] modes = colorspaces.getResources().getStringArray(R.array.modes);
                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(colorspaces);
                dialogBuilder.setDismissButton(new DismissListener(1));
                // The current space index becomes the checked item. The choice listener receives
                // the panel and slider, so it can update them.
                final int currentSpace = colorspaces.spaceIndex;
                final ColorSpacesPanel panel = (ColorSpacesPanel) view;
                final Slider slider = (Slider) holder;
                final ColorSpacesDialogListener choiceListener = new ColorSpacesDialogListener(colorspaces, panel, slider);
                dialogBuilder.setChoiceItems(modes, currentSpace, choiceListener);
                dialogBuilder.show();
                return;
            case 1:
                defaultIndex = Gradient.defaultIndex;
                Gradient gradient = (Gradient) target;
                String[] gradientList = gradient.getResources().getStringArray(R.array.gradients);
                String[][] gradients = GradientPanel.GRADIENTS;
                // When no name is stored, the first gradient's name is used, so the lookup checks
                // item 0.
                String stored = gradient.prefs.getString("gradient",
                        gradients[0][0]);
                // checkedItem is also passed to GradientChoiceListener, which skips all work when
                // the same item is picked again.
                int checkedItem = Gradient.indexOfTarget(gradients, stored);
                AlertDialogBuilder builder = new AlertDialogBuilder(gradient);
                builder.setDismissButton(new DismissListener(2));
                builder.setChoiceItems(gradientList, checkedItem,
                        new GradientChoiceListener(gradient, checkedItem,
                                (GradientPanel) view,
                                (TextView) holder));
                builder.show();
                return;
            case 2:
                defaultIndex = Palette.defaultIndex;
                final Palette palette = (Palette) target;
                TextView colorTextView = (TextView) view;
                String colorText = colorTextView.getText().toString();
                // Only text starting with "#" is parsed; any other text shows the hint snackbar
                // instead of a picker.
                if (colorText.startsWith("#")) {
                    int initialColor = ColorUtils.parseColorOrDefault(colorText);
                    final String[][] palettes = PalettePanel.PALETTES;
                    PalettePanel palettePanel = (PalettePanel) holder;
                    // The third field of the selected palette entry decides whether the picker
                    // works in gray mode. Calling equals() on the literal also handles a null
                    // field.
                    final boolean paletteIsGray = "gray".equals(palettes[palettePanel.selectedIndex][2]);
                    final String title = palettePanel.getResources().getString(R.string.custom_color);
                    final PanelColorListener panelColorListener = new PanelColorListener(palettePanel, initialColor, colorTextView);
                    final RgbColorPickerDialog colorPicker = new RgbColorPickerDialog(palettePanel.getContext(), initialColor, title, paletteIsGray, panelColorListener);
                    colorPicker.show();
                } else {
                    com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.touch_the_view_below_for_screen_color), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                }
                return;
            default:
                final ConfirmDialog dialog = (ConfirmDialog) target;
                EditText fileNameInput = view.findViewById(R.id.edit_text);
                // Because of trimming, a name made only of spaces counts as empty. It is rejected
                // with an error on the field, and the dialog stays open.
                String filename = fileNameInput.getText().toString().trim();
                if (filename.isEmpty()) {
                    fileNameInput.setError(dialog.getString(R.string.enter_file_name));
                } else {
                    Bundle result = new Bundle();
                    result.putString("filename", filename);
                    final androidx.fragment.app.FragmentManager fragmentManager = dialog.getParentFragmentManager();
                    final String key = "filename_key";
                    final androidx.fragment.app.LifecycleAwareResultListener resultListener = fragmentManager.resultListeners.get(key);
                    // deliver now if the listener is at least started, otherwise keep the result pending
                    if (resultListener != null) {
                        androidx.lifecycle.Lifecycle.State minState = androidx.lifecycle.Lifecycle.State.STARTED;
                        // Enum order decides this check: STARTED and RESUMED pass, while CREATED
                        // and earlier states fail.
                        if (resultListener.lifecycle.state.compareTo(minState) >= 0) {
                            resultListener.onFragmentResult(result);
                        } else {
                            // A stored result replaces any earlier one under the same key.
                            fragmentManager.results.put(key, result);
                        }
                    } else {
                        fragmentManager.results.put(key, result);
                    }
                    // The log message is built only when verbose logging is enabled for
                    // FragmentManager.
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("Setting fragment result with key ");
                        logMessage.append("filename_key");
                        logMessage.append(" and result ");
                        logMessage.append(result);
                        Log.v("FragmentManager", logMessage.toString());
                    }
                    ((DialogInterface) holder).dismiss();
                }
                return;
        }
    }
}
