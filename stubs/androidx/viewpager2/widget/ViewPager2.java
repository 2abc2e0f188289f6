// Stand-in for AndroidX ViewPager2's ViewPager2: one page of its adapter at a time; a horizontal swipe turns it.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.pager.PageChangeCallback;

public final class ViewPager2 extends FrameLayout {
    private final ArrayList<PageChangeCallback> callbacks = new ArrayList<>();
    private final int touchSlop;
    // child 0, as in the library
    private final RecyclerView recyclerView;
    private int currentItem = -1;
    private float downX;
    private float downY;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = -1;
    }

    public void registerOnPageChangeCallback(PageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return Math.max(currentItem, 0);
    }

    /** Shows the page (clamped to the adapter's range) and tells the callbacks when it changed. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) return;
        currentItem = item;
        // smoothScroll is ignored: the page is swapped at once and only onPageSelected is called,
        // unlike ViewPager2, which animates and also reports scroll offsets and states.
        recyclerView.showPosition(item);
        for (PageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            return false;
        }
        float dx = Math.abs(e.getX() - downX);
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The page turns only on release, one page per horizontal swipe past the slop, without the
        // content following the finger as ViewPager2 does.
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                setCurrentItem(getCurrentItem() + (dx < 0 ? 1 : -1), true);
            }
        }
        return true;
    }
}
