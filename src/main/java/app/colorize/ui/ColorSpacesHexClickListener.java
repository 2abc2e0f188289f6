/*
 * Reacts to a click on a hex text view in the color spaces screen by reading the view's text at
 * click time and acting only when it starts with "#". Modes 0 and 1 open the color info display
 * through the screen's fragment manager. Any other mode copies the text to the clipboard, anchored
 * on the window's decor view.
 */
package app.colorize.ui;

import android.view.View;
import android.widget.TextView;

import app.color.ColorUtils;
import wellefen.colorize.ColorSpaces;

public final class ColorSpacesHexClickListener implements View.OnClickListener {
    private final int mode;
    private final ColorSpaces spaces;
    private final TextView view;

    public ColorSpacesHexClickListener(ColorSpaces spaces, TextView view, int mode) {
        this.mode = mode;
        this.spaces = spaces;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String content;
        int defaultIndex;
        switch (mode) {
            case 0:
                defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                content = view.getText().toString();
                // Text without a leading "#" makes the click do nothing in every mode.
                if (content.startsWith("#")) {
                    ColorUtils.showColorInfo(content, spaces.getSupportFragmentManager(), v, spaces);
                }
                return;
            case 1:
                defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                content = view.getText().toString();
                if (content.startsWith("#")) {
                    ColorUtils.showColorInfo(content, spaces.getSupportFragmentManager(), v, spaces);
                }
                return;
            default:
                defaultIndex = ColorSpaces.DEFAULT_SPACE_INDEX;
                content = view.getText().toString();
                // The copy mode shows no message for text without "#"; it simply returns.
                if (content.startsWith("#")) {
                    ColorUtils.copyToClipboard(content, spaces, spaces.getWindow().getDecorView());
                }
        }
    }
}
