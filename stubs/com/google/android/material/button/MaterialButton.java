// Stand-in for Material's MaterialButton.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The deferred refresh a posted task runs. */
    public static void refreshState(MaterialButton button) {
        button.refreshDrawableState();
    }
}
