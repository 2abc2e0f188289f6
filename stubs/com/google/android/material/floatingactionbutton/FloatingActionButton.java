// Stand-in for Material's FloatingActionButton: the normal size, 56 dp square, with its art centred.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int inset = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(inset, inset, inset, inset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        // Each side is resolved alone in this stub; Material's button uses the smaller side for
        // both, staying square.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
