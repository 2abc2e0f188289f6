// Stand-in for AndroidX core's AccessibilityNodeProviderCompat platform bridge (pre-API 26).
package app.input;

public class InputConnectionLegacy {
    public final Object compat;

    public InputConnectionLegacy(Object compat) {
        this.compat = compat;
    }
}
