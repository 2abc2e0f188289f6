// Stand-in for AndroidX Transition's Transition: nothing in the app starts a transition, so its members are plain.
package app.transition;

import android.view.View;
import android.view.ViewGroup;

public class Transition implements Cloneable {
    public void captureValues(ViewGroup sceneRoot, boolean start) {
    }

    /**
     * No listeners are kept in this stub, so nothing is removed; AndroidX takes the listener out
     * of its list.
     */
    public Transition removeListener(TransitionListener listener) {
        return this;
    }

    public void pause() {
    }

    public void pause(View sceneRoot) {
    }

    public void initialize() {
    }

    public void end() {
    }

    @Override
    public Transition clone() {
        try {
            return (Transition) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
