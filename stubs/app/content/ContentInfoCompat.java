// Stand-in for AndroidX core's ContentInfoCompat: wraps the payload's accessors.
package app.content;

public final class ContentInfoCompat {
    /**
     * The source is dropped here, unlike AndroidX, which keeps it and answers every accessor
     * through it.
     */
    public ContentInfoCompat(ContentInfoSource source) {
    }
}
