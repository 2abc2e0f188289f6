// Stand-in for AndroidX Transition's Fade.
package app.transition;

public final class Fade extends Transition {
    public static final int IN = 1;
    public static final int OUT = 2;
    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }
}
