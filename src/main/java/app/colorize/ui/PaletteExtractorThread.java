/*
 * Extracts up to 16 colors from a bitmap on a background thread and sorts them. It then posts them
 * to the panel view, so the update runs on that view's UI thread.
 */
package app.colorize.ui;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

import app.color.ColorUtils;
import app.common.ColorComparator;
import app.common.PalettePostRunnable;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.PalettePanel;

public final class PaletteExtractorThread extends Thread {

    public final Palette palette;

    public final Bitmap bitmap;

    public PaletteExtractorThread(Palette activity, Bitmap bitmap) {
        super();
        this.palette = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        //
        // Background thread to extract a palette from a Bitmap
        //

        int count = 16;
        // step grows with the longer side: a 1920 x 1080 bitmap gives 1920 / 512 + 1 = 4, while
        // anything under 512 pixels gives 1. It is passed to extractPalette along with the color
        // count.
        int step = Math.max(bitmap.getWidth(), bitmap.getHeight()) /512 + 1;

        int [] finalPalette = new int[count];

        ArrayList paletteList = ColorUtils.extractPalette(bitmap, count, step);

        // Slots past the end of the returned list stay 0.
        for(int i=0;i<paletteList.size();i++) {
            finalPalette[i] = (Integer)paletteList.get(i);
        }

        PalettePanel.sortColors(finalPalette, new ColorComparator(2));
        View view = palette.findViewById(R.id.panel);
        view.post(new PalettePostRunnable(this, view, finalPalette, 6));
    }
}
