// Stand-in for Material's slider LabelFormatter.
package text;

public interface TextListener {
    /** The slider's label text for a value; the value itself unless a formatter says otherwise. */
    default String getFormattedValue(float value) {
        // Rounds the value. Without a formatter, Material's slider shows a fractional value with
        // two decimals.
        return String.valueOf(Math.round(value));
    }
}
