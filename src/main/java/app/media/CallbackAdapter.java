/*
 * Handles a value according to kind, casting target to the type each case expects: kind 0 only
 * null-checks its stage and runs Threads.checkMainThread, kind 1 pushes a recomputed rotation to
 * each output edge, kind 2 releases an optional surface handle, and any other kind completes a
 * FutureCompleter with the value as a SurfaceResult.
 */
package app.media;

import capture.SurfaceHandle;

import consumers.ValueConsumer;

import futures.FutureCompleter;

import java.util.Map;
import java.util.Set;

import processing.OutputEdge;
import processing.RotationUpdate;

import support.Logger;
import support.RotationInfo;
import support.SurfaceResult;

import transform.OutputConfig;

import utils.Rotations;
import utils.Threads;

public final class CallbackAdapter implements ValueConsumer {
  public final int kind;
  public final Object target;


  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    switch(this.kind) {
      case 0:
        ProcessingRequest request = (ProcessingRequest)value;
        CaptureStage stage = (CaptureStage)this.target;
        stage.getClass();
        Threads.checkMainThread();
        return;
      case 1:
        RotationInfo rotation = (RotationInfo)value;

        for (Map.Entry entry : (Set<Map.Entry>) ((Map)this.target).entrySet()) {
          // Each output's rotation is the reported degrees minus its rotationOffset, negated when
          // mirrored, then normalized: degrees 90 with offset 180 gives -90, or 90 for a mirrored
          // output, before Rotations.normalize is applied.
          int degrees = rotation.degrees - ((OutputConfig)entry.getKey()).rotationOffset;
          if(((OutputConfig)entry.getKey()).mirrored) {
            degrees = -degrees;
          }

          int normalized = Rotations.normalize(degrees);
          OutputEdge edge = (OutputEdge)entry.getValue();
          edge.getClass();
          Threads.runOnMain(new RotationUpdate(edge, normalized, -1));
        }

        return;
      case 2:
        SurfaceResult result = (SurfaceResult)value;
        Logger.debug("SurfaceViewImpl", "Safe to release surface.");
        SurfaceHandle handle = (SurfaceHandle)this.target;
        if(handle != null) {
          handle.release();
        }

        return;
      default:
        ((FutureCompleter)this.target).complete((SurfaceResult)value);
    }
  }
}
