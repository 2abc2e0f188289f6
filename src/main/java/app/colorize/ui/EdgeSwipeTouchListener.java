/*
 * Watches touches on a RecyclerView to decide whether a drag should stop parent views from
 * intercepting. On ACTION_DOWN it records the start point and the system edge slop. On each later
 * ACTION_MOVE it compares the distance against that slop. It never intercepts or handles events
 * itself.
 */
package app.colorize.ui;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.ItemTouchListener;

public final class EdgeSwipeTouchListener implements ItemTouchListener {

    public int downX;
    public int downY;
    public final HelpScreen host;

    /**
     * Edge slop in pixels from ViewConfiguration, refreshed on each ACTION_DOWN.
     */
    public int edgeSlop;

    public boolean disallowIntercept;

    /**
     * True from ACTION_DOWN until the drag first leaves the slop, so the direction is decided only
     * once per gesture.
     */
    public boolean tracking;

    public EdgeSwipeTouchListener(HelpScreen host) {
        this.host = host;
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int phase = 0;
        int distY = -1;

        phase = e.getAction();

        switch(phase) {
            case MotionEvent.ACTION_MOVE:
                int distX = (int)e.getX();
                distX = Math.abs(distX - downX);
                distY = Math.abs((int)e.getY() - downY);
                // Horizontal distance counts at half weight. With a slop of 24, a move of 40
                // across and 30 down leaves the slop through distY, and since 30 > 20 interception
                // is disallowed.
                int halfX = distX / 2;

                // once the drag leaves the slop, a mostly vertical move keeps parents from intercepting
                if (tracking) {
                    phase = this.edgeSlop;
                    if (halfX > phase || distY > phase) {
                        tracking = false;
                        if (distY > halfX) {
                            disallowIntercept = true;
                        }
                    }
                }

                if (disallowIntercept) {
                    rv.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int)e.getX();
                downY = (int)e.getY();
                edgeSlop = ViewConfiguration.get(host.context).getScaledEdgeSlop();
                tracking = true;
                disallowIntercept = false;
                break;
        }
        // Returning false lets the RecyclerView handle every event normally.
        return false;
    }
    @Override
    public void onTouchEvent(MotionEvent e) {
    }
}
