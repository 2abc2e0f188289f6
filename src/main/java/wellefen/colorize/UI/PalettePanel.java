/*
 * Draws a palette as a square grid of swatches on a GridView board and reports the swatch colour
 * under a board point. Colours come from a built-in or custom palette through selectPalette, or
 * are assigned to colors by other code. Every change must be followed by rebuild, since the
 * swatches are cached in one bitmap that each onDraw scales into the board. A swatch matching
 * setSelectedColor is outlined over the bitmap, and lifting the touch clears that mark.
 */
package wellefen.colorize.UI;

import androidx.preference.PreferenceManager;

import app.color.ColorUtils;
import app.common.ColorComparator;

import colorpicker.GridView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Arrays;

/**
 * A grid of color swatches. Colors are laid out row by row in a square grid of the 256 by 256
 * board, as many columns as the square root of the color count rounded up.
 */
public final class PalettePanel extends GridView {
    /**
     * Opened under the name PreferenceManager.get returns; selectPalette reads "palette_settings"
     * from it.
     */
    public final SharedPreferences preferences;
    /**
     * Empty until a palette is loaded; it then draws as a one-column grid with no swatches.
     */
    public int[] colors = new int[0];
    /**
     * Row of PALETTES last loaded, read by getPaletteName.
     */
    public int selectedIndex;
    /** The color marked in the grid, or null for none. */
    public Integer selectedColor;
    /** Large screens get a 512 pixel picture instead of 256. */
    public boolean largeScreen;
    /** The swatches drawn once per palette; null until onDraw or getPaletteBitmap needs it. */
    public Bitmap cachedBitmap;
    /**
     * Reused by every onDraw so drawing allocates no new Rect.
     */
    public final Rect boardRect = new Rect();
    public final Paint swatchPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint markPaint = new Paint();

    public PalettePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = context.getSharedPreferences(PreferenceManager.get(context), Context.MODE_PRIVATE);
        // The outline strokes the same rectangles the fill covers, giving each swatch a grey
        // border.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
    }

    /**
     * Loads the colors of PALETTES[index]. "custom_palette" reads "palette_settings" as
     * "type|parameters": type "list" is the ";"-joined colors, type "gradient" the ";"-joined stops
     * of a gradient sampled at 16 points.
     */
    public final void selectPalette(int index) {
        selectedIndex = index;
        String type = "list";
        // Built-in rows always use their stored list; only custom_palette can be replaced by the
        // setting.
        String parameters = PALETTES[index][1];
        String settings = preferences.getString("palette_settings", null);
        // indexOf > 0 requires a non-empty type before '|', so a setting such as "|#FF0000" leaves
        // the stored list in use.
        if (PALETTES[index][0].equals("custom_palette") && settings != null && settings.indexOf('|') > 0) {
            type = settings.substring(0, settings.indexOf('|'));
            parameters = settings.substring(settings.indexOf('|') + 1);
        }
        // Example: "gradient|#FF0000;#0000FF" gives two stops sampled into 16 colours, and
        // "list|#FF0000;#00FF00" gives just those two. split returns at least one part, so stops
        // is never empty.
        String[] parts = parameters.split(";");
        int[] stops = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            stops[i] = ColorUtils.parseColorOrDefault(parts[i]);
        // Any type other than "gradient" is read as a list.
        colors = type.equals("gradient") ? sampleGradient(stops, 16) : stops;
        rebuild();
    }

    /** Evenly spaced samples of the gradient through stops; the first and last are the end stops. */
    public static int[] sampleGradient(int[] stops, int count) {
        int[] samples = new int[count];
        for (int i = 0; i < count; i++) {
            // Example with 3 stops and 16 samples: i 5 gives position 0.667, between stops 0 and 1
            // at t 0.667; i 15 gives position 2.
            float position = (float) i / (count - 1) * (stops.length - 1);
            // from is capped at the second-to-last stop, so the last sample lands on the last stop
            // at t 1 instead of past the end; with one stop, from, to and t are all 0 and every
            // sample equals that stop.
            int from = Math.min((int) position, Math.max(stops.length - 2, 0));
            int to = Math.min(from + 1, stops.length - 1);
            float t = position - from;
            int a = stops[from], b = stops[to];
            // Each channel moves from a toward b by t and is rounded; Color.rgb makes the result
            // opaque.
            samples[i] = Color.rgb(
                Color.red(a) + Math.round((Color.red(b) - Color.red(a)) * t),
                Color.green(a) + Math.round((Color.green(b) - Color.green(a)) * t),
                Color.blue(a) + Math.round((Color.blue(b) - Color.blue(a)) * t));
        }
        return samples;
    }

    /** Call after colors changed: the swatch picture is drawn again on next use. */
    public final void rebuild() {
        // colors is public and assigned directly by other code, so the cache cannot notice a
        // change by itself.
        cachedBitmap = null;
    }

    public final void setSelectedColor(Integer color) {
        selectedColor = color;
        // The mark is drawn over the cached bitmap, so the bitmap stays valid and only a redraw is
        // needed.
        invalidate();
    }

    public static void sortColors(int[] colors, ColorComparator comparator) {
        // Sorting with a Comparator needs objects, so the ints are boxed, sorted and copied back;
        // the object sort is stable, so equal colours keep their order.
        Integer[] boxed = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) boxed[i] = colors[i];
        Arrays.sort(boxed, comparator);
        // The caller's array is changed in place; if it is a panel's colors, that panel needs
        // rebuild afterwards.
        for (int i = 0; i < colors.length; i++) colors[i] = boxed[i];
    }

    /** The ";"-joined hex form that "palette_settings" of type "list" holds. */
    public static String encode(int[] colors) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < colors.length; i++) {
            if (i > 0) text.append(';');
            // An empty array gives an empty string.
            text.append(ColorUtils.toHex(colors[i]));
        }
        return text.toString();
    }

    public final int columns() {
        // Example: 9 colours give 3 columns and 10 give 4; an empty palette still gives 1, so
        // nothing divides by zero.
        return Math.max(1, (int) Math.ceil(Math.sqrt(colors.length)));
    }

    /** Returns the swatch color under the board point, or 0 where there is no swatch. */
    @Override
    public final int colorAt(int x, int y) {
        int columns = columns();
        // Board coordinates run 0..255. Example with 3 columns: (100, 200) is row 200*3/256 = 2,
        // column 300/256 = 1, so index 7.
        int index = (y * columns / 256) * columns + x * columns / 256;
        // Cells past the last colour, at the tail of the last row, give 0.
        return index < colors.length ? colors[index] : 0;
    }

    /** The swatch rectangle of index in a picture of the given size, with a small gap around it. */
    public final RectF swatchRect(int index, float size) {
        int columns = columns();
        // The gap is a sixteenth of a cell on every side, e.g. size 256 with 3 columns gives cells
        // of 85.3 and gaps of 5.3.
        float cell = size / columns, gap = cell / 16f;
        // Swatches fill rows left to right, top to bottom: with 3 columns, index 4 is row 1,
        // column 1.
        float left = (index % columns) * cell, top = (index / columns) * cell;
        return new RectF(left + gap, top + gap, left + cell - gap, top + cell - gap);
    }

    public Bitmap getPaletteBitmap() {
        if (cachedBitmap == null) {
            // The picture size is fixed when it is created; swatchRect scales the grid to it.
            int size = largeScreen ? 512 : 256;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < colors.length; i++) {
                RectF rect = swatchRect(i, size);
                swatchPaint.setColor(colors[i]);
                canvas.drawRect(rect, swatchPaint);
                canvas.drawRect(rect, borderPaint);
            }
            // Kept until rebuild, so onDraw only has to scale this bitmap into the board.
            cachedBitmap = bitmap;
        }
        return cachedBitmap;
    }

    public String getPaletteName() {
        // Returns the internal name in column 0, e.g. "sea_palette".
        return PALETTES[selectedIndex][0];
    }

    /**
     * The first swatch holding selectedColor is outlined, white on dark colors and black on light
     * ones as in ColorSpacesPanel.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // originX, originY and boardSize are inherited from GridView; the picture is scaled into
        // that square whatever its own size.
        boardRect.set(originX, originY, originX + boardSize, originY + boardSize);
        canvas.drawBitmap(getPaletteBitmap(), null, boardRect, null);
        if (selectedColor != null) {
            for (int i = 0; i < colors.length; i++) {
                if (colors[i] == selectedColor) {
                    // The rectangle is built in 256 board units and mapped through the inherited
                    // matrix into view coordinates.
                    RectF rect = swatchRect(i, 256f);
                    matrix.mapRect(rect);
                    // Example: pure red gives 255 + 0, below 256, so a white mark; yellow gives
                    // 510 and a black one.
                    markPaint.setColor(Color.red(colors[i]) + Color.green(colors[i]) < 256
                        ? Color.WHITE
                        : Color.BLACK);
                    canvas.drawRect(rect, markPaint);
                    // Only the first matching swatch is marked; later swatches with the same
                    // colour stay unmarked.
                    break;
                }
            }
        }
    }

    /** The mark shows while a swatch is pressed; releasing the touch clears it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched first, and only then does ACTION_UP clear the mark.
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) setSelectedColor(null);
        return handled;
    }

    /**
     * Each row holds a name, ";"-separated hex colors and a kind. The names are listed in the same
     * order in R.array.palettes, which the palette chooser shows.
     */
    public static final String[][] PALETTES = {
        {"gray_palette",
            "#000000;#111111;#222222;#333333;#444444;#555555;#666666;#777777;"
                + "#888888;#999999;#AAAAAA;#BBBBBB;#CCCCCC;#DDDDDD;#EEEEEE;#FFFFFF",
            "gray"},
        {"primary_palette",
            "#FF0000;#00FF00;#0000FF;#00FFFF;#FF00FF;#FFFF00;#000000;#FFFFFF;#808080",
            "rgb"},
        {"web_palette",
            "#000000;#808080;#C0C0C0;#FFFFFF;#800000;#FF0000;#808000;#FFFF00;"
                + "#008000;#00FF00;#008080;#00FFFF;#000080;#0000FF;#800080;#FF00FF",
            "rgb"},
        {"rainbow_palette",
            "#FF0000;#FF7F00;#FFFF00;#7FFF00;#00FF00;#00FF7F;#00FFFF;#007FFF;#0000FF;#7F00FF;"
                + "#FF00FF;#FF007F",
            "rgb"},
        {"pastel_palette",
            "#FFB3BA;#FFDFBA;#FFFFBA;#BAFFC9;#BAE1FF;#D5BAFF;#FFBAF2;#E0E0E0;#C9F2E8",
            "rgb"},
        {"earth_palette",
            "#3B2A1A;#5C4033;#8B5A2B;#A0522D;#C19A6B;#D2B48C;#556B2F;#6B8E23;#808000",
            "rgb"},
        {"sea_palette",
            "#03045E;#023E8A;#0077B6;#0096C7;#00B4D8;#48CAE4;#90E0EF;#ADE8F4;#CAF0F8",
            "rgb"},
        {"custom_palette",
            "#000000;#FFFFFF",
            "rgb"}
        };
}
