// Stand-in for AndroidX RecyclerView's RecyclerView, as a pager uses it: one item shown at a time.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.recycler.ItemTouchListener;
import app.recycler.ItemViewHolder;

public class RecyclerView extends FrameLayout {
    private final ArrayList<ItemTouchListener> touchListeners = new ArrayList<>();
    private final SparseArray<ItemViewHolder> holders = new SparseArray<>();
    private Adapter adapter;
    // the listener that intercepted the current gesture
    private ItemTouchListener active;

    public RecyclerView(Context context) {
        super(context);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        holders.clear();
        removeAllViews();
    }

    public void addOnItemTouchListener(ItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** Shows the item at this position, creating and binding its holder the first time. */
    public void showPosition(int position) {
        ItemViewHolder holder = holders.get(position);
        if (holder == null) {
            // The view type is always 0 here, unlike RecyclerView, which asks the adapter's
            // getItemViewType; holders stay cached per position and are never recycled.
            holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            holders.put(position, holder);
        }
        removeAllViews();
        addView(holder.itemView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) active = null;
        for (ItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                active = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no listener holding the gesture, FrameLayout's own handling runs, so nothing
        // scrolls as RecyclerView would.
        if (active == null) return super.onTouchEvent(e);
        active.onTouchEvent(e);
        return true;
    }

    public abstract static class Adapter<VH extends ItemViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }
}
