// Stand-in for AndroidX Transition's ViewUtilsBase.
package app.transition;

import android.view.View;

public class ViewUtilsImpl {
    /**
     * Sets each edge in turn in this stub; AndroidX ViewUtilsBase calls View.setFrame by
     * reflection for all four edges at once.
     */
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
