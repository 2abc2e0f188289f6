/*
 * One adapter with two behaviours, chosen by the constructor through viewType. Type 0 renders
 * ColorItems as a swatch-plus-name row. Type 1 wraps a text array for an alert list and reapplies
 * checked states. The untyped fields items and host hold different objects in each mode, and
 * getView casts them back according to viewType.
 */
package colorpicker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.color.ColorItem;
import dialogs.AlertParams;
import stats.StatsHolder;

import java.util.ArrayList;
import wellefen.colorize.R;

public final class ColorListAdapter extends ArrayAdapter {

    /**
     * Holds the ArrayList of ColorItems in mode 0 and the AlertParams in mode 1.
     */
    public final Object items;
    /**
     * Holds the StatsHolder context used for inflating in mode 0 and the RecycleListView in mode
     * 1.
     */
    public final KeyEvent.Callback host;
    public final int viewType;

    // Constructor for viewType == 0
    public ColorListAdapter(StatsHolder context, ArrayList<ColorItem> colorList) {
        // Resource 0 is passed because mode 0 inflates its own row layout instead of relying on
        // ArrayAdapter's default binding.
        super(context, 0, colorList);
        this.viewType = 0;
        this.host = context;
        this.items = colorList;
    }

    // Constructor for viewType == 1
    public ColorListAdapter(AlertParams alertParams, ContextThemeWrapper themeContext, int resId, CharSequence[] items, AlertController.RecycleListView listView) {
        // Passing text1 lets ArrayAdapter's own getView bind each CharSequence into that TextView
        // inside resId.
        super(themeContext, resId, android.R.id.text1, items); // Using the super constructor for custom style
        this.viewType = 1;
        this.items = alertParams;
        this.host = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                View view;
                // A recycled convertView is reused when present, which avoids inflating a row for
                // every scroll.
                if (convertView == null) {
                    view = LayoutInflater.from((StatsHolder) host).inflate(R.layout.item_color_list, parent, false);
                } else {
                    view = convertView;
                }

                // Update the view with the item's data
                ColorItem entry = ((ArrayList<ColorItem>) items).get(position);
                // A malformed hex in an entry makes parseColor throw while the row is being bound.
                int color = Color.parseColor(entry.hex);

                ImageView colorView = view.findViewById(R.id.colorBlock);
                TextView colorNameView = view.findViewById(R.id.colorName);

                colorView.setImageDrawable(new ColorDrawable(color));
                colorNameView.setText(entry.name);
                return view;
            }
            // Any viewType other than 0 takes this alert-list path.
            case 1:
            default: {
                // Get the original view
                View view = super.getView(position, convertView, parent);

                // Update the state of the checkbox based on checkedItems array
                boolean[] checkedItems = ((AlertParams) items).checkedItems;
                // checkedItems is indexed by position, so it must be at least as long as the item
                // array. Only true entries are applied, and rows are never unchecked here.
                if (checkedItems != null && checkedItems[position]) {
                    ((AlertController.RecycleListView) host).setItemChecked(position, true);
                }

                return view;
            }
        }
    }

}
