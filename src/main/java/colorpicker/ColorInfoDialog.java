/*
 * Builds an alert dialog describing one color taken from the fragment's arguments. It reads the
 * color int and its name, formats the color as hex RGB, HSL, HSB and CIE-Lab text, and writes each
 * string into a freshly inflated layout. The layout becomes the alert's content, with an icon
 * tinted in the same color, a cancel button and a copy button. The formatted strings are also kept
 * in public fields, and the copy button's listener is given this fragment. The static showing flag
 * is cleared when the fragment is destroyed.
 */
package colorpicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import app.colorize.ui.DialogActionListener;
import dialog.AlertDialogBuilder;
import colors.ColorConverter;
import colorspace.LabConverter;
import dialogs.AlertParams;
import dialogs.DialogFragmentBase;
import resources.DrawableLoader;
import wellefen.colorize.R;

/**
 * A dialog that shows the color passed in its arguments as RGB, HSL, HSB and CIE-Lab values.
 */
public final class ColorInfoDialog extends DialogFragmentBase {

    /** A flag indicating the visibility of the dialog. */
    public static boolean sShowing = false;

    public String hslText, hsbText, labText, title, rgbText;



    @Override
    public final Dialog onCreateDialog() {
        // The default 0xFFFF0000 is opaque red, which matches the "Red" default used for the name
        // below.
        int color = arguments.getInt("color", 0xFFFF0000);
        title = getString(R.string.color__name__) + ": " + arguments.getString("colorName", "Red");
        arguments.getString("href", "");
        // The inflater gets no parent and does not attach, because the view is handed to the alert
        // params as the dialog's content view.
        View colorInfoView = getActivity()
            .getLayoutInflater()
            .inflate(
                R.layout.dialog_colorinfo,
                null,
                false);
        rgbText = "RGB (Hex): ".concat(ColorUtils.toHex(color));
        TextView tvRgb = colorInfoView.findViewById(R.id.rgbhexText);
        tvRgb.setText(rgbText);

        // ---------------------
        // HSL
        // ---------------------
        float[] hsl = ColorConverter.colorToHsl(
            Color.red(color),
            Color.green(color),
            Color.blue(color));
        int hDegHsl = (int) hsl[0];
        // The casts truncate toward zero, so a saturation of 0.456 becomes 45, not 46.
        int sPercentHsl = (int) (hsl[1] * 100);
        int lPercentHsl = (int) (hsl[2] * 100);
        TextView tvHsl = colorInfoView.findViewById(R.id.hslText);
        hslText = "HSL: " + hDegHsl + "° / " + sPercentHsl + "% / " + lPercentHsl + "%";
        tvHsl.setText(hslText);

        // ---------------------
        // HSB
        // ---------------------
        float[] hsb = new float[3];
        // Color.colorToHSV fills hue in degrees 0..360 and saturation and value in 0..1; the HSV
        // value is shown here as HSB brightness.
        Color.colorToHSV(color, hsb);
        int hDegHsb = (int) hsb[0];
        int sPercentHsb = (int) (hsb[1] * 100);
        int bPercentHsb = (int) (hsb[2] * 100);
        TextView tvHsb = colorInfoView.findViewById(R.id.hsbText);
        hsbText = "HSB: " + hDegHsb + "° / " + sPercentHsb + "% / " + bPercentHsb + "%";
        tvHsb.setText(hsbText);

        // set title
        TextView tvTitle = colorInfoView.findViewById(R.id.titleText);
        tvTitle.setText(title);

        // Lab info
        TextView labTv = colorInfoView.findViewById(R.id.labText);
        // This zeroed array is passed to rgbToLab, and its L, a and b entries are read when the
        // text is formatted.
        double[] labArr = {0,0,0};
        LabConverter.rgbToLab(
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                labArr
        );
        // String.format uses the default locale, so the decimal separator can be a comma; L keeps
        // one decimal, and a and b keep two.
        labText = String.format("CIE-Lab: %.1f / %.2f / %.2f", labArr[0], labArr[1], labArr[2]);
        labTv.setText(labText);

        Drawable drawable = DrawableLoader.load(requireContext(), R.drawable.ic_color_lens_24px);
        // The tint applies to the loaded drawable, so the dialog icon shows the described color.
        drawable.setTint(color);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext());
        AlertParams params = alertDialogBuilder.params;
        params.title = params.context.getText(R.string.color_details);
        params.view = colorInfoView;
        params.icon = drawable;
        params.negativeButtonText = params.context.getText(android.R.string.cancel);
        // The copy listener receives this fragment, whose public text fields hold the RGB, HSL,
        // HSB and Lab strings built above.
        DialogActionListener copyListener = new DialogActionListener(2, this);
        params.positiveButtonText = params.context.getText(R.string.copy);
        params.positiveButtonListener = copyListener;
        return  alertDialogBuilder.create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag is static, so resetting it here affects every instance of this dialog.
        sShowing = false;
    }

}
