// Stand-in for AndroidX core's AccessibilityNodeProviderCompat platform bridge (pre-API 26).
package app.input;

public class InputConnectionLegacy {
    public InputConnectionLegacy(Object compat) {
    }
}
