/*
 * Declares a single no-argument callback, onComplete, for implementers to run.
 */
package app.locale;

import androidx.core.os.LocaleListCompat;

public interface LocaleChangeListener {
    public void onComplete();
}
