/*
 * Runs one of several unrelated click handlers, chosen by the integer action, and casts target to
 * the type that handler needs. The code that creates the listener must pair each action with a
 * matching target, or the cast throws ClassCastException. The handlers launch camera pickers
 * through the target's result launcher, cancel and finish a file picker, reset a saved gradient
 * and redraw its panel, confirm an RGB color dialog, clear an edit field, forward an icon click,
 * or toggle password masking.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import wellefen.colorize.CameraPalette;
import wellefen.colorize.CameraPicker;
import wellefen.colorize.ColorSpaces;
import wellefen.colorize.FilePicker;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.GradientPanel;

import colorpicker.RgbColorPickerDialog;
import textfield.EditTextHolder;
import textfield.PasswordToggleHolder;
import textfield.ViewHolder;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Dispatch key: values 0 through 7 pick a case, and any other value falls through to the
     * password-toggle default.
     */
    public final int action;
    /**
     * Cast per action: 0 ColorSpaces, 1 FilePicker, 2 Gradient, 3 Palette, 4 RgbColorPickerDialog,
     * 5 MaterialDatePicker, 6 EditTextHolder, 7 ViewHolder, otherwise PasswordToggleHolder.
     */
    public final Object target;

    public ButtonClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        final Object target = this.target;

        switch (action) {
            case 0: {
                int defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                final ColorSpaces spaces = (ColorSpaces) target;
                // Launch the camera picker
                Intent intent = new Intent(spaces, CameraPicker.class);
                // The intent goes through the activity's result launcher rather than
                // startActivity, so the picked color comes back to the callback registered with
                // that launcher.
                spaces.filePickerLauncher.launch(intent);
                return;
            }
            case 1: {
                int defaultFlag = FilePicker.DEFAULT_FLAG;
                // cancel the Activity:
                FilePicker filePicker = (FilePicker) target;
                // An empty Intent goes with RESULT_CANCELED, so the caller gets non-null data with
                // no "reason" extra and shows no message.
                filePicker.setResult(Activity.RESULT_CANCELED, new Intent());
                filePicker.finish();
                return;
            }
            case 2: {
                final Gradient gradient = (Gradient) target;
                // The floating button is hidden whether or not saved settings exist.
                gradient.fab.setVisibility(View.INVISIBLE);
                // Only a saved custom gradient can be reset; without one, an error is logged and
                // the panel keeps its current state.
                String saved = gradient.prefs.getString("gradient_settings", null);
                if (saved != null) {
                    // clear the saved gradient settings
                    SharedPreferences.Editor editor = gradient.prefs.edit();
                    editor.remove("gradient_settings");
                    editor.apply();
                    GradientPanel panel = gradient.findViewById(R.id.panel);
                    // Once the custom settings are removed, the selection falls back to the
                    // gradient named by the "gradient" preference, which defaults to the first
                    // column of the first GRADIENTS row.
                    panel.selectedIndex = Gradient.indexOfTarget(GradientPanel.GRADIENTS,
                            gradient.prefs.getString("gradient", GradientPanel.GRADIENTS[0][0]));
                    final int[] colors = panel.loadColors();
                    // Stop paints are reallocated only when the stop count changed; for example, 3
                    // paints and 5 loaded colors give 5 fresh Paint objects, while an equal count
                    // keeps the existing paints.
                    if (colors.length != panel.stopPaints.length) {
                        int len = colors.length;
                        panel.stopPaints = new Paint[len];
                        for (int i = 0; i < len; i++) {
                            panel.stopPaints[i] = new Paint();
                        }
                    }
                    // The bitmap is rebuilt before invalidate so that the next draw shows the
                    // reset gradient.
                    panel.buildBitmap(colors);
                    panel.invalidate();
                } else
                    Log.e("Gradient", "custom_gradient_values is null");
                return;
            }
            case 3:
                int defaultIndex = Palette.defaultIndex;
                Palette palette = (Palette) target;
                // Launch the camera palette
                Intent intent = new Intent(palette, CameraPalette.class);
                palette.resultLauncher.launch(intent);
                return;
            case 4: {
                RgbColorPickerDialog dialog = (RgbColorPickerDialog) target;
                int color = dialog.color;
                // The dialog's current color is delivered to its listener, with false as the
                // second argument, before the dialog is dismissed.
                dialog.listener.onColorChanged(color, false);
                dialog.dismiss();
                return;
            }
            case 5:
                ((com.google.android.material.datepicker.MaterialDatePicker) target).toggleInputMode();
                throw null;
            case 6: {
                EditTextHolder holder = (EditTextHolder) target;
                final EditText editText = holder.editText;
                // A holder without an edit field ignores the click entirely, including the state
                // refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // refreshState runs after the clear so that the holder reflects the now-empty
                    // text.
                    holder.refreshState();
                }
                return;
            }
            case 7:
                ((ViewHolder) target).onIconClick();
                return;
            default: {
                PasswordToggleHolder holder = (PasswordToggleHolder) target;
                final TextView editText = holder.editText;
                if (editText != null) {
                    // Store the current cursor location
                    int selection = editText.getSelectionEnd();
                    // Swap the visibility using a TransformationMethod
                    if (holder.editText != null &&
                            holder.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // A null transformation shows plain text; any other current state,
                        // including no method set, switches to masked input.
                        holder.editText.setTransformationMethod(null);
                    } else {
                        holder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Maintain the cursor
                    if (selection >= 0) {
                        // Swapping the transformation method can move the cursor, so the saved end
                        // position is restored; getSelectionEnd returns -1 when there is no
                        // selection, and that case is skipped.
                        holder.editText.setSelection(selection);
                    }
                    // The holder refreshes after the visibility change so that its state matches
                    // the new masking.
                    holder.refreshState();
                }
            }
        }
    }
}
