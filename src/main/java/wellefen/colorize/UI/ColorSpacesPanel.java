/*
 * Renders a 256 by 256 hue picker in one of four forms, HSV or HSL as a rectangle or a disc, at a
 * chosen saturation, and tracks a marked point on it. setSaturation regenerates the bitmap for the
 * current colorSpace; updateOutline places the marker from a color or from bitmap coordinates;
 * onDraw paints the bitmap and a ring at the marker through the inherited matrix; getOutlineColor
 * returns the marked color with the panel's saturation applied. colorSpace must be set to one of
 * COLOR_SPACE_NAMES before these run, since they switch on it or call startsWith on it.
 */
package wellefen.colorize.UI;

import colors.ColorConverter;

import colorpicker.GridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

public final class ColorSpacesPanel extends GridView {
    // bitmap generation and color space handling
    public static final String [] COLOR_SPACE_NAMES = {
        "HSB_rectangle",
        "HSB_circle",
        "HSL_rectangle",
        "HSL_circle"};
    /**
     * Assigned by setSaturation; colorAt needs it non-null, onDraw skips drawing while it is null.
     */
    public Bitmap bitmap;
    /**
     * Starts at 1 and is applied to the whole bitmap and to getOutlineColor.
     */
    public float saturation;
    /**
     * updateOutline stores the marker color at saturation 1; null means no ring is drawn and
     * getOutlineColor returns null.
     */
    public Integer outlineColor;
    /**
     * outlineX and outlineY are bitmap coordinates in 0..255, mapped to the screen in onDraw.
     */
    public int outlineX;
    public int outlineY;
    public final Paint outlinePaint;
    public final Paint bitmapPaint;
    public String colorSpace;

    public ColorSpacesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        saturation = 1f;
        outlineColor = null;
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        bitmapPaint = new Paint();
    }

    // Approximates atan2 (in rads) with a polynomial
    public static double atan2Approx(double y, double x) {
        // Folds the angle into the first octant: ratio is min over max of |x| and |y|, in 0..1,
        // and the odd polynomial approximates its arctangent. For x = y = 1, ratio 1 gives about
        // 0.7852 against pi/4 = 0.7854. At the origin both are 0, ratio is 0/0 = NaN and the
        // result is NaN.
        double absX = Math.abs(x);
        double absY = Math.abs(y);
        double ratio = Math.min(absX, absY) / Math.max(absX, absY);
        double ratioSq = ratio * ratio;
        double angle = ((-0.0464964749 * ratioSq + 0.15931422) * ratioSq - 0.327622764) * ratioSq * ratio + ratio;
        // Undo the folding: reflect into the steep octant, mirror for negative x, then take the
        // sign of y; x = -1, y = 0 returns pi.
        if(absY > absX) angle = 1.57079637 - angle;
        if(x < 0) angle = 3.14159274 - angle;
        if(y < 0) return -angle; // negate if in quad III or IV
        else return angle;
    }

    /**
     * Builds a new 256 by 256 ARGB bitmap pixel by pixel with ColorConverter at the given
     * saturation; an unknown name is logged and drawn as the HSV disc.
     */
    public static Bitmap generateBitmap(String colorSpace, float saturation) {
        System.nanoTime();
        Bitmap colorBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        boolean rectangle, HSL;
        // extract a boolean indicating whether this is a rectangle or circle
        // color picker and extract a boolean indicating whether this is the
        // HSV or HSL version
        switch(colorSpace) {
            case "HSB_rectangle":
                rectangle = true;
                HSL = false;
                break;
            case "HSB_circle":
                rectangle = false;
                HSL = false;
                break;
            case "HSL_rectangle":
                rectangle = true;
                HSL = true;
                break;
            case "HSL_circle":
                rectangle = false;
                HSL = true;
                break;
            default:
                rectangle = false;
                HSL = false;
                Log.e("ColorSpacesPanel", "generateColorBitmap: unknown color space: " + colorSpace);
        }
        System.nanoTime();
        // Columns sweep hue 0..360 left to right and rows sweep value or lightness 0..1 top to
        // bottom.
        if(rectangle) { // fill panel with a rectangle HSV | HSL color picker
            for(int y = 0; y < 256; y++) {
                float v = y / 255f;
                for(int x = 0; x < 256; x++) {
                    float hue = x / 255f * 360f,
                        sat = saturation;
                    int color;
                    if(HSL) color = ColorConverter.hslToColor(hue, sat, v);
                    else color = ColorConverter.hsvToColor(hue, sat, v);
                    colorBitmap.setPixel(x, y, color);
                }
            }
        } else { // fill panel with a circular HSV | HSL color picker
            for(int y = 0; y < 256; y++) {
                float v = y / 255f;
                for(int x = 0; x < 256; x++) {
                    // convert screen x and y into polar coordinates
                    float relX = (x / 255f) - 0.5f;
                    float relY = (y / 255f) - 0.5f;
                    float radiusSq = relX * relX + relY * relY;
                    // Only pixels within radius 0.5 of the center, the inscribed disc, are set;
                    // the corners are left unset.
                    if(radiusSq <= 0.25f) {
                        // theta maps the angle to 0..1 for hue, and distance runs from 0 at the
                        // center to 1 at the rim. For x 255, y 127: relX 0.5, relY about -0.002,
                        // theta about 0.4994, hue about 179.8, distance about 1.
                        float theta = (float) ((atan2Approx(relY, relX) + Math.PI) / (2d * Math.PI));
                        float distance = (float) (Math.sqrt(radiusSq) * 2d);
                        int color;
                        // HSL puts lightness 1 at the center and 0 at the rim; HSV puts value 0 at
                        // the center and 1 at the rim.
                        if(HSL) color = ColorConverter.hslToColor(360f * theta, saturation, 1f - distance);
                        else color = ColorConverter.hsvToColor(360f * theta, saturation, distance);
                        colorBitmap.setPixel(x, y, color);
                    }
                }
            }
        }
        return colorBitmap;
    }

    /**
     * Reads straight from the generated bitmap, so setSaturation must have run and x and y must
     * lie in 0..255.
     */
    @Override
    public final int colorAt(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    /**
     * x == -1 means place the marker from color, which must then be non-null; any other x takes
     * (x, y) as bitmap coordinates and derives the color there. Both ways store the color at
     * saturation 1, so the ring follows hue and lightness or value whatever the panel's
     * saturation.
     */
    public final void updateOutline(Integer color, int x, int y) {
        outlineColor = color;
        outlineX = x;
        outlineY = y;
        // extract booleans indicating whether this is a rectangle or a circle
        // color picker + whether this is the HSV or HSL version
        boolean rectangle, HSL;
        switch(colorSpace) {
            case "HSB_rectangle":
                rectangle = true;
                HSL = false;
                break;
            case "HSB_circle":
                rectangle = false;
                HSL = false;
                break;
            case "HSL_rectangle":
                rectangle = true;
                HSL = true;
                break;
            case "HSL_circle":
                rectangle = false;
                HSL = true;
                break;
            default:
                rectangle = false;
                HSL = false;
                Log.e("ColorSpacesPanel", "outlineColor: unknown color space: " + colorSpace);
        }
        // determine coordinates from RGB
        if(x == -1) {
            if(HSL) {
                float[] hsl = ColorConverter.colorToHsl(
                    Color.red(outlineColor), Color.green(outlineColor), Color.blue(outlineColor));
                outlineColor = ColorConverter.hslToColor(hsl[0], 1f, hsl[2]);
                if(rectangle) {
                    // Hue and lightness are scaled to column and row and truncated, as in
                    // generateBitmap's rectangle.
                    outlineX = (int) (255f * hsl[0] / 360f);
                    outlineY = (int) (255f * hsl[2]);
                } else {
                    // Inverse of generateBitmap's disc mapping: hue in degrees back to an angle in
                    // -pi..pi, then cos and sin scaled from -1..1 to 0..255.
                    double theta = (hsl[0] * 2d * Math.PI / 360d) - Math.PI;
                    // HSL distance is 1 - lightness, mirroring the bitmap's lightness of 1 -
                    // distance.
                    double distance = 1f - hsl[2];
                    outlineX = (int) ((Math.cos(theta) * distance + 1d) * 0.5d * 255d);
                    outlineY = (int) ((Math.sin(theta) * distance + 1d) * 0.5d * 255d);
                }
            } else {
                float[] hsv = ColorConverter.colorToHsv(
                    Color.red(outlineColor), Color.green(outlineColor), Color.blue(outlineColor));
                outlineColor = ColorConverter.hsvToColor(hsv[0], 1f, hsv[2]);
                if(rectangle) {
                    outlineX = (int) (255f * hsv[0] / 360f);
                    outlineY = (int) (255f * hsv[2]);
                } else {
                    // Example for HSV hue 0 and value 1: theta is -pi, so outlineX is 0 and
                    // outlineY is 127, the middle of the left edge.
                    double theta = (hsv[0] * 2d * Math.PI / 360d) - Math.PI;
                    double distance = hsv[2];
                    outlineX = (int) ((Math.cos(theta) * distance + 1d) * 0.5d * 255d);
                    outlineY = (int) ((Math.sin(theta) * distance + 1d) * 0.5d * 255d);                    
                }
            }
        }
        // determine color from coordinates
        else {
            // Same formulas as generateBitmap, but with saturation 1.
            if(rectangle) {
                if(HSL) outlineColor = ColorConverter.hslToColor(x / 255f * 360f, 1f, y / 255f);
                else outlineColor = ColorConverter.hsvToColor(x / 255f * 360f, 1f, y / 255f);
            } else {
                float relX = (x) / 255f - 0.5f;
                float relY = (y) / 255f - 0.5f;
                float theta = (float) ((atan2Approx(relY, relX) + Math.PI) / (2d * Math.PI));
                float distance = (float) (Math.sqrt(relY * relY + relX * relX) * 2f);
                if(HSL) outlineColor = ColorConverter.hslToColor(360f * theta, 1f, 1f - distance);
                else outlineColor = ColorConverter.hsvToColor(360f * theta, 1f, distance);
            }
        }
        invalidate();
    }

    /**
     * Re-applies the panel's saturation to the stored full-saturation color by converting it to
     * HSL or HSV and back. A colorSpace starting with "HSL" picks HSL; every other name, the HSB
     * ones included, picks HSV.
     */
    public Integer getOutlineColor() {
        if(outlineColor == null) return null;
        else {
            if(colorSpace.startsWith("HSL")) {
                float[] hsl = ColorConverter.colorToHsl(
                    Color.red(outlineColor),
                    Color.green(outlineColor),
                    Color.blue(outlineColor));
                return ColorConverter.hslToColor(hsl[0], saturation, hsl[2]);
            } else {
                float[] hsv = ColorConverter.colorToHsv(
                    Color.red(outlineColor),
                    Color.green(outlineColor),
                    Color.blue(outlineColor));
                return ColorConverter.hsvToColor(hsv[0], saturation, hsv[2]);
            }
        }
    }

    public float getSaturation() {
        return saturation;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, this.matrix, bitmapPaint);
            if(outlineColor != null) {
                // White when red + green is below 256, else black: pure blue (0, 0, 255) gets
                // white, yellow (255, 255, 0) gets black.
                outlinePaint.setColor(
                    Color.red(outlineColor) + Color.green(outlineColor) < 256
                        ? Color.WHITE
                        : Color.BLACK);
                // For a boardSize of 480 the ring radius is 20.
                int radius = this.boardSize / (8 * 3);
                float[] coords = new float[] {
                    outlineX, outlineY};
                // The marker is in bitmap coordinates, so it goes through the same matrix as the
                // bitmap to land on the drawn pixel.
                this.matrix.mapPoints(coords);
                canvas.drawCircle(
                    coords[0],
                    coords[1],
                    radius,
                    outlinePaint);
            }
        }
    }

    /**
     * Each call rebuilds all 65,536 pixels on the calling thread before redrawing.
     */
    public void setSaturation(float value) {
        saturation = value;
        bitmap = generateBitmap(colorSpace, value);
        invalidate();
    }
}
