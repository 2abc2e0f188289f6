// Stand-in for AndroidX Lifecycle's Lifecycle (its Event and State).
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE(State.CREATED), ON_START(State.STARTED), ON_RESUME(State.RESUMED),
        /**
         * There is no ON_ANY here, unlike the library's Event.
         */
        ON_PAUSE(State.STARTED), ON_STOP(State.CREATED), ON_DESTROY(State.DESTROYED);

        /** The state an owner is in after this event. */
        public final State state;

        Event(State state) {
            this.state = state;
        }
    }

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
