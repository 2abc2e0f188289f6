// Stand-in for Material's BaseSlider, on a SeekBar (0..android:max, 100 by default); each change of its float value goes to its change listeners.
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.google.android.material.slider.BaseOnChangeListener;

import java.util.ArrayList;

import text.TextListener;

public class BaseSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /** The change listeners. */
    public final ArrayList<BaseOnChangeListener> changeListeners = new ArrayList<>();
    private TextListener labelFormatter;
    private float value;

    public BaseSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** The value stays as given (the bar shows it rounded); a change is told to the listeners. */
    public void setValue(float value) {
        // A value outside the range is kept in this stub, while the bar clamps its progress;
        // Material throws IllegalStateException for a value outside valueFrom..valueTo.
        if (value == this.value) return;
        this.value = value;
        setProgress(Math.round(value));
        changed();
    }

    public void setLabelFormatter(TextListener formatter) {
        labelFormatter = formatter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            value = progress;
            changed();
        }
    }

    private void changed() {
        if (labelFormatter != null) {
            setContentDescription(labelFormatter.getFormattedValue(value));
        }
        for (BaseOnChangeListener listener : changeListeners) {
            listener.onSliderChanged(this, value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
