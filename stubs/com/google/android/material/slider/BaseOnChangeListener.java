// Stand-in for Material's slider BaseOnChangeListener.
package com.google.android.material.slider;

public interface BaseOnChangeListener {
    void onSliderChanged(com.google.android.material.slider.BaseSlider slider, float value);
}
