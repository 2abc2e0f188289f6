/*
 * Runs a camera screen that shows a live preview and feeds frames to an analyzer. onCreate
 * inflates the layout, wires the cancel and confirm buttons, binds six indicator views and keeps
 * the screen on. If camera permission is held, it attaches a TaskRunnable to the camera provider
 * future; otherwise it requests the permission with code 2. onRequestPermissionsResult attaches
 * the same runnable after a grant, or shows a dialog after a denial. bindPreview replaces the
 * preview and analysis use cases, binds them to this activity's lifecycle, and finishes with
 * RESULT_CANCELED if binding throws.
 */
package wellefen.colorize;

import app.media.TaskDispatcher;
import app.media.TaskRunnable;

import config.AnalysisConfig;
import config.ConfigValidator;
import config.EditableConfig;
import config.FrozenConfig;
import config.LensFilter;
import config.OutputOptions;

import concurrent.ProviderFuture;

import usecase.ImageFrame;

import app.colorize.ui.CameraResultClickListener;
import app.colorize.ui.DialogActionListener;
import app.colorize.ui.NoOpTouchListener;

import stats.StatsHolder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.android.material.button.MaterialButton;

import compat.ContextHelper;

import dialog.AlertDialogBuilder;

import dialogs.AlertParams;
import base.AppContext;

import insets.InsetsListener;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicReference;

import viewsupport.ViewHelper;

import capture.FrameAnalysis;
import capture.LensSelector;
import capture.PreviewUseCase;

public final class CameraPalette extends AppContext {
    public static final AtomicReference pendingTask = new AtomicReference<>();
    public PreviewView previewView;
    public ProviderFuture cameraProviderFuture;
    public PreviewUseCase previewUseCase;
    public FrameAnalysis imageAnalysis;
    /**
     * Both arrays have six slots, one for each indicator id that onCreate looks up.
     */
    public final ImageView[] indicatorViews = new ImageView[6];
    public final int[] indicatorColors = new int[6];
    public int selectedIndex = 0;
    public long firstFrameTime = 0;
    public long lastFrameTime = 0;

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter lives in StatsHolder, not in this instance, so it keeps counting across
        // every opening of this screen.
        StatsHolder.cameraPaletteOpenCount++;
        int sdk = Build.VERSION.SDK_INT;

        // Edge-to-edge drawing is enabled only on API 35 and above, and the insets listener below
        // is installed under the same check.
        if (sdk >= 35) {
            EdgeToEdge.enable(this, SystemBarStyle.auto());
        }

        setContentView(R.layout.camera_palette);

        previewView = findViewById(R.id.preview_view);
        previewView.setOnTouchListener(new NoOpTouchListener(0));

        // The future is obtained before the permission check, so both the already-granted path and
        // the permission-result path can attach their listener to it.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        if (sdk >= 35) {
            View decorView = getWindow().getDecorView();
            ViewHelper.setInsetsListener(decorView, new InsetsListener(7));
        }

        MaterialButton btnCancel = findViewById(R.id.btn_cancel);
        // The null checks let a layout without these buttons still load. The same listener class
        // serves both buttons, told apart by 0 and 1.
        if (btnCancel != null) btnCancel.setOnClickListener(new CameraResultClickListener(this, 0));
        MaterialButton btnConfirm = findViewById(R.id.btn_confirm);
        if (btnConfirm != null) btnConfirm.setOnClickListener(new CameraResultClickListener(this, 1));

        // Bind indicator views
        indicatorViews[0] = findViewById(R.id.indicator_a);
        indicatorViews[1] = findViewById(R.id.indicator_b);
        indicatorViews[2] = findViewById(R.id.indicator_c);
        indicatorViews[3] = findViewById(R.id.indicator_d);
        indicatorViews[4] = findViewById(R.id.indicator_e);
        indicatorViews[5] = findViewById(R.id.indicator_f);

        // Keeps the display on while this screen is open, and onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (ContextHelper.checkPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // When permission is already held, the runnable is queued on the provider future and
            // onCreate returns before the request code below runs.
            cameraProviderFuture.addListener(new TaskRunnable(14, this), ContextHelper.mainExecutor(this));
            return;
        }

        Log.w("CameraPalette", "Camera permission is not granted. Requesting permission");
        ContextHelper.shouldShowRationale(this);

        // Request the permission. The result will be received in onRequestPermissionsResult().
        int REQUEST = 2;
        // Request code 2 must match the check in onRequestPermissionsResult, or the result falls
        // through to the superclass branch.
        ContextHelper.requestPermissions(this, new String[]{
                android.Manifest.permission.CAMERA
        }, REQUEST);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestId, final String[] permissions, final int[] grantResults) {
        // Only code 2 belongs to this screen. Any other code is logged and passed on to the
        // superclass.
        if (requestId == 2) {
            // An empty results array counts as a denial, and the log then shows "(empty)" instead
            // of a result code.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraProviderFuture.addListener(new TaskRunnable(14, this), ContextHelper.mainExecutor(this));
            } else {
                String resultCode = grantResults.length > 0 ? String.valueOf(grantResults[0]) : "(empty)";
                Log.e("CameraPalette", "Permission not granted: results len = " + grantResults.length + " Result code = " + resultCode);

                // The dialog offers an open-settings positive button and a dismiss button. Both
                // use DialogActionListener, told apart by 0 and 1.
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                AlertParams params = builder.params;
                params.title = params.context.getText(R.string.camera_permission_title);
                params.message = params.context.getText(R.string.camera_permission_message);
                DialogActionListener positiveListener = new DialogActionListener(0, this);
                params.positiveButtonText = params.context.getText(R.string.open_settings);
                params.positiveButtonListener = positiveListener;
                builder.setDismissButton(new DialogActionListener(1, this));
                builder.show();
            }
        } else {
            Log.e("CameraPalette", "Got unexpected permission result: " + requestId);
            super.onRequestPermissionsResult(requestId, permissions, grantResults);
        }
    }

    /**
     * Safe to call again: the previous previewUseCase and imageAnalysis are passed to cameraProvider.unbind
     * before being replaced.
     */
    public final void bindPreview(ProcessCameraProvider cameraProvider) {
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }
        // The new preview use case replaces the field only after the old one has been unbound
        // above.
        this.previewUseCase = new ImageFrame(6).build();

        // Fall back to the other lens filter if no camera matches the first
        LensSelector cameraSelector = new LensSelector(new LinkedHashSet<>(Arrays.asList(new LensFilter(1))));
        if (!cameraProvider.hasCamera(cameraSelector)) {
            cameraSelector = new LensSelector(new LinkedHashSet<>(Arrays.asList(new LensFilter(0))));
            cameraProvider.hasCamera(cameraSelector);
        }
        // Set on the new previewUseCase, since the previous one was just replaced.
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

        // The analysis use case gets the same unbind-then-replace treatment as the preview, so
        // repeated calls do not leave a stale analyzer bound.
        if (this.imageAnalysis != null) {
            cameraProvider.unbind(this.imageAnalysis);
        }

        ImageFrame imageFrame = new ImageFrame(4);
        Size size = new Size(1280, 720);
        EditableConfig config = imageFrame.config;
        // The analysis config targets 1280x720 and sets analysis mode 0. These keys go on the
        // ImageFrame's editable config before it is wrapped in an AnalysisConfig.
        config.put(OutputOptions.TARGET_RESOLUTION, size);
        config.put(AnalysisConfig.ANALYSIS_MODE, 0);

        AnalysisConfig analysisConfig = new AnalysisConfig(FrozenConfig.of(config));
        ConfigValidator.validate(analysisConfig);
        this.imageAnalysis = new FrameAnalysis(analysisConfig);

        // The analyzer is attached before binding, so it is already in place when the camera
        // starts delivering frames.
        imageAnalysis.setAnalyzer(ContextHelper.mainExecutor(this), new TaskDispatcher(3, this));
        try {
            // Both use cases are bound in one call with the chosen selector. Binding ties the
            // camera to this activity's lifecycle, so the camera stops along with the activity.
            cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, previewUseCase);
        } catch (IllegalArgumentException e) {
            Log.e("CameraPalette", "bindPreview failed", e);
            String msg = getString(R.string.camera_unavailable);
            Intent result = new Intent();
            result.putExtra("reason", msg);
            setResult(RESULT_CANCELED, result);
            finish();
        }
    }
}
