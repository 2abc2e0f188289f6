// Stand-in for AndroidX RecyclerView's RecyclerView.OnItemTouchListener.
package app.recycler;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener {
    /** Sees each touch event before the items; returning true sends the rest of the gesture to onTouchEvent. */
    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

    void onTouchEvent(MotionEvent e);
}
