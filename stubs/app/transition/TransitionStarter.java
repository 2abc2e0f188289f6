// Stand-in for AndroidX Transition's TransitionManager.MultiListener; nothing starts a transition: it only detaches.
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class TransitionStarter implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public boolean onPreDraw() {
        onViewDetachedFromWindow(sceneRoot);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // Unlike the library, running transitions on this root are not resumed and the
        // transition's values are not cleared.
        TransitionManager.pendingTransitions.remove(sceneRoot);
    }
}
