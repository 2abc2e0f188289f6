/*
 * Drops one reference on a SharedSurface when run; kind 1 skips a null surface, while kind 0 and
 * every other kind call releaseReference directly, so a null target throws NullPointerException.
 */
package app.media;

import capture.SharedSurface;

public final class ReleaseRunnable implements Runnable {

  public final int kind;
  public final SharedSurface target;

  public ReleaseRunnable(SharedSurface surface, int kind) {
    this.kind = kind;
    this.target = surface;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        this.target.releaseReference();
        return;
      case 1:
        SharedSurface surface = this.target;
        if(surface != null) {
          surface.releaseReference();
        }

        return;
    }

    this.target.releaseReference();
  }
}
