// Stand-in for Material's Slider.
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;

public class Slider extends com.google.android.material.slider.BaseSlider {
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
