/*
 * Static wrappers around window inset, window and attribute-inspection calls that exist only from
 * SDK 29: WindowInsets.Builder, Window.setStatusBarContrastEnforced and
 * View.saveAttributeDataForStyleable. Each method makes exactly one platform call, so callers must
 * check the SDK level before reaching them.
 */
package app.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import wellefen.colorize.R;

public abstract class WindowInsetsUtils {

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets mandatorySystemGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets tappableElementInsets) {
        builder.setTappableElementInsets(tappableElementInsets);
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilderFrom(WindowInsets insets) {
        // Starts from the given insets, so only the fields set afterwards change.
        return new WindowInsets.Builder(insets);
    }

    public static void disableStatusBarContrast(Window window) {
        // Turns off the contrast the system would otherwise enforce behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void saveCoordinatorAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
        // Attribute data is saved with coordinatorLayoutStyle as the default style attribute and
        // no default style resource.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
    public static void saveViewPagerAttributes(ViewPager2 layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
        // ViewPager2 passes 0 for both, so no default style attribute or resource is recorded.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 0, 0);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
}
