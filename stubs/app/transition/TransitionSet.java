// Stand-in for AndroidX Transition's TransitionSet.
package app.transition;

import java.util.ArrayList;

public final class TransitionSet extends Transition {
    public ArrayList<Transition> transitions = new ArrayList<>();
    public boolean started;
    public int flags;
    public boolean playTogether;
    // children that started and have not ended yet
    public int startCount;

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }

    /** Plays the children; the tracker starts the set with the first child and ends it after the last. */
    @Override
    public void play() {
        if (transitions.isEmpty()) {
            super.play();
            return;
        }
        TransitionPhaseListener tracker = new TransitionPhaseListener();
        tracker.transition = this;
        startCount = transitions.size();
        for (Transition t : transitions) t.addListener(tracker);
        for (Transition t : new ArrayList<>(transitions)) t.play();
    }

    @Override
    public TransitionSet clone() {
        TransitionSet copy = (TransitionSet) super.clone();
        copy.transitions = new ArrayList<>();
        for (Transition t : transitions) copy.transitions.add(t.clone());
        return copy;
    }
}
