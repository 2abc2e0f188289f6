// Stand-in for AndroidX Transition's TransitionManager.MultiListener.
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class TransitionStarter implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    private void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        if (!TransitionManager.pendingTransitions.remove(sceneRoot)) return true;
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(sceneRoot);
        if (running == null) {
            running = new ArrayList();
            TransitionManager.getRunningTransitions().put(sceneRoot, running);
        }
        running.add(transition);
        transition.captureValues(sceneRoot, false);
        transition.play();
        running.remove(transition);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        removeListeners();
        TransitionManager.pendingTransitions.remove(sceneRoot);
    }
}
