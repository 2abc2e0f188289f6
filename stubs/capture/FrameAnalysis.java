// Stand-in for CameraX's ImageAnalysis use case: while bound, hands its analyser a frame every FRAME_MS.
package capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import config.AnalysisConfig;
import support.ImageSource;

import java.util.concurrent.Executor;

public final class FrameAnalysis implements Runnable {
    /** About 30 frames a second. */
    public static final long FRAME_MS = 33;

    /** ImageAnalysis.Analyzer */
    public interface Analyzer {
        void analyze(ImageSource image);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Executor executor;
    private Analyzer analyzer;
    private Activity owner;
    private Bitmap frame;

    public FrameAnalysis(AnalysisConfig config) {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Starts delivery; a null frame (no picture) delivers nothing. */
    public void bind(Activity owner, Bitmap frame) {
        unbind();
        this.owner = owner;
        this.frame = frame;
        if (frame != null) {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    public void unbind() {
        owner = null;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (owner == null || owner.isDestroyed()) {
            owner = null;
            return;
        }
        if (analyzer != null) {
            Analyzer target = analyzer;
            ImageSource image = new ImageSource(frame);
            // Each tick hands over a new frame even while the last analysis runs; CameraX's
            // ImageAnalysis waits until the previous image is closed.
            executor.execute(() -> target.analyze(image));
        }
        handler.postDelayed(this, FRAME_MS);
    }
}
