/*
 * Routes capture events by kind: kind 1 fans each completed result out to the repeating callbacks
 * of every attached use case, kind 2 hands it to an image reader for matching with images, and
 * kind 0 reacts only to cancellation by posting a TaskRunnable to the main executor; other
 * combinations do nothing.
 */
package app.media;

import capture.CaptureListener;
import capture.CaptureResultData;
import capture.SessionSettings;

import graph.CaptureGroup;
import graph.TaggedResult;

import helpers.Environment;

import results.CapturedResult;

import support.AttachedUseCase;
import support.ImageReaderWrapper;

public final class SessionStateListener extends CaptureListener {

  public final int kind;
  public final Object target;


  public SessionStateListener(int kind, Object target) {
    super();
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onCaptureCompleted(int captureId, CaptureResultData result) {
    switch(this.kind) {
      case 1:
        for (AttachedUseCase useCase : ((CaptureGroup)this.target).useCases) {
          SessionSettings settings = useCase.sessionSettings;
          for (CaptureListener listener : settings.repeatingConfig.callbacks) {
            listener.onCaptureCompleted(captureId, new TaggedResult(result, settings.repeatingConfig.tags, -1L));
          }
        }

        return;
      case 2:
        ImageReaderWrapper reader = (ImageReaderWrapper)this.target;
        synchronized(reader.lock) {
          // A closed reader drops the result; storing it by timestamp and matching both run under
          // reader.lock, which TaskDispatcher also takes when counting images.
          if(!reader.closed) {
            reader.pendingResults.put(result.timestamp(), new CapturedResult(result));
            reader.matchImages();
          }

          return;
        }
      default:
        return;
    }
  }

  @Override
  public void onCaptureCancelled(int captureId) {
    switch(this.kind) {
      case 0:
        Environment.mainExecutor().execute(new TaskRunnable(0, this));
        return;
      default:
        return;
    }
  }
}
