/*
 * Applies a color-mode choice from the chooser's single-choice dialog. A different choice is saved
 * under "color_chooser" and the activity is recreated by a ChooserTask posted with a 1 ms delay;
 * picking the current choice only closes the dialog.
 */
package app.colorize.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import wellefen.colorize.ColorChooser;

public final class ThemeDialogListener implements DialogInterface.OnClickListener {

    public final ColorChooser chooser;
    /**
     * Holds the index preselected when the dialog opened, not the user's new choice.
     */
    public final int selectedIndex;

    public ThemeDialogListener(ColorChooser chooser, int previousIndex) {
        this.chooser = chooser;
        this.selectedIndex = previousIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final ColorChooser chooser = this.chooser;

        if (which != selectedIndex) {
            SharedPreferences.Editor editor = chooser.preferences.edit();
            // which indexes colorModeNames directly, matching the order the dialog items were
            // built from.
            editor.putString("color_chooser", ColorChooser.colorModeNames[which]);
            editor.apply();
            // We will re-create the ColorChooser Activity
            new Handler().postDelayed(new ChooserTask(chooser, 0), 1);
        } else {
            String[] colorModeNames = ColorChooser.colorModeNames;
        }
        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }
}
