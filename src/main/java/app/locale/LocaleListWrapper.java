/*
 * Adapts an android.os.LocaleList to the LocaleWrapper interface. The constructor casts and stores
 * the list once, and each query method forwards directly to that list, so indexing, size, tags,
 * string form and hash code all match the platform list's own.
 */
package app.locale;

import androidx.core.os.LocaleListCompat;

import android.os.LocaleList;

import java.util.Locale;

import util.Checks;

public final class LocaleListWrapper implements LocaleWrapper {
    public final LocaleList localeList;

    /**
     * The cast happens here, so an argument that is not a LocaleList fails with ClassCastException
     * at construction rather than at first use.
     */
    public LocaleListWrapper(final Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final Object getLocaleList() {
        return localeList;
    }

    @Override
    public final boolean equals(final Object other) {
        LocaleList ownList = this.localeList;
        // Equality compares the other wrapper's underlying list object with this one through
        // Checks.areEqual, not the wrappers themselves.
        return Checks.areEqual(((LocaleWrapper) other).getLocaleList(), ownList);
    }

    @Override
    public final Locale get(final int index) {
        return this.localeList.get(index);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
