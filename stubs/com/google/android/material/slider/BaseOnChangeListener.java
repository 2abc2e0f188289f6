// Stand-in for Material's slider BaseOnChangeListener.
package com.google.android.material.slider;

public interface BaseOnChangeListener {
    void onSliderChanged(t1.e_2 slider, float value);
}
