/*
 * Handles clicks on the color chooser's controls, with action choosing a color-mode dialog, a
 * camera picker launch or a popup menu. The dialog preselects the stored "color_chooser" mode and
 * hands the user's pick to ThemeDialogListener, which saves the new mode and recreates the
 * activity. The camera picker's result returns through the chooser's imagePickerLauncher callback.
 */
package app.colorize.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import wellefen.colorize.CameraPicker;
import wellefen.colorize.ColorChooser;
import wellefen.colorize.R;

import app.media.ClickCallback;
import app.popup.PopupHelper;
import dialog.AlertDialogBuilder;
import app.widget.MenuPopupFactory;
import app.menu.MenuInflater;

public final class ChooserMenuListener implements View.OnClickListener {

    public final ColorChooser chooser;
    /**
     * 0 opens the mode dialog, 1 launches the camera picker, and any other value shows the popup
     * menu.
     */
    public final int action;

    public ChooserMenuListener(ColorChooser chooser, int action) {
        this.action = action;
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View v) {

        final ColorChooser chooser = this.chooser;

        switch (action) {
            case 0: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                SharedPreferences preferences = chooser.preferences;
                String value = preferences.getString("color_chooser", "RGB");
                int targetIndex = -1;
                // Only the first three mode names are searched; a stored value that matches none
                // of them logs an error and preselects index 0.
                for (int i = 0; i < 3; i++) {
                    if (colorModeNames[i].equals(value)) {
                        targetIndex = i;
                        break;
                    }
                }
                if (targetIndex == -1) {
                    Log.e("ColorChooser", "target not found: " + value);
                    targetIndex = 0;
                }
                // build and show the Dialog
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(chooser);
                alertDialogBuilder.setDismissButton(new DismissListener(0));
                // The preselected index is also given to ThemeDialogListener, so tapping the
                // already-selected mode only dismisses the dialog instead of recreating the
                // activity.
                alertDialogBuilder.setChoiceItems(colorModeNames, targetIndex, new ThemeDialogListener(chooser, targetIndex));
                alertDialogBuilder.show();
                break;
            }
            case 1: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                // Launch the camera picker
                Intent intent = new Intent(chooser, CameraPicker.class);
                chooser.imagePickerLauncher.launch(intent);
                break;
            }
            default: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                MenuPopupFactory popup = new MenuPopupFactory(chooser, v);
                new MenuInflater(chooser).inflate(R.menu.chooser_main, popup.menu);
                // Set a listener so we are notified if a menu item is clicked
                popup.listener = new ClickCallback(chooser, v, 4);
                PopupHelper popupHelper = popup.popupHelper;
                // A popup that is already showing is not shown again, and a helper with no anchor
                // view throws IllegalStateException instead of showing.
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    popupHelper.show(0, 0, false, false);
                }
            }
        }
    }
}
