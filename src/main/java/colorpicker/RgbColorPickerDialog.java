/*
 * A dialog that shows a ColorPickerView set to a starting color in RGB or GRAY mode, a preview
 * image and a cancel button. The picker is set up with a ClickCallback bound to this dialog and
 * the preview view, with code 8. The preview is painted with the starting color once at creation.
 */
package colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import app.colorize.ui.ButtonClickListener;
import app.media.ClickCallback;
import dialogs.AppCompatDialogBase;

import wellefen.colorize.UI.ColorPickerView;
import wellefen.colorize.R;

/**
 * A dialog hosting a ColorPickerView with a color preview and a cancel button.
 */
public final class RgbColorPickerDialog extends AppCompatDialogBase {

    public final ColorChangeListener listener;
    public final boolean grayMode;
    public final String title;

    /**
     * Holds the starting color; it is public and not final, unlike the other fields.
     */
    public int color;

    public RgbColorPickerDialog(final Context context, final int color, final String title, final boolean grayMode, final ColorChangeListener listener) {
        super(context, 0);
        Log.d("ColorPickerDialog", "RGBColorPickerDialog constructor");
        this.listener = listener;
        this.color = color;
        this.title = title;
        this.grayMode = grayMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ColorPickerDialog", "onCreate");
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_rgb_picker);

        getWindow()
            .getDecorView()
            .setBackgroundResource(R.drawable.dialog_bg);

        final ColorPickerView picker = findViewById(R.id.colorPickerView);
        // The preview view goes to the picker's callback and is also painted directly with the
        // starting color below.
        final ImageView previewView = findViewById(R.id.colorPreviewImage);

        // Initialize with the current color (0xFFRRGGBB)
        picker.setup(color, grayMode ? "GRAY" : "RGB", new ClickCallback(
            this, previewView, 8));

        // Show initial preview
        previewView.setBackgroundColor(color);

        final Button cancelButton = findViewById(R.id.cancelButton);
        // The cancel handler is a ButtonClickListener with code 4, bound to this dialog.
        cancelButton.setOnClickListener(new ButtonClickListener(4, this));

        setTitle(this.title);
    }
}
