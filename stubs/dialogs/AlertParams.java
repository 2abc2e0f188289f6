// Stand-in for AppCompat's AlertController.AlertParams: what an alert dialog builder collects.
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    // single-choice list: items, checked index, listener told the tapped index
    public CharSequence[] items;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener onClickListener;
    // multi-choice states (read by ColorListAdapter)
    public boolean[] checkedItems;

    public AlertParams(Context context) {
        this.context = context;
    }
}
