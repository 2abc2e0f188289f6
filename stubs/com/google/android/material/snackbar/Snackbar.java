// Stand-in for Material's Snackbar, shown as a Toast with the same text.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final Context context;
    private final CharSequence text;
    private final int duration;

    private Snackbar(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view.getContext(), text, duration);
    }

    public void show() {
        // Any duration but LENGTH_SHORT becomes a long toast in this stub; Material's
        // LENGTH_INDEFINITE bar stays until dismissed.
        Toast.makeText(context, text, duration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
