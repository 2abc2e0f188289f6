// Stand-in for a CameraX step posted to run later.
package app.media;

public interface ScheduledStep {
    void perform();
}
