/*
 * Converts between packed sRGB colours and HSL or HSV, derives a half-transparent track colour,
 * and turns a subset of SVG path data into an android Path. hslToColor and hsvToColor both reduce
 * their input to a hue, a chroma and a lightness offset and share fromChroma to build the colour,
 * while the reverse conversions share hue. parsePath splits the string with PATH_TOKEN and then
 * walks the tokens, keeping the current command, the pen position and the start of the subpath.
 */
package colors;

import android.graphics.Color;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colour maths: hue in degrees, saturation, lightness and value in 0..1, channels in 0..255.
 */
public final class ColorConverter {

    /**
     * A token is either one letter or one number with optional sign, fraction and exponent, so
     * "l12.8-12.8" yields "l", "12.8", "-12.8"; separators are never matched and drop out.
     */
    public static final Pattern PATH_TOKEN =
        Pattern.compile("[A-Za-z]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /** Hue wraps, so 430 is 70 and -30 is 330; saturation and lightness are clamped to 0..1. */
    public static int hslToColor(float h, float s, float l) {
        s = clamp(s);
        l = clamp(l);
        // Example: h 120, s 1, l 0.5 give chroma 1 and offset 0, which fromChroma turns into pure
        // green (0, 255, 0).
        float c = (1f - Math.abs(2f * l - 1f)) * s;
        return fromChroma(h, c, l - c / 2f);
    }

    /** Hue wraps, so 430 is 70 and -30 is 330; saturation and value are clamped to 0..1. */
    public static int hsvToColor(float h, float s, float v) {
        v = clamp(v);
        float c = v * clamp(s);
        // Example: h 0, s 0.5, v 1 give chroma 0.5 and offset 0.5, which is (255, 128, 128) after
        // rounding 127.5 up.
        return fromChroma(h, c, v - c);
    }

    /** Returns {hue 0..360 (exclusive), saturation, lightness}. */
    public static float[] colorToHsl(int r, int g, int b) {
        float max = Math.max(r, Math.max(g, b)) / 255f, min = Math.min(r, Math.min(g, b)) / 255f;
        float d = max - min, l = (max + min) / 2f;
        // Greys have d 0 and get saturation 0; the check also keeps black and white, where the
        // divisor is 0, from dividing 0 by 0.
        return new float[] {hue(r, g, b), d == 0f ? 0f : d / (1f - Math.abs(2f * l - 1f)), l};
    }

    /** Returns {hue 0..360 (exclusive), saturation, value}. */
    public static float[] colorToHsv(int r, int g, int b) {
        float max = Math.max(r, Math.max(g, b)) / 255f, min = Math.min(r, Math.min(g, b)) / 255f;
        // max 0 is black, which gets saturation 0 instead of a division by zero.
        return new float[] {hue(r, g, b), max == 0f ? 0f : (max - min) / max, max};
    }

    /** The track of a channel bar: the channel's colour at half opacity. */
    public static int trackColor(int color) {
        // Keeps the RGB bits and sets alpha to 0x80, e.g. 0xFF2196F3 becomes 0x802196F3.
        return (color & 0xFFFFFF) | 0x80000000;
    }

    /**
     * Builds a Path from SVG path data with the commands M, L, H, V (absolute), m, l, h, v
     * (relative) and Z/z. Numbers may be separated by spaces, commas or a sign, as in "l12.8-12.8".
     */
    public static Path parsePath(String data) {
        ArrayList<String> tokens = new ArrayList<>();
        Matcher matcher = PATH_TOKEN.matcher(data);
        while (matcher.find()) tokens.add(matcher.group());
        Path path = new Path();
        float x = 0f, y = 0f, startX = 0f, startY = 0f;
        // Numbers before any letter are taken as a move, as if the data began with M.
        char command = 'M';
        // Example: "M10 10 h5 v5 z" moves to (10,10), draws to (15,10) and (15,15), then closes
        // back to (10,10).
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                if (command == 'Z' || command == 'z') {
                    path.close();
                    // After a close the pen returns to the subpath start, so a following relative
                    // command is measured from there.
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean relative = Character.isLowerCase(command);
            float value = Float.parseFloat(token);
            switch (Character.toUpperCase(command)) {
                case 'H':
                    x = relative ? x + value : value;
                    break;
                case 'V':
                    y = relative ? y + value : value;
                    break;
                case 'M':
                case 'L':
                    // M and L take a pair, so the next token is consumed as y; a missing one
                    // throws IndexOutOfBoundsException.
                    float second = Float.parseFloat(tokens.get(++i));
                    x = relative ? x + value : value;
                    y = relative ? y + second : second;
                    break;
                default:
                    // Other letters, such as C or A, throw only once a number follows them.
                    throw new IllegalArgumentException("unsupported path command: " + command);
            }
            if (command == 'M' || command == 'm') {
                path.moveTo(x, y);
                startX = x;
                startY = y;
                // further pairs after a move are lines
                command = relative ? 'l' : 'L';
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    public static float clamp(float f) {
        return f < 0f ? 0f : Math.min(f, 1f);
    }

    /** Hue in degrees 0..360 (exclusive); 0 for greys. */
    public static float hue(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b)), d = max - Math.min(r, Math.min(g, b));
        if (d == 0) return 0f;
        float h;
        // Before scaling, the result places the hue among six sectors: a red maximum gives -1..1,
        // a green one 1..3, a blue one 3..5.
        if (max == r) h = (float) (g - b) / d;
        else if (max == g) h = (float) (b - r) / d + 2f;
        else h = (float) (r - g) / d + 4f;
        h *= 60f;
        // Example: (255, 0, 128) gives (0 - 128) / 255 * 60, about -30.1, which wraps to 329.9.
        return h < 0f ? h + 360f : h;
    }

    /** The colour of hue h (degrees, wrapped) with chroma c and the offset m added to each channel. */
    public static int fromChroma(float h, float c, float m) {
        // The double modulo wraps negatives into 0..360 before dividing into sectors, e.g. -30
        // becomes 330, a sector value of 5.5.
        h = (h % 360f + 360f) % 360f / 60f;
        // x is the middle channel before the offset: at 5.5 it is 0.5 c.
        float x = c * (1f - Math.abs(h % 2f - 1f));
        float r, g, b;
        // % 6 keeps the case in 0..5; sector 5 takes the default branch.
        switch ((int) h % 6) {
            case 0: r = c; g = x; b = 0f; break;
            case 1: r = x; g = c; b = 0f; break;
            case 2: r = 0f; g = c; b = x; break;
            case 3: r = 0f; g = x; b = c; break;
            case 4: r = x; g = 0f; b = c; break;
            default: r = c; g = 0f; b = x;
        }
        // m raises all channels equally, which sets lightness or value without changing the hue.
        return Color.rgb(Math.round((r + m) * 255f), Math.round((g + m) * 255f), Math.round((b + m) * 255f));
    }
}
