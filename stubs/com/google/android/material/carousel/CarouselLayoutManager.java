// Stand-in for Material's CarouselLayoutManager (only the deferred refresh a posted task runs).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    /** Refreshes the keylines; nothing to refresh here. */
    public void refreshKeylineState() {
    }
}
