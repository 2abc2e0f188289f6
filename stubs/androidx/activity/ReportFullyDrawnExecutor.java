// Stand-in for AndroidX Activity's ReportFullyDrawnExecutor (holds a runnable for the next frame).
package androidx.activity;

public final class ReportFullyDrawnExecutor {
    public Runnable runnable;
}
