// Stand-in for AndroidX Transition's Fade.
package app.transition;

public final class Fade extends Transition {
    /**
     * The mode is ignored in this stub; AndroidX Fade keeps it as its fading mode.
     */
    public Fade(int mode) {
    }
}
