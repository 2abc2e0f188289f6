/*
 * Draws three vertical slider tracks side by side and turns vertical drags on them into channel
 * values from 0 to 255, reporting the resulting RGB color to a ColorChangeListener. setup picks
 * the color space and loads the starting color through loadColor; onMeasure then fixes the bar
 * sizes, track length and touch rectangles; onDraw paints each track and thumb with drawChannel. A
 * touch that starts inside a bar's rectangle selects that channel, and each later move or the
 * final lift goes through updateChannel, which rewrites the stored values, converts them back to a
 * color and calls the listener. The stored values, colorSpace and the measured sizes are state
 * shared by all of these methods, so setup must run before the first draw or touch.
 */
package wellefen.colorize.UI;

import colors.ColorConverter;

import colorpicker.ColorChangeListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import res.ResourceColors;

import wellefen.colorize.R;

/**
 * A view with three bars whose thumbs can be dragged with the finger to change
 * the values of color channels, for example RGB, HSL or grayscale.
 */
public final class ColorPickerView extends View {

    // bar properties
    public int trackLength;
    /**
     * Width in pixels of each drawn track; half of it is the track's corner radius and is added to
     * every bar's left offset.
     */
    public int thumbWidth;
    /**
     * Base spacing unit: tracks start barHeight/2 down, thumbs have radius barHeight/4, bars sit
     * 1.5 barHeights apart and labels are barHeight/2 tall.
     */
    public int barHeight;
    /**
     * Used for the track and then for the label text, so drawChannel resets its shader and color
     * after each track.
     */
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public final Paint colorPaint;
    // bounds of the bars, to find the channel that is touched
    public final int[] leftBounds, topBounds, rightBounds, bottomBounds;
    // channel being dragged, -1 if none
    public int activeChannel;
    // channels state
    public int firstValue;
    /**
     * firstValue, secondValue and thirdValue each hold 0..255; in HSL and HSV the first is hue
     * scaled from 0..360 degrees and the others are scaled from 0..1.
     */
    public int secondValue;
    public int thirdValue;
    /**
     * After setup this is "RGB", "HSL" or "HSV"; its three letters label the bars and an "H"
     * selects the rainbow track.
     */
    public String colorSpace;
    // in grayscale mode all three channels change together
    public boolean grayscale;
    // receives the picked color
    public ColorChangeListener listener;

    /**
     * Bounds hold one slot per bar and stay zero until onMeasure fills them; activeChannel starts
     * at -1 so moves before any press are ignored.
     */
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftBounds = new int[3];
        topBounds = new int[3];
        rightBounds = new int[3];
        bottomBounds = new int[3];
        activeChannel = -1;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Paints one bar at the given left edge: a rounded track from y = barHeight/2 down trackLength
     * pixels, a thumb placed from value, and name as a label under the track. "R", "G" and "B" get
     * their own colors, "H" gets the rainbow on track and thumb so the thumb shows the hue under
     * it, and any other name (S, L, V) gets a gray track with the themed thumb color.
     */
    public final void drawChannel(int value, int left, Canvas canvas, String name) {
        switch(name) {
            case "R":
                trackPaint.setColor(ColorConverter.trackColor(Color.RED));
                thumbPaint.setColor(Color.RED);
                break;
            case "G":
                trackPaint.setColor(ColorConverter.trackColor(Color.GREEN));
                thumbPaint.setColor(Color.GREEN);
                break;
            case "B":
                trackPaint.setColor(ColorConverter.trackColor(Color.BLUE));
                thumbPaint.setColor(Color.BLUE);
                break;
            case "H":
                // The gradient spans exactly the track's vertical extent.
                Shader rainBow = new LinearGradient(
                    left,
                    barHeight >> 1,
                    left + thumbWidth,
                    (barHeight >> 1) + trackLength,
                    GRADIENT_COLORS,
                    null,
                    Shader.TileMode.MIRROR);
                trackPaint.setShader(rainBow);
                thumbPaint.setShader(rainBow);
                break;
            default:
                trackPaint.setColor(Color.DKGRAY);
                thumbPaint.setColor(ResourceColors.getColor(getContext(), R.color.picker_thumb));
        }
        // A corner radius of half the width rounds both ends of the track fully.
        canvas.drawRoundRect(
            left,
            barHeight >> 1,
            left + thumbWidth,
            (barHeight >> 1) + trackLength,
            thumbWidth >> 1,
            thumbWidth >> 1,
            trackPaint);
        // invert y coordinate for bottom to top display
        int top = (255 - value) * trackLength / 256;
        // top inverts value so 255 sits at the track start; with trackLength 512, value 255 gives
        // top 0 and value 0 gives 510, then the center is shifted down by barHeight/2 like the
        // track.
        canvas.drawCircle(
            left + (thumbWidth >> 1),
            top + (barHeight >> 1),
            barHeight >> 2,
            thumbPaint);
        // Clearing both shaders is needed because the S, L and V branches only set colors, so a
        // leftover rainbow shader would still paint the next bar.
        trackPaint.setShader(null);
        thumbPaint.setShader(null);
        trackPaint.setColor(ResourceColors.getColor(getContext(), R.color.picker_thumb));
        trackPaint.setTextSize(barHeight >> 1);
        // The baseline sits barHeight/2 below the end of the track.
        canvas.drawText(
            name,
            left,
            barHeight + trackLength,
            trackPaint);
    }

    /**
     * Top is always 0, so a press above the track start still grabs the bar.
     */
    public final void setBounds(int which, int left, int right, int bottom) {
        leftBounds[which] = left;
        topBounds[which] = 0;
        rightBounds[which] = right;
        bottomBounds[which] = bottom;
    }

    /**
     * Maps a touch y to a value with the inverse of drawChannel's thumb formula, stores it and
     * reports the color, passing done through so the listener can tell the lift from moves. With
     * barHeight 40 and trackLength 512, y 276 becomes 256, 256*256/512 = 128, value 127; y 700
     * becomes 660, giving 330 and value -75, clamped to 0. It divides by trackLength, so onMeasure
     * must have produced a nonzero track.
     */
    public final void updateChannel(int which, int y, boolean done) {
        // subtract thumb height / 2 so there is no overshoot at the top
        y -= barHeight >> 1;
        // A touch above the track start reads as the top, value 255.
        if(y < 0) y = 0;
        // invert y coordinate for bottom to top display
        int value = 255 - (y * 256 / trackLength);
        // clamp values to 0-255 instead of 0-256
        if(value < 0) value = 0;
        // update values for active channel
        if(grayscale) {
            // Grayscale ignores which bar was dragged: all three take the value, giving equal R, G
            // and B.
            firstValue = value;
            secondValue = value;
            thirdValue = value;
        } else {
            switch(which) {
                case 0:
                    firstValue = value;
                    break;
                case 1:
                    secondValue = value;
                    break;
                case 2:
                    thirdValue = value;
                    break;
            }
        }
        // calculate to RGB, notify listener
        switch(colorSpace) {
            // HSL and HSV scale the first value back to 0..360 degrees and the others to 0..1;
            // listener must already be set by setup.
            case "HSL":
                listener.onColorChanged(ColorConverter.hslToColor(
                    firstValue / 255f * 360f,
                    secondValue / 255f,
                    thirdValue / 255f),
                    done);
                break;
            case "HSV":
                listener.onColorChanged(ColorConverter.hsvToColor(
                    firstValue / 255f * 360f,
                    secondValue / 255f,
                    thirdValue / 255f),
                    done);
                break;
            default:
                // RGB and grayscale pass the values straight through as channels.
                listener.onColorChanged(Color.rgb(firstValue, secondValue, thirdValue), done);                
        }
    }

    /**
     * Initialize the color picker.
     *
     * @param color initial rgb color
     * @param mode color space identifier, either "RGB", "GRAY", "HSL" or "HSV"
     * @param listener receives the rgb color picked by the user
     */
    public final void setup(int color, String mode, ColorChangeListener listener) {
        // A null or unknown mode is logged and treated as "RGB". "GRAY" is stored as "RGB" plus
        // the grayscale flag, so the bars are labeled R, G and B. Any other mode clears the flag.
        grayscale = false;
        if(mode != null && (mode.equals("RGB") || mode.equals("HSL") || mode.equals("HSV"))) {
            colorSpace = mode;
        } else {
            if(mode != null && mode.equals("GRAY")) {
                colorSpace = "RGB";
                grayscale = true;
            } else {
                Log.e("ColorPickerView", "invalid argument for setColor: " + mode);
                colorSpace = "RGB";
            }
        }
        // loadColor switches on colorSpace, so it must follow the mode handling above; it does not
        // call the listener.
        loadColor(color);
        this.listener = listener;
    }

    /**
     * Turns an RGB color into the three 0..255 values for the current colorSpace, the reverse of
     * updateChannel's conversion. Every scaled value is truncated: hue 180 gives 127, which
     * updateChannel turns back into about 179.3 degrees.
     */
    public final void loadColor(int color) {
        switch(colorSpace) {
            case "HSL":
                float[] hsl = ColorConverter.colorToHsl(
                    Color.red(color), Color.green(color), Color.blue(color));
                firstValue = (int) (255f * hsl[0] / 360f);
                secondValue = (int) (255f * hsl[1]);
                thirdValue = (int) (255f * hsl[2]);
                break;
            case "HSV":
                float[] hsv = new float[3];
                // Color.RGBToHSV fills hue in degrees and saturation and value in 0..1.
                Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
                firstValue = (int) (255f * hsv[0] / 360f);
                secondValue = (int) (255f * hsv[1]);
                thirdValue = (int) (255f * hsv[2]);
                break;
            default:
                firstValue = Color.red(color);
                secondValue = Color.green(color);
                thirdValue = Color.blue(color);
        }
        // keep the color in its paint
        colorPaint.setColor(color);
    }

    /**
     * Draws nothing until the track is at least barHeight long, which also covers a zero or
     * negative trackLength from a short height. Bar left edges are barHeight/2, 2*barHeight and
     * 3.5*barHeight plus thumbWidth/2; barHeight 40 and thumbWidth 20 give 30, 90 and 150.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // sanity check
        if(trackLength < barHeight) return;
        // draw first bar
        drawChannel(
            firstValue,
            (barHeight >> 1) + (thumbWidth >> 1),
            canvas,
            colorSpace.substring(0,1));
        // draw second bar
        drawChannel(
            secondValue,
            (barHeight << 2 >> 1) + (thumbWidth >> 1),
            canvas,
            colorSpace.substring(1,2));
        // draw third bar
        drawChannel(
            thirdValue,
            (barHeight * 7 >> 1) + (thumbWidth >> 1),
            canvas,
            colorSpace.substring(2,3));
    }

    /**
     * Ignores the width spec, fixing width at 4*barHeight + 2*thumbWidth, and caps the offered
     * height at the preferred height. With barHeight 40, thumbWidth 20 and a preferred track of
     * 400, the preferred height is 40 + 400 + 40 + 20 = 500: an offered 300 leaves trackLength 200
     * and height 300, while an offered 600 becomes 500 with the full 400 track.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Resources resources = getResources();
        // The large_bars resource flag picks between the large and normal dimension pairs.
        if(resources.getBoolean(R.bool.large_bars)) {
            barHeight = resources.getDimensionPixelSize(R.dimen.bar_height_large);
            thumbWidth = resources.getDimensionPixelSize(R.dimen.thumb_width_large);
        } else {
            barHeight = resources.getDimensionPixelSize(R.dimen.bar_height);
            thumbWidth = resources.getDimensionPixelSize(R.dimen.thumb_width);
        }
        // use the preferred track length if there is room for it, else shrink the track to fit
        int preferredLength = resources.getDimensionPixelSize(R.dimen.track_length);
        int preferredHeight = barHeight + preferredLength + thumbWidth * 2 + (barHeight >> 1) ;
        if(height < preferredHeight) {
            trackLength = height - (barHeight + thumbWidth * 2 + (barHeight >> 1));
        } else {
            height = preferredHeight;
            trackLength = preferredLength;
        }
        // fixed width for the three bars
        int width = barHeight * 4 + thumbWidth * 2;
        // add thumbWidth/2 so the entire thumb is drawn in view
        setBounds(
            0,
            thumbWidth / 2 + barHeight / 2 - barHeight / 4,
            thumbWidth / 2 + barHeight / 2 + barHeight / 4,
            trackLength + barHeight);
        // Like bar 0's, each zone is barHeight/2 wide, centered at thumbWidth/2 plus 0.5, 2 or 3.5
        // barHeights, and runs from 0 down to trackLength + barHeight.
        setBounds(
            1,
            thumbWidth / 2 + barHeight * 4 / 2 - barHeight / 4,
            thumbWidth / 2 + barHeight * 4 / 2 + barHeight / 4,
            trackLength + barHeight);
        setBounds(
            2,
            thumbWidth / 2 + barHeight * 7 / 2 - barHeight / 4,
            thumbWidth / 2 + barHeight * 7 / 2 + barHeight / 4,
            trackLength + barHeight);
        // Replaces the size that super.onMeasure recorded.
        setMeasuredDimension(width, height);
    }

    /**
     * Always returns true so the view keeps getting the whole gesture. A press only selects the
     * first bar whose zone holds the point, or -1; moves and the lift then update that bar from y
     * alone, so sliding sideways off the bar keeps control, and only the lift passes done = true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int i = 0;
                int touched = -1;
                while(i <= 2) {
                    if(leftBounds[i] <= x && x <= rightBounds[i]
                        && topBounds [i] <= y && y <= bottomBounds[i]) {
                        touched = i;
                        break;
                    }
                    i++;
                }
                activeChannel = touched;
                break;
            case MotionEvent.ACTION_UP:
                if(activeChannel != -1 && activeChannel <= 2) {
                    updateChannel(activeChannel, (int) event.getY(), true);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(activeChannel != -1 && activeChannel <= 2) {
                    updateChannel(activeChannel, (int) event.getY(), false);
                    invalidate();
                }
                break;
        }
        return true;
    }
    /**
     * Seven opaque colors for the hue track; the first and last are equal, so both track ends show
     * the same color.
     */
    public static final int[] GRADIENT_COLORS = {
        0xffff0000,
        0xffff00ff,
        0xff0000ff,
        0xff00ffff,
        0xff00ff00,
        0xffffff00,
        0xffff0000
    };
}
