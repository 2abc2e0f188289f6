/*
 * Keeps nineteen static usage counters shared by every instance and persists them in
 * SharedPreferences as one string under "stat". saveStats joins the counters with "|" in a fixed
 * order and loadStats splits and parses them back in that same order, so both lists must change
 * together. When parsing fails, a mode-1 ReportSender reports the exception on a background
 * thread, using this holder for the device id, unless BitmapDecoder.crashCount is already
 * positive.
 */
package stats;

import config.ConfigHelper;

import app.color.ReportSender;

import android.content.SharedPreferences;

import base.AppContext;

import imaging.BitmapDecoder;

/**
 * App statistics wrapper for persistence.
 */
public abstract class StatsHolder extends AppContext {

    /**
     * Counters are static, so every StatsHolder and every caller reads and writes the same values;
     * nothing here synchronizes access to them.
     */
    public static int cameraPaletteOpenCount = 0;
    public static int cameraPickerOpenCount = 0;
    public static int chooserStatsLoadCount = 0;
    public static int gradientStatsLoadCount = 0;
    public static int colorSpacesStatsLoadCount = 0;
    public static int paletteStatsLoadCount = 0;
    public static int statSlot6 = 0;
    public static int gradientSaveCount = 0;
    public static int gradientSaveFailCount = 0;
    public static int paletteImagePickCount = 0;
    public static int paletteImageFailCount = 0;
    public static int paletteSaveCount = 0;
    public static int paletteSaveFailCount = 0;
    public static int settingsOpenCount = 0;
    public static int filePickerOpenCount = 0;
    public static int filePickerImagePickCount = 0;
    public static int filePickerImageFailCount = 0;
    public static int gradientOpenCount = 0;
    public static int paletteOpenCount = 0;


    /**
     * Save app stats to SharedPreferences.
     */
    public static void saveStats(SharedPreferences storage) {
        // Values go out in field order, e.g. counters 5, 0, 2 and so on produce "5|0|2|...",
        // nineteen values with eighteen separators. apply() updates the in-memory preferences at
        // once and writes to disk in the background.
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("stat", cameraPaletteOpenCount + "|" + cameraPickerOpenCount + "|" +
                chooserStatsLoadCount + "|" +
                gradientStatsLoadCount + "|" +
                colorSpacesStatsLoadCount + "|" +
                paletteStatsLoadCount + "|" +
                statSlot6 + "|" +
                gradientSaveCount + "|" +
                gradientSaveFailCount + "|" +
                paletteImagePickCount + "|" +
                paletteImageFailCount + "|" +
                paletteSaveCount + "|" +
                paletteSaveFailCount + "|" +
                settingsOpenCount + "|" +
                filePickerOpenCount + "|" +
                filePickerImagePickCount + "|" + filePickerImageFailCount + "|" + gradientOpenCount + "|" + paletteOpenCount);
        editor.apply();
    }

    /**
     * Load app stats from SharedPreferences; a malformed entry is reported.
     */
    public final void loadStats(SharedPreferences storage, String statsUrl) {
        // A missing entry resets every counter to zero; a present one is parsed field by field.
        String savedStats = storage.getString("stat", null);
        if (savedStats != null) {
            try {
                // The escape is needed because split takes a regex and a bare "|" matches the
                // empty string, splitting between every character; split also drops trailing empty
                // values, so "1|2|" yields two parts.
                String[] stats = savedStats.split("\\|");
                // Assignments run in order, so on a bad entry counters before the failing index
                // take the new values and the rest keep their old ones; e.g. "4|7|x|..." sets the
                // first two, then NumberFormatException at index 2 leaves seventeen unchanged, and
                // fewer than nineteen parts throws ArrayIndexOutOfBoundsException at the first
                // missing index.
                cameraPaletteOpenCount = Integer.parseInt(stats[0]);
                cameraPickerOpenCount = Integer.parseInt(stats[1]);
                chooserStatsLoadCount = Integer.parseInt(stats[2]);
                gradientStatsLoadCount = Integer.parseInt(stats[3]);
                colorSpacesStatsLoadCount = Integer.parseInt(stats[4]);
                paletteStatsLoadCount = Integer.parseInt(stats[5]);
                statSlot6 = Integer.parseInt(stats[6]);
                gradientSaveCount = Integer.parseInt(stats[7]);
                gradientSaveFailCount = Integer.parseInt(stats[8]);
                paletteImagePickCount = Integer.parseInt(stats[9]);
                paletteImageFailCount = Integer.parseInt(stats[10]);
                paletteSaveCount = Integer.parseInt(stats[11]);
                paletteSaveFailCount = Integer.parseInt(stats[12]);
                settingsOpenCount= Integer.parseInt(stats[13]);
                filePickerOpenCount = Integer.parseInt(stats[14]);
                filePickerImagePickCount = Integer.parseInt(stats[15]);
                filePickerImageFailCount = Integer.parseInt(stats[16]);
                gradientOpenCount= Integer.parseInt(stats[17]);
                paletteOpenCount = Integer.parseInt(stats[18]);
            } catch (RuntimeException e) {
               // The tag is statsUrl passed through ConfigHelper.orDefault with a fixed fallback
               // string, and becomes the "s" entry of the report.
               String tag = ConfigHelper.orDefault(statsUrl, "-1.0.2");
               // A successful send raises crashCount, so malformed loads after that are no longer
               // reported.
               if (BitmapDecoder.crashCount <= 0)
                   new ReportSender(e, tag, this).start();
            }
        } else {
            cameraPaletteOpenCount = 0;
            cameraPickerOpenCount = 0;
            chooserStatsLoadCount = 0;
            gradientStatsLoadCount = 0;
            colorSpacesStatsLoadCount = 0;
            paletteStatsLoadCount = 0;
            statSlot6 = 0;
            gradientSaveCount = 0;
            gradientSaveFailCount = 0;
            paletteImagePickCount = 0;
            paletteImageFailCount = 0;
            paletteSaveCount = 0;
            paletteSaveFailCount = 0;
            settingsOpenCount = 0;
            filePickerOpenCount = 0;
            filePickerImagePickCount= 0;
            filePickerImageFailCount= 0;
            gradientOpenCount= 0;
            paletteOpenCount= 0;
        }
    }
}
