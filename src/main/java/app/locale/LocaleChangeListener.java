package app.locale;

/**
 * Notified by SerialDispatcher when it is newly set after the dispatcher has started.
 */
public interface LocaleChangeListener {
    public void onComplete();
}
