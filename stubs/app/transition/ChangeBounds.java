// Stand-in for AndroidX Transition's ChangeBounds.
package app.transition;

public final class ChangeBounds extends Transition {
}
