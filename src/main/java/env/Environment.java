/*
 * Reads the screen-size flag from resources, and builds a dialog that lists named colours for a
 * single pick.
 */
package env;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

import app.color.ColorItem;
import colorpicker.ColorItemClickListener;
import colorpicker.ColorListAdapter;
import colorpicker.ColorSelectListener;
import dialog.AlertDialogBuilder;
import dialogs.AlertDialogHost;
import stats.StatsHolder;
import wellefen.colorize.R;

/**
 * Screen-size test and the named-colours dialog.
 */
public final class Environment {

    public static boolean isLargeScreen(Context context) {
        // The value comes from the is_tablet boolean resource, so it follows whichever resource
        // set the device configuration selects.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Lists the colours (swatch and name) under the title; a tap hands the colour to the listener
     * and closes the dialog.
     */
    public static void showChoiceDialog(StatsHolder activity, ArrayList<ColorItem> items, String title,
                                        ColorSelectListener listener) {
        // The activity is the Context for the adapter, the list and the dialog.
        ColorListAdapter adapter = new ColorListAdapter(activity, items);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.params.title = title;
        builder.params.view = list;
        // The dialog is created before the click listener is set because the listener needs it to
        // close the dialog after a pick.
        AlertDialogHost dialog = builder.create();
        list.setOnItemClickListener(new ColorItemClickListener(adapter, listener, dialog));
        dialog.show();
    }
}
