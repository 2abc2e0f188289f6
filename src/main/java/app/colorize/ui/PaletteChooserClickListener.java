/*
 * Opens a single-choice dialog for picking the palette used by the palette screen. The choice list
 * comes from the palettes string array, and the current pick is restored from the palette
 * preference. The selection itself is handled by PaletteChoiceListener, which receives the panel
 * and views it updates.
 */
package app.colorize.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import dialog.AlertDialogBuilder;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.PalettePanel;

public final class PaletteChooserClickListener implements View.OnClickListener {

    public final Palette palette;

    public final PalettePanel panel;
    public final float minSizeDp;
    public final TextView label;
    public final ImageButton button;

    public PaletteChooserClickListener(final Palette activity, PalettePanel panel, float minSizeDp, TextView labelView, ImageButton infoButton) {
        palette = activity;
        this.panel = panel;
        this.minSizeDp = minSizeDp;
        label = labelView;
        button = infoButton;
    }

    @Override
    public void onClick(View view) {
        int defaultIndex = Palette.defaultIndex;
        String[] items = palette.getResources().getStringArray(R.array.palettes);
        String[][] palettesArray = PalettePanel.PALETTES;
        // The saved name is looked up in PalettePanel.PALETTES. With no saved value, the first
        // palette's first entry is used as the default.
        int previousSelected = Palette.indexOfTarget(palettesArray, palette.prefs.getString("palette", palettesArray[0][0]));
        AlertDialogBuilder builder = new AlertDialogBuilder(this.palette);
        builder.setDismissButton(new DismissListener(3));
        builder.setChoiceItems(items, previousSelected, new PaletteChoiceListener(palette, previousSelected, panel, minSizeDp, label, button));
        builder.show();
    }

}
