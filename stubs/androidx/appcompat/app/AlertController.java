// Stand-in for AppCompat's AlertController: the parts of a shown alert dialog the app reaches.
package androidx.appcompat.app;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

public class AlertController {
    public Button positiveButton;

    /** The list view that holds a dialog's items. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
