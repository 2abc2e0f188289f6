// Stand-in for AndroidX Transition's Transition (plays at once, without animators).
package app.transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class Transition implements Cloneable {
    public ArrayList<TransitionListener> listeners = new ArrayList<>();

    /** No animators run here, so no values are kept. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    public void pause() {
    }

    public void resume(View sceneRoot) {
    }

    /** Tells the listeners that the transition starts. */
    public void initialize() {
        for (TransitionListener l : new ArrayList<>(listeners)) l.onTransitionStart(this);
    }

    /** Tells the listeners that the transition has ended. */
    public void end() {
        for (TransitionListener l : new ArrayList<>(listeners)) l.onTransitionEnd(this);
    }

    /** Runs the transition at once: start, then end. */
    public void play() {
        initialize();
        end();
    }

    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.listeners = new ArrayList<>(listeners);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
