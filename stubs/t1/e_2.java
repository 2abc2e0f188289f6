// Stand-in for Material's BaseSlider, on a SeekBar (0..android:max, 100 by default); each change of its float value goes to b0.
package t1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.google.android.material.slider.BaseOnChangeListener;

import java.util.ArrayList;

import text.TextListener;

public class e_2 extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /** The change listeners. */
    public final ArrayList<BaseOnChangeListener> b0 = new ArrayList<>();
    private TextListener labelFormatter;
    private float value;

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** The value stays as given (the bar shows it rounded); a change is told to the listeners. */
    public void setValue(float value) {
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
        for (BaseOnChangeListener listener : b0) {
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
