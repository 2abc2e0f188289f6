/*
 * Starts animated transitions on a FrameLayout scene root after its next layout change.
 * beginDelayedTransition pauses transitions already running on the root and captures start values
 * on a clone of the given or default transition. It then registers a TransitionStarter to run that
 * clone before the next draw. Running transitions are kept in a per-thread, weakly held
 * collection.
 */
package app.transition;

import android.widget.FrameLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import collection.IntStack;
import wellefen.colorize.R;

public abstract class TransitionManager {

    /**
     * Used when no transition is passed: a set of Fade(2), ChangeBounds and Fade(1) with
     * playTogether false.
     */
    public static final TransitionSet defaultTransition;

    /**
     * Scene roots that already have a transition scheduled; further calls ignore a root that is in
     * this list.
     */
    public static final ArrayList pendingTransitions;

    static {
        TransitionSet set = new TransitionSet();
        set.transitions = new ArrayList<>();
        set.started = false;
        set.flags = 0;
        set.playTogether = false;

        set.addTransition(new Fade(2));
        set.addTransition(new ChangeBounds());
        set.addTransition(new Fade(1));

        defaultTransition = set;
        runningTransitions = new ThreadLocal<>();
        pendingTransitions = new ArrayList<>();
    }

    public static final ThreadLocal runningTransitions;

    public static void beginDelayedTransition(final FrameLayout sceneRoot, Transition transition) {
        // Roots not yet laid out are skipped.
        if (!pendingTransitions.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The clone, not the caller's instance or the shared default, captures the start
            // values and is handed to the starter.
            final Transition transitionClone = transition.clone();
            ArrayList running = (ArrayList) getRunningTransitions().get(sceneRoot);
            // Transitions already running on this root are paused before the new start values are
            // captured.
            if (running != null && running.size() > 0) {
                int size = running.size();
                int i = 0;
                while (i < size) {
                    Transition current = (Transition) running.get(i);
                    i++;
                    current.pause(sceneRoot);
                }
            }
            transitionClone.captureValues(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
                throw new ClassCastException();
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            // starts the transition once the layout is about to be drawn
            TransitionStarter listener = new TransitionStarter();
            listener.transition = transitionClone;
            listener.sceneRoot = sceneRoot;
            // The starter is registered as both an attach-state and a pre-draw listener, so it can
            // react to the root being detached as well as to the next draw.
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    public static IntStack getRunningTransitions() {
        ThreadLocal tls = runningTransitions;
        // The thread-local holds only a weak reference, so the collection is rebuilt here when it
        // was never set on this thread or has been garbage collected.
        Reference reference = (WeakReference) tls.get();
        if (reference != null) {
            IntStack transitions = (IntStack) reference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        IntStack transitions = new IntStack(0);
        tls.set(new WeakReference<>(transitions));
        return transitions;
    }
}
