/*
 * Handles taps in a color list. It looks up the ColorItem at the tapped position, parses its hex
 * string into a color int, reports that color to the selection callback and dismisses the dialog.
 * A position whose item is null does nothing.
 */
package colorpicker;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.color.ColorItem;
import dialogs.AlertDialogHost;

public final class ColorItemClickListener implements AdapterView.OnItemClickListener {

    public final ColorListAdapter adapter;
    public final ColorSelectListener callback;
    public final AlertDialogHost dialog;

    public ColorItemClickListener(final ColorListAdapter colorAdapter, final ColorSelectListener callback, final AlertDialogHost dialog) {
        this.adapter = colorAdapter;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ColorItem item = (ColorItem) adapter.getItem(position);
        if (item != null) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string; for
            // example, "#FF0000" yields 0xFFFF0000.
            int color = Color.parseColor(item.hex);
            Log.d("ColorListDialog",
                "Selected color: " + color + ", Name: " + item.name);

            // Pass the chosen color back to the callback
            callback.onColorSelected(color);

            // Dismiss the dialog
            dialog.dismiss();
        }
    }
}
