// Stand-in for Material's BaseSlider, on a SeekBar (0..android:max, 100 by default); each change goes to b0.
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

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setValue(float value) {
        setProgress(Math.round(value));
    }

    public void setLabelFormatter(TextListener formatter) {
        labelFormatter = formatter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (labelFormatter != null) {
            setContentDescription(labelFormatter.getFormattedValue(progress));
        }
        for (BaseOnChangeListener listener : b0) {
            listener.onSliderChanged(this, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
