// Stand-in for AndroidX core's AccessibilityNodeProviderCompat platform bridge (API 26+).
package app.input;

public class InputConnectionApi26 extends InputConnectionLegacy {
    public InputConnectionApi26(Object compat) {
        super(compat);
    }
}
