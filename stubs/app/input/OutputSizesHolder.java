// Stand-in for AndroidX core's AccessibilityNodeInfoCompat.
package app.input;

public class OutputSizesHolder {
}
