/*
 * Shows a horizontal gradient built from a list of stop colors, with the stops drawn as small
 * squares along the top of the board and the gradient preview below them. Stop colors come from
 * GRADIENTS or from one saved preference string: loadColors parses them, buildBitmap recolors
 * stopPaints and interpolates the colors into a 256 by 256 bitmap, and saveColors writes them
 * back. loadColors and saveColors also tell the inherited listener, which must be a ColorListener,
 * whether to dither. stopPaints must be assigned with at least one paint per stop before
 * buildBitmap or onDraw run.
 */
package wellefen.colorize.UI;

import colors.ColorConverter;

import androidx.preference.PreferenceManager;

import colorpicker.GridView;

import app.color.ColorListener;

import app.color.ColorUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

public final class GradientPanel extends GridView {
    /**
     * Null until buildBitmap; every column holds a single color.
     */
    public Bitmap gradientBitmap;
    public final Rect previewRect;
    /**
     * Holds the "gradient_settings" string, one key shared by every preset.
     */
    public final SharedPreferences prefs;
    public final Paint whitePaint;
    /**
     * One paint per stop; buildBitmap sets their colors and its length decides how many squares
     * onDraw draws.
     */
    public Paint[] stopPaints;
    public final Paint borderPaint;
    /**
     * Index into GRADIENTS; 15 is custom_gradient, the entry the dithering checks single out.
     */
    public int selectedIndex;

    public GradientPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = context.getSharedPreferences(
            PreferenceManager.get(context),
            Context.MODE_PRIVATE);
        // paint for the icons drawn on the color stops
        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(1f);
        previewRect = new Rect();
    }

    @Override
    public final int colorAt(int x, int y) {
        // Rows above 64 belong to the stop strip and return 0; below, each column is uniform, so
        // only x decides the color.
        if(y < 64) return 0;
        return gradientBitmap.getPixel(x, y);
    }

    /**
     * Saved colors, when present, replace the preset whatever selectedIndex is, so dithering ends
     * up on only for saved colors under a non-custom index. For preset 0 with nothing saved, the
     * result is the three colors of its string and dithering off.
     */
    public final int[] loadColors() {
        /**
         * Load colors for the current gradient from preferences if saved
         * colors exist, otherwise from defaults.
         */
        String colorsString = GRADIENTS[selectedIndex][1];
        boolean dither = true;
        /**
         * Load colors saved by the user if any
         */
        String customColors = prefs.getString("gradient_settings", null);
        if(customColors != null) {
            colorsString = customColors;
            /**
             * The custom gradient turns dithering off
             */
            if(selectedIndex == 15) {
                dither = false;
            }
        } else {
        /**
         * Without saved colors dithering is off
         */
            dither = false;
        }
        ((ColorListener) this.listener).setDithering(dither);
        /**
         * Convert the string of hex colors to an array of colors
         */
        String[] colorStrings = colorsString.split(";");
        int[] colors = new int[colorStrings.length];
        for(int i = 0; i < colorStrings.length; i++) {
            colors[i] = ColorUtils.parseColorOrDefault(colorStrings[i]);
        }
        return colors;
    }

    /**
     * Writes colors in the ';'-separated form loadColors splits, with no trailing separator, under
     * the key shared by all presets; apply() saves in the background. Dithering turns on unless
     * the custom preset is selected.
     */
    public final void saveColors(int[] colors) {
        /**
         * Save colors
         */
        StringBuilder colorsString = new StringBuilder();
        for(int i = 0; i < colors.length; i++) {
            colorsString.append(ColorUtils.toHex(colors[i]));
            if(i < colors.length - 1) {
                colorsString.append(";");
            }
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(
            "gradient_settings",
            colorsString.toString());
        editor.apply();
        ((ColorListener) this.listener).setDithering(
            this.selectedIndex == 15 ? false : true);
    }

    /**
     * Interpolates R, G and B linearly across x in colors.length - 1 ranges of cellSize pixels and
     * fills each column with its color. It needs at least two colors, since cellSize divides by
     * length - 1. With three colors cellSize is 128, ranges start at x 0 and 128, and x 255 ends
     * one step short of the last color.
     */
    public final void buildBitmap(int[] colors) {
        /**
         * update paints
         */
        for(int i = 0; i < colors.length; i++) {
            this.stopPaints[i].setColor(colors[i]);
        }
        /**
         * Create and draw on bitmap
         */
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // Integer division can leave a tail: with six colors cellSize is 51, the last range starts
        // at 204 and x 255 lands exactly on the final color; once the last range has started, the
        // steps simply continue.
        int cellSize = 256 / (colors.length - 1);
        float red = 0f, green = 0f, blue = 0f;
        float redStep = 0f, greenStep = 0f, blueStep = 0f;
        int nextStop = 0; // pixel where the next color range starts
        int colorIndex = 0; // color index to interpolate from
        int x = 0;
        while(x < 256) {
            /**
             * at the start of a range, interpolate from the color at
             * colorIndex to the next color over cellSize pixels
             */
            if(x == nextStop && colorIndex < colors.length - 1) {
                /**
                 * update interpolation rgb channels for the new range
                 * defined by cellSize
                 */
                red = Color.red(colors[colorIndex]);
                // Steps are floats, so red from 0 to 255 over 128 pixels adds about 1.99 per pixel
                // and the cast truncates each value.
                redStep = (Color.red(colors[colorIndex + 1]) - red)
                    / cellSize;
                green = Color.green(colors[colorIndex]);
                greenStep = (Color.green(colors[colorIndex + 1]) - green)
                    / cellSize;
                blue = Color.blue(colors[colorIndex]);
                blueStep = (Color.blue(colors[colorIndex + 1]) - blue)
                    / cellSize;
                // advance to the next range
                nextStop += cellSize;
                colorIndex++;
            }
            // calculate color @current-pixel from interpolation data
            int color = (255 << 24) | (int) red << 16
                | (int) green << 8
                | (int) blue;
            // Every row of a column gets the same color, which colorAt relies on.
            for(int y = 0; y < 256; y++) {
                bitmap.setPixel(x, y, color);
            }
            // increment interpolation data
            red += redStep;
            green += greenStep;
            blue += blueStep;
            x++;
        }
        gradientBitmap = bitmap;
    }

    public Bitmap getGradientBitmap() {
        return gradientBitmap;
    }

    public String getGradientName() {
        return GRADIENTS[selectedIndex][0];
    }

    /**
     * The preview covers the board below its top quarter; stop squares are boardSize/8 on a side
     * along the top, spaced so the first touches the left edge and the last the right edge. With
     * boardSize 512 and five stops, cells are 64, xStep is 112 and the lefts are 0, 112, 224, 336
     * and 448.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.previewRect.set(
            this.originX,
            this.originY + this.boardSize * 64 / 256,
            this.originX + this.boardSize,
            this.originY + this.boardSize);
        if(gradientBitmap != null) {
            canvas.drawBitmap(gradientBitmap, null, previewRect, null);
        }
        /**
         * Draw the color stops
         */
        int cellWidth = this.boardSize * 32 / 256;
        int cellHeight = this.boardSize * 32 / 256;
        Path eyeDropper = ColorConverter.parsePath("M5.5 22v4.8h4.4l12.8-12.8l-4.4-4.4zM26.5 10v-1.6l-2.7-2.7h-1.6l-2.16 2.16l4.4 4.4z");
        // The icon is moved into screen space once by the inherited matrix, then shifted by xStep
        // after each square so each copy sits on the next stop.
        eyeDropper.transform(this.matrix);
        final int cellCount = stopPaints.length;
        float xStep = (float) (this.boardSize - cellWidth)
            / (cellCount - 1);
        for(int i = 0; i < cellCount; i++) {
            canvas.drawRect(
                this.originX + (xStep * i),
                this.originY,
                this.originX + (xStep * i) + cellWidth,
                this.originY + cellHeight,
                this.stopPaints[i]);
            // The gray border is drawn over the fill.
            canvas.drawRect(
                this.originX + (xStep * i),
                this.originY,
                this.originX + (xStep * i) + cellWidth,
                this.originY + cellHeight,
                this.borderPaint);
            canvas.drawPath(eyeDropper, this.whitePaint);
            eyeDropper.offset(xStep, 0f);
        }
    }

    /**
     * Each row is a name key, the ';'-separated default stop colors and a mode string; index 15 is
     * the custom entry.
     */
    public static final String[][] GRADIENTS = {
        {"warm_gradient",
            "#00FF00;#FFFF00;#FF0000",
            "rgb"},
        {"cold_gradient",
            "#FF00FF;#0000FF;#00FFFF",
            "rgb"},
        {"sunrise_gradient",
            "#E04000;#FFEA00",
            "rgb"},
        {"seascape_gradient",
            "#E0F0E0;#5CB0EA",
            "rgb"},
        {"rainbow_gradient",
            "#FF0000;#FF7F00;#FFFF00;#00FF00;#0000FF;#9400D0",
            "rgb"},
        {"pastel_gradient",
            "#FF8080;#FFFD80;#80FF80;#8080FF;#DA80FF",
            "rgb"},
        {"deep_waters_gradient",
            "#00C0D0;#162070",
            "rgb"},
        {"green_gradient",
            "#20D060;#272D27",
            "rgb"},
        {"cloudy_sky_gradient",
            "#80B7BE;#D2F3F0",
            "rgb"},
        {"sunset_gradient",
            "#F0AE4A;#D0495A",
            "rgb"},
        {"lavender_gradient",
            "#E6E6FA;#AFAFEE",
            "rgb"},
        {"red_gradient",
            "#F02020;#202020",
            "rgb"},
        {"earthy_gradient",
            "#8B4010;#F0A060",
            "rgb"},
        {"neon_gradient",
            "#00FF00;#00FAA0;#00CED0;#2090FF;#FF1490",
            "rgb"},
        {"gray_gradient",
            "#000000;#FFFFFF",
            "gray"},
        {"custom_gradient",
            "#000000;#FFFFFF",
            "rgb"}
        };
}
