// Stand-in for AndroidX Transition's Transition (captures values; plays at once, without animators).
package app.transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class Transition implements Cloneable {
    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    public HashMap<View, TransitionValues> startValues = new HashMap<>();
    public HashMap<View, TransitionValues> endValues = new HashMap<>();
    public boolean paused;

    /** Records a TransitionValues for the root and each of its direct children. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        HashMap<View, TransitionValues> target = start ? startValues : endValues;
        target.clear();
        target.put(sceneRoot, new TransitionValues(sceneRoot));
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View child = sceneRoot.getChildAt(i);
            target.put(child, new TransitionValues(child));
        }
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
        paused = true;
    }

    public void resume(View sceneRoot) {
        paused = false;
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
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
