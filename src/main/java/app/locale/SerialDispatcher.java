package app.locale;

import androidx.core.os.LocaleListCompat;

/**
 * Keeps the current listener. A newly set listener is notified outside the lock
 * once the dispatcher has been started.
 */
public final class SerialDispatcher {
    public boolean waiting;
    public LocaleChangeListener pending;
    public boolean started;

    public final void dispatch(LocaleChangeListener task) {
        while (true) {
            synchronized (this) {
                // Interrupts are ignored; the loop waits until waiting is false.
                while (this.waiting) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                // The same instance set twice is notified only once.
                if (this.pending == task) {
                    return;
                }
                this.pending = task;
                if (this.started) {
                    break;
                }
            }
            // Not started yet: the task is stored but not notified.
            return;
        }
        // Runs after the monitor is released, so the callback does not hold the lock.
        task.onComplete();
    }
}
