// Stand-in for an AndroidX ID-generator owner (its counter lives in the holder it creates).
package app.widget;

public final class AtomicCounter {
}
