// Stand-in for AppCompat's AlertDialog: a platform AlertDialog made from the builder's params.
package dialogs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertController;

public class AlertDialogHost extends AlertDialog implements AdapterView.OnItemClickListener {
    public final AlertController controller = new AlertController();
    private final AlertParams params;
    private AlertController.RecycleListView listView;

    public AlertDialogHost(AlertParams p) {
        super(p.context);
        params = p;
        setTitle(p.title);
        setIcon(p.icon);
        setMessage(p.message);
        if (p.positiveButtonText != null) {
            setButton(BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            setButton(BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        setCancelable(p.cancelable);
        if (p.items != null) {
            listView = new AlertController.RecycleListView(p.context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<>(p.context, android.R.layout.simple_list_item_single_choice, p.items));
            if (p.checkedItem >= 0) {
                listView.setItemChecked(p.checkedItem, true);
            }
            listView.setOnItemClickListener(this);
            setView(listView);
        } else if (p.view != null) {
            setView(p.view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the buttons exist once the content is installed, before any OnShowListener runs
        controller.positiveButton = getButton(BUTTON_POSITIVE);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here a tap on a list set without a listener throws. AppCompat skips the call when the
        // listener is null.
        params.onClickListener.onClick(this, position);
    }
}
