/*
 * Runs one deferred action chosen by kind against target, which must have the type that case casts
 * to or a ClassCastException is thrown. Cases release camera outputs and renderers, cancel or
 * complete futures, bind camera previews once their provider future resolves, load screen
 * statistics, refresh UI, load emoji font metadata, dispatch process-wide pause and stop, recreate
 * an activity, and follow up after a camera open-configure-close cycle. Most finish in one step;
 * the font and recreation cases manage locks, trace sections and reflection.
 */
package app.media;

import app.locale.Tracing;

import callbacks.DeferredAction;

import capture.DeferredCloser;
import capture.EffectNode;
import capture.ReleaseQueue;
import capture.SurfaceHandle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.FullyDrawnReporter;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;

import effects.EffectRenderer;

import emoji.FontLoaderHelper;

import fonts.FontEntry;

import futures.CallbackFuture;
import futures.FutureCompleter;

import helpers.EdgeOwner;
import helpers.Environment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

import wellefen.colorize.CameraPalette;
import wellefen.colorize.CameraPicker;
import wellefen.colorize.ColorSpaces;
import wellefen.colorize.Gradient;
import wellefen.colorize.Palette;

import processing.EdgeMap;
import processing.OutputEdge;
import processing.OutputSurface;
import processing.SurfaceRenderer;

import recreate.RecreateCallbacks;
import recreate.RecreateHelper;

import services.ServiceLookup;

import session.CameraController;
import session.CloseTask;
import session.ReopenTask;
import session.SessionStateHelper;

import stats.StatsHolder;

import support.BitmapDecoder;

import typeface.TypefaceFactory;

import utils.Threads;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public TaskRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        ((CaptureStage)((SessionStateListener)this.target).target).getClass();
        return;
      case 1:
        ((ScheduledStep)this.target).perform();
        return;
      case 2:
        ReopenTask reopenTask = (ReopenTask)this.target;
        // The reopen happens only if the camera state still equals 4 when the task runs; any other
        // state makes the task a no-op.
        if(reopenTask.camera.state == 4) {
          reopenTask.camera.reopen(false);
        }

        return;
      case 3:
        CloseTask closeTask = (CloseTask)this.target;
        // Same guard with state 9 before closeInternal, so a task that runs after the state moved
        // on does nothing.
        if(closeTask.camera.state == 9) {
          closeTask.camera.closeInternal();
        }

        return;
      case 4:
        ((CallbackFuture)this.target).cancel(true);
        return;
      case 5:
        ((ScheduledFuture)this.target).cancel(true);
        return;
      case 6:
        ((FutureCompleter)this.target).complete(null);
        return;
      case 7:
        ((OutputSurface)this.target).close();
        return;
      case 8:
        SurfaceRenderer renderer = (SurfaceRenderer)this.target;
        renderer.released = true;
        renderer.releaseIfDone();
        return;
      case 9:
        ((ReleaseQueue)this.target).drain();
        return;
      case 10:
        ((DeferredCloser)this.target).closeNow();
        return;
      case 11:
        EdgeMap ownerEdges = ((EdgeOwner)this.target).edges;
        // A null edge map means there is nothing to release; otherwise every edge is released, in
        // the map's iteration order. Kind 13 does the same for the node's outputs.
        if(ownerEdges != null) {
          for (OutputEdge edge : ownerEdges.values()) {
            edge.release();
          }
        }

        return;
      case 12:
        EffectRenderer effectRenderer = (EffectRenderer)this.target;
        effectRenderer.released = true;
        effectRenderer.releaseIfDone();
        return;
      case 13:
        EdgeMap nodeOutputs = ((EffectNode)this.target).outputs;
        if(nodeOutputs != null) {
          for (OutputEdge edge : nodeOutputs.values()) {
            edge.release();
          }
        }

        return;
      case 14:
        AtomicReference pendingTask = CameraPalette.pendingTask;
        CameraPalette palette = (CameraPalette)this.target;
        palette.getClass();

        try {
          // get() waits for the provider future; an ExecutionException or InterruptedException
          // returns without binding, so the preview stays unbound and no error is reported. Kind
          // 15 does the same for the picker.
          palette.bindPreview(palette.cameraProviderFuture.get());
          return;
        } catch (ExecutionException e) {
          return;
        } catch (InterruptedException e) {
          return;
        }
      case 15:
        int lensFacing = CameraPicker.DEFAULT_LENS_FACING;
        CameraPicker picker = (CameraPicker) this.target;
        picker.getClass();

        try {
          picker.bindPreview(picker.cameraProviderFuture.get());
          return;
        } catch (ExecutionException e) {
          return;
        } catch (InterruptedException e) {
          return;
        }

      case 16:
        ColorSpaces colorSpaces = (ColorSpaces)this.target;
        // The counter is raised only after loadStats returns; if it throws, the count is
        // unchanged. Kinds 17 and 18 follow the same order.
        colorSpaces.loadStats(colorSpaces.preferences, colorSpaces.getPackageName());
        ++StatsHolder.colorSpacesStatsLoadCount;
        return;
      case 17:
        Gradient gradient = (Gradient)this.target;
        gradient.loadStats(gradient.prefs, gradient.getPackageName());
        ++StatsHolder.gradientStatsLoadCount;
        return;
      case 18:
        Palette paletteScreen = (Palette)this.target;
        paletteScreen.loadStats(paletteScreen.prefs, paletteScreen.getPackageName());
        ++StatsHolder.paletteStatsLoadCount;
        return;
      case 19:
        ((SurfaceHandle)this.target).release();
        return;
      case 20:
        MaterialButton.refreshState((MaterialButton)this.target);
        return;
      case 21:
        ((CarouselLayoutManager)this.target).refreshKeylineState();
        return;
      case 22:
        androidx.activity.ReportFullyDrawnExecutor executor = (androidx.activity.ReportFullyDrawnExecutor)this.target;
        Runnable pending = executor.runnable;
        // The stored runnable runs at most once: it is cleared after running, and a null slot
        // means it already ran or none was set. If run throws, the field is not cleared.
        if(pending != null) {
          pending.run();
          executor.runnable = null;
        }

        return;
      case 23:
        FullyDrawnReporter.fullyDrawnReported((FullyDrawnReporter)this.target);
        return;
      case 24: {
        FontRequestMetadataLoader loader = (FontRequestMetadataLoader)this.target;
        // Returns before fetching when no callback is registered, checked under the same lock the
        // result delivery uses.
        synchronized(loader.lock) {
          if(loader.callback == null) {
            return;
          }
        }

        try {
          FontEntry font = loader.retrieveFontInfo();
          int resultCode = font.resultCode;
          if(resultCode == 2) {
            synchronized(loader.lock) {

            }
          }

          // Any result code other than 0 becomes a RuntimeException, which the catch below turns
          // into onFailed and cleanUp.
          if(resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
          }

          FontMetadata metadata;
          try {
            int traceLevel = Tracing.level;
            // Trace sections stay balanced on every path: on success the inner end closes
            // MetadataRepo.create and the outer end closes buildTypeface; an inner failure ends
            // both through the two catch blocks; a failure before the inner begin, such as the
            // null check below, ends only the outer section.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            FontLoaderHelper helper = loader.fontProviderHelper;
            Context context = loader.context;
            helper.getClass();
            Typeface typeface = TypefaceFactory.impl.createFromFonts(context, new FontEntry[]{font}, 0);
            MappedByteBuffer buffer = BitmapDecoder.mapFile(loader.context, font.uri);
            // Both the mapped font file and the typeface are required; either one null aborts
            // through the failure path.
            if (buffer == null || typeface == null) {
              throw new RuntimeException("Unable to open file.");
            }
            try {
              Trace.beginSection("EmojiCompat.MetadataRepo.create");
              metadata = new FontMetadata(typeface, Environment.readMetadata(buffer));
            } catch (Throwable inner) {
              int innerTraceLevel = Tracing.level;
              Trace.endSection();
              throw inner;
            }
            Trace.endSection();
          } catch (Throwable outer) {
            int outerTraceLevel = Tracing.level;
            Trace.endSection();
            throw outer;
          }
          Trace.endSection();
          // Callbacks run while holding the lock, so the callback cannot change during the call;
          // cleanUp() runs after both success and failure.
          synchronized(loader.lock) {
            BitmapDecoder callback = loader.callback;
            if(callback != null) {
              // If onLoaded throws, the catch below still runs, so onFailed can follow onLoaded
              // for the same load.
              callback.onLoaded(metadata);
            }
          }
          loader.cleanUp();
        } catch (Throwable failure) {
          synchronized(loader.lock) {
            BitmapDecoder callback = loader.callback;
            if(callback != null) {
              callback.onFailed(failure);
            }
          }
          loader.cleanUp();
        }

        return;
      }
      case 25:
        ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner)this.target;
        // ON_PAUSE is dispatched only when resumedCounter is 0, and ON_STOP only when
        // startedCounter is 0 and the pauseSent flag set by that pause path is true.
        if(processOwner.resumedCounter == 0) {
          processOwner.pauseSent = true;
          processOwner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
        }

        // For example resumedCounter 0 with startedCounter 1 dispatches only ON_PAUSE; once
        // startedCounter is 0 as well, both events go out in pause-then-stop order.
        if(processOwner.startedCounter == 0 && processOwner.pauseSent) {
          processOwner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
          processOwner.stopSent = true;
        }

        return;
      case 26: {
        Activity activity = (Activity)this.target;
        if(!activity.isFinishing()) {
          int sdk = Build.VERSION.SDK_INT;
          // From API 28 the platform recreate() is used directly; older releases try a reflective
          // relaunch path first and fall back to recreate().
          if(sdk >= 28) {
            Class threadClass = RecreateHelper.threadClass;
            activity.recreate();
          } else {
            Class threadClass = RecreateHelper.threadClass;
            int needsRelaunch = sdk != 26 && sdk != 27 ? 0 : 1;
            Method relaunch = RecreateHelper.relaunchMethod;
            fallback: {
              // The reflective path needs the relaunch method on API 26 and 27 and at least one of
              // the two stop methods; if those are missing, the token or main-thread object is
              // null, or any setup step throws, control reaches the plain recreate() below.
              if((needsRelaunch == 0 || relaunch != null) && (RecreateHelper.legacyStopMethod != null || RecreateHelper.stopMethod != null)) {
                failed: {
                  Object token;
                  Throwable error;
                  Object activityThread;
                  Application application;
                  RecreateCallbacks lifecycleCallbacks;
                  try {
                    token = RecreateHelper.tokenField.get(activity);
                    if(token == null) {
                      break fallback;
                    }

                    activityThread = RecreateHelper.mainThreadField.get(activity);
                    if(activityThread == null) {
                      break fallback;
                    }

                    application = activity.getApplication();
                    lifecycleCallbacks = new RecreateCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                  } catch (Throwable t) {
                    error = t;
                    break failed;
                  }

                  // Both DeferredActions are posted to RecreateHelper.mainHandler, so they run
                  // later from its queue rather than inline; the second sits in finally so it is
                  // queued even when the relaunch or recreate call throws.
                  Handler handler = RecreateHelper.mainHandler;
                  try {
                    handler.post(new DeferredAction(lifecycleCallbacks, token, 2));
                    int relaunchDirectly = sdk != 26 && sdk != 27 ? 0 : 1;
                    try {
                      // Only on API 26 and 27 is the relaunch method invoked on the main-thread
                      // object with nine arguments: the token, configChanges of 0, three
                      // Boolean.FALSE values and four nulls.
                      if(relaunchDirectly != 0) {
                        Integer configChanges = 0;
                        Object[] args = new Object[9];
                        args[0] = token;
                        args[1] = null;
                        args[2] = null;
                        args[3] = configChanges;
                        Boolean no = Boolean.FALSE;
                        args[4] = no;
                        args[5] = null;
                        args[6] = null;
                        args[7] = no;
                        args[8] = no;
                        relaunch.invoke(activityThread, args);
                      } else {
                        activity.recreate();
                      }
                    } finally {
                      handler.post(new DeferredAction(application, lifecycleCallbacks, 3));
                    }
                    return;
                  } catch (Throwable t) {
                    // A throwable from the relaunch path, after both posts, falls through to the
                    // plain recreate() below, so recreation is still attempted.
                    error = t;
                  }
                }
              }
            }
            activity.recreate();
          }
        }

        return;
      }
      case 27:
        View view = (View)this.target;
        ServiceLookup.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        return;
      case 28:
        CameraController camera = (CameraController)this.target;
        // Both config-and-close flags are cleared on every path, before any branch on the camera
        // state.
        camera.configAndClosePending = false;
        camera.configAndCloseActive = false;
        camera.debugLog("OpenCameraConfigAndClose is done, state: ".concat(SessionStateHelper.describe(camera.state)), null);
        // The branch uses the state's ordinal: 1 and 4 close the camera after checkState is given
        // whether attachedUseCases is empty, 6 handles a recorded error or reopens when errorCode
        // is 0, and any other ordinal is only logged.
        int stateIndex = SessionStateHelper.ordinal(camera.state);
        if(stateIndex != 1 && stateIndex != 4) {
          if(stateIndex != 6) {
            camera.debugLog("OpenCameraConfigAndClose finished while in state: ".concat(SessionStateHelper.describe(camera.state)), null);
          } else {
            int errorCode = camera.errorCode;
            if(errorCode != 0) {
              camera.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraController.errorName(errorCode)), null);
              camera.errorHandler.handle();
            } else {
              camera.reopen(false);
            }
          }
        } else {
          Threads.checkState(camera.attachedUseCases.isEmpty(),
              null);
          camera.closeCamera();
        }

        return;
    }

    ((CameraDevice)this.target).close();
  }
}
