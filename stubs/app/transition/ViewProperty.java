// Stand-in for AndroidX Transition's ViewUtils properties (transition alpha, clip bounds).
package app.transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewProperty extends Property<View, Object> {
    // 5: transition alpha, 6: clip bounds
    private final int role;

    public ViewProperty(Class type, String name, int role) {
        super(type, name);
        this.role = role;
    }

    @Override
    public Object get(View view) {
        return role == 5 ? (Object) view.getTransitionAlpha() : view.getClipBounds();
    }

    @Override
    public void set(View view, Object value) {
        if (role == 5) view.setTransitionAlpha((Float) value);
        else view.setClipBounds((Rect) value);
    }
}
