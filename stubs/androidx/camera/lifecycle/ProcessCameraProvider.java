// Stand-in for CameraX's ProcessCameraProvider. The cameras are the ones the system CameraManager lists; the
// picture they see is the image file named by the system property colorize.camera.frames (none: no frames).
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.io.FileInputStream;
import java.io.IOException;

import capture.FrameAnalysis;
import capture.LensSelector;
import capture.PreviewUseCase;
import concurrent.ProviderFuture;

public final class ProcessCameraProvider {
    public static final String FRAMES_PROPERTY = "colorize.camera.frames";

    private final Context context;

    private ProcessCameraProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The provider is ready at once. */
    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture(new ProcessCameraProvider(context));
    }

    /** A listed camera faces a way the selector accepts. */
    public boolean hasCamera(LensSelector selector) {
        CameraManager manager = context.getSystemService(CameraManager.class);
        try {
            for (String id : manager.getCameraIdList()) {
                if (selector.accepts(manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING))) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            // An access failure reads as no camera here, where the library's hasCamera throws
            // CameraInfoUnavailableException.
            return false;
        }
        return false;
    }

    /** The preview shows the picture and the analysis gets frames until unbound or owner destroyed. */
    public void bindToLifecycle(Activity owner, LensSelector selector, Object... useCases) {
        if (!hasCamera(selector)) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        // The file is decoded once per bind, so every frame is the same still picture; a missing
        // property, unreadable file or undecodable image gives null.
        String path = System.getProperty(FRAMES_PROPERTY);
        Bitmap frame = null;
        // Read through a plain stream: decodeFile's own close needs java.io opened to the test runtime.
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // an unreadable file gives no frames
            }
        }
        for (Object useCase : useCases) {
            // Any use case that is not a preview is cast to FrameAnalysis, so other kinds throw
            // ClassCastException.
            if (useCase instanceof PreviewUseCase) {
                ((PreviewUseCase) useCase).show(frame);
            } else {
                ((FrameAnalysis) useCase).bind(owner, frame);
            }
        }
    }

    public void unbind(Object... useCases) {
        for (Object useCase : useCases) {
            if (useCase instanceof PreviewUseCase) {
                ((PreviewUseCase) useCase).show(null);
            } else {
                ((FrameAnalysis) useCase).unbind();
            }
        }
    }
}
