package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.color.ColorListener;
import stats.StatsHolder;

/**
 * A square View that maps a 256×256 logical area onto its content
 * and converts touch coordinates into logical coordinates for its listener.
 */
public abstract class GridView extends View {

    /**
     * Must also implement ColorListener, because onTouchEvent casts it and would throw
     * ClassCastException otherwise.
     */
    public StatsHolder listener;
    /**  The top-left x coordinate where the image is drawn. */
    public int originX;
    /**  The top-left y coordinate where the image is drawn. */
    public int originY;
    /** The actual rendered image size (before adding padding). */
    public int boardSize;

    /** Maps the 256×256 logical area onto the view. */
    public final Matrix matrix = new Matrix();

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning 0 marks the gradient area; any other value is the colour passed to setColor.
     */
    public abstract int colorAt(int x, int y);

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Scale the 256×256 logical area to boardSize and offset it by the origin
        matrix.reset();
        matrix.setScale(boardSize / 256f, // e.g. scale to 256->200 => factor ~0.78
                boardSize / 256f);
        // Translating after scaling keeps the origin in view pixels rather than in logical units.
        matrix.postTranslate(originX, originY);

    }


    /**
     * Override onMeasure to make the view a square (match width & height).
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int PAD = 12;

        // Sizes are read regardless of the spec mode, so a smaller side under 24 leaves boardSize
        // at zero or below.
        int availableW = MeasureSpec.getSize(widthMeasureSpec);
        int availableH = MeasureSpec.getSize(heightMeasureSpec);

        // Fit a square, padded by PAD on each side, into the smaller dimension
        int viewDim = 0;
        if (availableW > availableH) {
            viewDim = availableH;
            // For example, 500×300 gives viewDim 300, boardSize 276 and origin (112, 12).
            originX = PAD + (availableW - availableH) / 2;
            originY = PAD;
            boardSize = viewDim - 2 * PAD;
        } else {
            viewDim = availableW;
            originX = PAD;
            originY = PAD + (availableH - availableW) / 2;
            boardSize = viewDim - 2 * PAD;
        }
        // The view is the board plus the padding on both sides
        setMeasuredDimension(boardSize + (PAD * 2), boardSize + (PAD * 2));

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        int action = event.getAction();

        // The rendered image occupies [originX..originX+boardSize), in screen coords.
        // Convert that to logical coords [0..256).
        int logicalX = (int) Math.floor((touchX - originX) / boardSize * 256f);
        // For example, boardSize 200, originY 12 and touchY 112 give floor(100 / 200 * 256) = 128.
        // With boardSize 0 the result is infinite, and the int casts land outside the accepted
        // range, or NaN for a touch on the origin itself, which the casts turn into 0.
        int logicalY = (int) Math.floor((touchY - originY) / boardSize * 256f);


        // if inside [0..256) => do color sampling
        if (logicalX >= 0 && logicalX < 256 && logicalY >= 0 && logicalY < 256) {
            int color = colorAt(logicalX, logicalY);
            if (color != 0)
                ((ColorListener) listener).setColor(color, logicalX, logicalY);
            else
                ((ColorListener) listener).onBlankTouch(action, logicalX, logicalY);
            // Consuming the event keeps the rest of the gesture coming here; a press that starts
            // outside gets no later events.
            return true;
        } else return false;
    }

}
