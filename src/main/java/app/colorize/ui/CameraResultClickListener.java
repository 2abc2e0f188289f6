/*
 * Handles a click on the camera palette screen by closing that activity with a result. With kind 0
 * the activity is always cancelled. With any other kind it returns the indicator colors when a
 * selection exists, and cancels otherwise.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import app.common.ColorComparator;
import wellefen.colorize.CameraPalette;
import wellefen.colorize.UI.PalettePanel;

public final class CameraResultClickListener implements View.OnClickListener {

    public final CameraPalette activity;

    public final int kind;

    public CameraResultClickListener(CameraPalette activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                // Only a selectedIndex above zero counts as a selection. Zero or a negative value
                // falls through to the cancelled result with an empty intent.
                if (activity.selectedIndex > 0) {
                    ColorComparator colorComparator = new ColorComparator(1);
                    PalettePanel.sortColors(activity.indicatorColors, colorComparator);
                    String colors = PalettePanel.encode(activity.indicatorColors);

                    Intent data = new Intent();
                    // The colors are sorted with ColorComparator(1) and sent as one encoded string
                    // under parameters, with type set to list.
                    data.putExtra("parameters", colors);
                    data.putExtra("type", "list");
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    activity.setResult(Activity.RESULT_CANCELED, new Intent());
                    activity.finish();
                }
                break;
            case 0:
                AtomicReference ref = CameraPalette.pendingTask;
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                break;
        }
    }
}
