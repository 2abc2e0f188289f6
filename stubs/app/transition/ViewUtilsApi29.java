// Stand-in for AndroidX Transition's ViewUtilsApi29.
package app.transition;

import android.view.View;

public final class ViewUtilsApi29 extends ViewUtilsImpl {
    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
