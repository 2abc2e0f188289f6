/*
 * Lets one target object serve many callback interfaces; kind chooses the behaviour where a method
 * has several, and each path casts target to the type it needs, so a mismatched pair throws
 * ClassCastException. Picked image URIs are decoded, rotated by EXIF orientation and shown, or the
 * picker finishes cancelled with a reason. Camera frames are throttled by timestamps kept on the
 * owning screen, while image queues, future completers, IME content and observed values are passed
 * to the objects that own them.
 */
package app.media;

import launch.ActivityResultListener;

import async.PendingResult;

import callbacks.AsyncTransform;

import capture.ActionRunnable;
import capture.ImageAvailableListener;
import capture.ImageQueue;

import viewfinder.TextureViewPreview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;

import colors.ColorFormat;

import app.content.ContentInfoBuilder;
import contentinfo.ContentInfoBuilderCompat;
import app.content.ContentInfoCompat;
import contentinfo.ViewContentCompat;

import exif.ExifEntry;
import exif.ExifReader;

import functions.Transform;

import futures.FutureCompleter;
import futures.FutureResolver;

import inputcontent.ContentInfoAccess;

import app.media2.MultiTypeHolder;
import inputs.ReceivingView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import wellefen.colorize.CameraPalette;
import wellefen.colorize.CameraPicker;
import wellefen.colorize.FilePicker;
import wellefen.colorize.Gradient;
import wellefen.colorize.R;

import processing.OutputSurface;
import processing.PendingSurface;

import session.ReprocessingControl;
import session.RequestCompletion;
import session.SessionControl;
import session.StateObserver;

import stats.StatsHolder;

import support.BitmapDecoder;
import support.ClosableResource;
import support.ImageReaderWrapper;
import support.ImageSource;
import support.Logger;

import app.colorize.ui.FrameProcessor;

import utils.Threads;

public final class TaskDispatcher implements ImageAvailableListener, FutureResolver, ActivityResultListener, FragmentResultListener, AsyncTransform, Transform, Observer, capture.FrameAnalysis.Analyzer {
  public final int kind;
  public final Object target;

  public TaskDispatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public PendingResult applyAsync(Object provider) {
    return (PendingResult) ((androidx.camera.lifecycle.ProviderTransform) this.target).apply(provider);
  }

  @Override
  public void onResult(Object result) {
    Uri uri = (Uri) result;
    int defaultFlag = FilePicker.DEFAULT_FLAG;
    FilePicker picker = (FilePicker) this.target;
    // A null Uri finishes the picker with RESULT_CANCELED and an empty Intent, without the reason
    // extra or any counter change.
    if (uri != null) {
      StatsHolder.filePickerImagePickCount++;
      ContentResolver resolver = picker.getContentResolver();
      // Set only by the catch blocks; when non-null the picker finishes cancelled with this
      // message in the reason extra.
      String reason = null;

      // This stream is closed by try-with-resources on every exit, including the IOException
      // handlers below; the EXIF pass opens its own stream because this one has been consumed by
      // decoding.
      try (InputStream stream = resolver.openInputStream(uri); ) {
        try {
          picker.bitmap = BitmapFactory.decodeStream(stream);
        } catch (OutOfMemoryError oom) {
          // The first decode has consumed part of the stream, so the retry reads a fresh one.
          try (InputStream again = resolver.openInputStream(uri)) {
            picker.bitmap = imaging.BitmapDecoder.decodeLowMemory(again);
          }
        }

        if (picker.bitmap != null) {
          int orientation;
          if (Build.VERSION.SDK_INT >= 24) {
            InputStream exifStream = resolver.openInputStream(uri);

            try {
              ExifReader exif = new ExifReader(exifStream);
              orientation = 0;
              ExifEntry entry = exif.getAttribute("Orientation");
              if (entry != null) {
                try {
                  orientation = entry.intValue(exif.byteOrder);
                } catch (NumberFormatException e) {
                  orientation = 0;
                }
              }
            } catch (Throwable failure) {
              // The EXIF stream is closed before rethrowing, with any close failure added as
              // suppressed; an IOException from this pass reaches the handlers below like one from
              // decoding.
              if (exifStream != null) {
                try {
                  exifStream.close();
                } catch (Throwable suppressed) {
                  failure.addSuppressed(suppressed);
                }
              }

              throw failure;
            }

            exifStream.close();
          } else {
            orientation = 0;
          }

          // EXIF Orientation 3, 6 and 8 rotate by 180, 90 and 270 degrees; every other value,
          // including the 0 used for a missing or unparsable tag or below API 24, keeps the bitmap
          // as decoded. A photo tagged 6 is turned 90 degrees before display.
          if (orientation != 3) {
            if (orientation != 6) {
              if (orientation == 8) {
                picker.bitmap = imaging.BitmapDecoder.rotate(picker.bitmap, 270.0F);
              }
            } else {
              picker.bitmap = imaging.BitmapDecoder.rotate(picker.bitmap, 90.0F);
            }
          } else {
            picker.bitmap = imaging.BitmapDecoder.rotate(picker.bitmap, 180.0F);
          }

          picker.imageView.setImageBitmap(picker.bitmap);
        }
      } catch (FileNotFoundException e) {
        // FileNotFoundException must be caught before IOException, its superclass; in the reverse
        // order this handler would be unreachable and the code would not compile.
        StatsHolder.filePickerImageFailCount++;
        Log.e("FilePicker", "FileNotFoundException: " + uri);
        reason = picker.getString(R.string.file_not_found_error);
      } catch (IOException e) {
        StatsHolder.filePickerImageFailCount++;
        Log.e("FilePicker", "IOException: " + uri);
        reason = picker.getString(R.string.error_loading_image);
      }

      if (reason != null) {
        Intent intent = new Intent();
        intent.putExtra("reason", reason);
        picker.setResult(Activity.RESULT_CANCELED, intent);
        picker.finish();
      }

    } else {
      picker.setResult(Activity.RESULT_CANCELED, new Intent());
      picker.finish();
    }
  }

  @Override
  public void onFragmentResult(Bundle result) {
    int defaultIndex = Gradient.defaultIndex;
    Gradient gradient = (Gradient) this.target;
    // Up to API 29, saving needs WRITE_EXTERNAL_STORAGE. The file name is kept
    // so the save can run after the permission result for request code 1.
    if(Build.VERSION.SDK_INT <= 29 && gradient.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
      gradient.pendingFileName = result.getString("filename");
      gradient.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    } else {
      gradient.saveBitmap(result.getString("filename"));
    }

  }

  @Override
  public void onImageAvailable(ImageQueue queue) {
    // The whole body sits in one try so any Throwable, including the checked Exception that
    // AutoCloseable.close declares, passes through rethrow unchanged without being declared here.
    try {
      switch(this.kind) {
        case 0:
          CaptureStage stage = (CaptureStage) this.target;
          stage.getClass();

          try {
            // Kind 0 does not consume images here: anything acquired is closed at once, after the
            // main-thread check, and an IllegalStateException from acquireLatest is ignored.
            AutoCloseable stray = queue.acquireLatest();
            if(stray != null) {
              Threads.checkMainThread();
              Logger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + stray);
              stray.close();
            }
          } catch (IllegalStateException e) {
            ;
          }

          return;
        case 14:
          ReprocessingControl control = (ReprocessingControl) this.target;
          control.getClass();

          try {
            // Only the newest image is taken and enqueued; null means nothing to enqueue, and an
            // IllegalStateException is logged with the frame dropped.
            ClosableResource latest = queue.acquireLatest();
            if(latest != null) {
              control.imageBuffer.enqueue(latest);
            }
          } catch (IllegalStateException e) {
            Logger.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
            return;
          }

          return;
      }

      // Any other kind counts the image under reader.lock, the lock SessionStateListener uses for
      // pending results, and calls onImageReady after leaving it.
      ImageReaderWrapper reader = (ImageReaderWrapper) this.target;
      synchronized(reader.lock) {
        ++reader.imageCount;
      }

      reader.onImageReady(queue);
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  public void analyze(ImageSource image) {
    Object owner = this.target;
    switch(this.kind) {
      case 3: {
        AtomicReference pending = CameraPalette.pendingTask;
        CameraPalette palette = (CameraPalette) owner;
        palette.getClass();
        long now = System.currentTimeMillis();
        // The first frame only records firstFrameTime and is closed without analysis.
        if (palette.firstFrameTime != 0L) {
          // Frames are handed off only when more than 250 ms passed since lastFrameTime, which
          // this path reads but never writes; with lastFrameTime 1000 and now 1200 the gap is 200,
          // so the frame is closed.
          if (now - palette.lastFrameTime > 250L) {
            // Hand the frame to a worker unless one is already running.
            Thread worker = new Thread(new FrameProcessor(palette, image, now));
            AtomicReference slot = CameraPalette.pendingTask;
            // compareAndSet claims the shared pendingTask slot only while it is empty; on success
            // the worker starts and takes the image, so this method returns without closing it. If
            // the slot already holds a thread the loop ends, the unstarted worker is dropped and
            // the frame is closed.
            do {
              if (slot.compareAndSet(null, worker)) {
                worker.start();
                return;
              }
            } while (slot.get() == null);
          }
        } else {
          palette.firstFrameTime = now;
        }
        image.close();
        return;
      }
      case 4: {
        int lensFacing = CameraPicker.DEFAULT_LENS_FACING;
        CameraPicker picker = (CameraPicker) owner;
        picker.getClass();
        long now = System.currentTimeMillis();
        if (picker.firstFrameTime != 0L) {
          // lastFrameTime is updated after each sampling attempt, even when toBitmap throws
          // IOException, so a failed frame also restarts the 66 ms interval; the first frame only
          // sets both timestamps.
          if (now - picker.lastFrameTime >= 66L) {
            try {
              Bitmap bitmap = BitmapDecoder.toBitmap(image);
              int width = bitmap.getWidth();
              int height = bitmap.getHeight();
              int[] reds = new int[256];
              int[] greens = new int[256];
              int[] blues = new int[256];
              // Per-channel histograms of a 15x15 patch at the centre of the frame.
              for (int x = 0; x < 15; x++) {
                for (int y = 0; y < 15; y++) {
                  // The patch spans offsets -7 to +7 around width/2 and height/2, so every
                  // getPixel stays in range only when both dimensions are at least 15 pixels.
                  int pixel = bitmap.getPixel(width / 2 - 7 + x, height / 2 - 7 + y);
                  reds[Color.red(pixel)]++;
                  greens[Color.green(pixel)]++;
                  blues[Color.blue(pixel)]++;
                }
              }
              // Each channel's peakIndex result becomes its byte, with alpha forced to 0xff: peaks
              // of 200, 100 and 50 give 0xFFC86432.
              int color = ColorFormat.peakIndex(reds) << 16 | 0xff000000 | ColorFormat.peakIndex(greens) << 8 | ColorFormat.peakIndex(blues);
              // Views are touched only when the colour differs from lastColor, so an unchanged
              // colour sets no background or text.
              if (picker.lastColor != color) {
                picker.overlayView.setBackgroundColor(color);
                picker.statusText.setText(app.color.ColorUtils.toHex(color));
                picker.lastColor = color;
              }
            } catch (IOException e) {
              Log.e("CameraPicker", "processFrame()", e);
            }
            picker.lastFrameTime = now;
          }
        } else {
          picker.firstFrameTime = now;
          picker.lastFrameTime = now;
        }
        image.close();
        return;
      }
      default:
        ((TaskDispatcher) owner).analyze(image);
        return;
    }
  }

  @Override
  public Object attachCompleter(FutureCompleter completer) {
    switch(this.kind) {
      case 1:
        PendingSurface surface = (PendingSurface) this.target;
        surface.completer = completer;
        return "SettableFuture hashCode: " + surface.hashCode();
      case 2:
        OutputSurface output = (OutputSurface) this.target;
        output.closeCompleter = completer;
        return "SurfaceOutputImpl close future complete";
      case 7:
        ((TextureViewPreview) this.target).nextFrameCompleter.set(completer);
        return "textureViewImpl_waitForNextFrame";
      case 11:
        SessionControl control = (SessionControl) this.target;
        control.getClass();
        // Kind 11 keeps no reference to the completer; it passes it, with the control, to an
        // ActionRunnable run on the control's executor.
        ActionRunnable action = new ActionRunnable(control, completer, 14);
        control.executor.execute(action);
        return "updateSessionConfigAsync";
      default:
        RequestCompletion listener = (RequestCompletion) this.target;
        listener.completer = completer;
        return "RequestCompleteListener[" + listener + "]";
    }
  }

  public boolean commitContent(MultiTypeHolder holder, int flags, Bundle bundle) {
    int sdk = Build.VERSION.SDK_INT;
    // When the lowest bit of flags is set on API 25 and above, permission for the content is
    // requested first; if that throws, nothing is delivered and false is returned.
    if(sdk >= 25 && (flags & 1) != 0) {
      try {
        ((ContentInfoAccess) holder.value).requestPermission();
      } catch (Exception e) {
        Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", e);
        return false;
      }
      // The unwrapped object goes into a copy of the caller's bundle, or a new one when none was
      // passed, so the caller's bundle is left unchanged.
      Parcelable contentInfo = (Parcelable) ((ContentInfoAccess) holder.value).unwrap();
      if(bundle == null) {
        bundle = new Bundle();
      } else {
        bundle = new Bundle(bundle);
      }

      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
    }

    ContentInfoAccess content = (ContentInfoAccess) holder.value;
    ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
    ContentInfoBuilder builder;
    // The builder differs only by API level; both receive the same single-item clip, source 2,
    // link URI and extras before toCompat is called.
    if(sdk >= 31) {
      builder = new MultiTypeHolder(clip, 2);
    } else {
      ContentInfoBuilderCompat compat = new ContentInfoBuilderCompat();
      builder = compat;
      compat.clip = clip;
      compat.source = 2;
    }

    builder.setLinkUri(content.getLinkUri());
    builder.setExtras(bundle);
    ContentInfoCompat payload = builder.toCompat();
    // Returns true only when performReceiveContent returns null; any non-null return reports
    // false.
    return ViewContentCompat.performReceiveContent((ReceivingView) this.target, payload) == null;
  }

  @Override
  public void onChanged(Object value) {
    ((StateObserver) this.target).onStateChanged(value);
  }

  @Override
  public Object apply(Object provider) {
    return ((androidx.camera.lifecycle.ProviderTransform) this.target).apply(provider);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type variable is unchecked and erased, so the original throwable, checked or
    // not, is thrown as is; the RuntimeException return type lets callers write throw rethrow(x).
    throw (T) thrown;
  }
}
