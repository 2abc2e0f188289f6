/*
 * Handles a dialog button by dismissing the dialog; every action value, 0 through 2 and the
 * default, ends the same way.
 */
package app.colorize.ui;

import android.content.DialogInterface;

import wellefen.colorize.ColorChooser;
import wellefen.colorize.ColorSpaces;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;

public final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * ChooserMenuListener passes 0 for the mode dialog; the value does not change the behaviour.
     */
    public final int action;

    public DismissListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                String[] colorModeNames = ColorChooser.colorModeNames;
                dialog.dismiss();
                return;
            }
            case 1: {
                int defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                dialog.dismiss();
                return;
            }
            case 2: {
                int defaultIndex = Gradient.defaultIndex;
                dialog.dismiss();
                return;
            }
            default: {
                int defaultIndex = Palette.defaultIndex;
                dialog.dismiss();
            }
        }
    }
}
