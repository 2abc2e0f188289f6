/*
 * Listener that drives a transition through its start and end callbacks in one of two modes:
 * following a single transition, or counting the children of a TransitionSet.
 */
package app.transition;

public final class TransitionPhaseListener extends TransitionListener {

    // 0: follows a single transition, 1: tracks a TransitionSet
    public final int mode;

    public Transition transition;


    public TransitionPhaseListener(Transition transition) {
        mode = 0;
        this.transition = transition;
    }

    public TransitionPhaseListener() {
        mode = 1;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        if (mode != 0) {
            TransitionSet set = (TransitionSet)this.transition;
            // The started flag makes initialize run once per run of the set, however many children
            // report a start.
            if (!set.started) {
                set.initialize();
                set.started = true;
            }
        }
    }
    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0:
                this.transition.pause();
                transition.removeListener(this);
                break;
            default:
                TransitionSet set = (TransitionSet)this.transition;
                // startCount counts children still running. With 3 children, only the third end
                // call resets started and ends the set.
                if (--set.startCount == 0) {
                    set.started = false;
                    set.end();
                }
                transition.removeListener(this);
                break;
        }
    }
}
