// Stand-in for AndroidX Transition's TransitionSet: it holds its children; nothing plays them.
package app.transition;

import java.util.ArrayList;

public final class TransitionSet extends Transition {
    public ArrayList<Transition> transitions = new ArrayList<>();
    public boolean started;
    public int flags;
    public boolean playTogether;
    public int startCount;

    /**
     * Only appends in this stub; AndroidX also makes this set the child's parent.
     */
    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }
}
