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
     * All 19 slots are saved and loaded in this order as one "|"-joined string.
     */
    public static int statSlot0 = 0;
    public static int statSlot1 = 0;
    public static int statSlot2 = 0;
    public static int statSlot3 = 0;
    public static int statSlot4 = 0;
    public static int statSlot5 = 0;
    public static int statSlot6 = 0;
    public static int statSlot7 = 0;
    public static int statSlot8 = 0;
    public static int statSlot9 = 0;
    public static int statSlot10 = 0;
    public static int statSlot11 = 0;
    public static int statSlot12 = 0;
    public static int statSlot13 = 0;
    public static int statSlot14 = 0;
    public static int statSlot15 = 0;
    public static int statSlot16 = 0;
    public static int statSlot17 = 0;
    public static int statSlot18 = 0;


    /**
     * Save app stats to SharedPreferences.
     */
    public static void saveStats(SharedPreferences storage) {
        SharedPreferences.Editor editor = storage.edit();
        // Each slot is one decimal field, so saveStats and loadStats must list the slots in the
        // same order.
        editor.putString("stat", statSlot0 + "|" + statSlot1 + "|" +
                statSlot2 + "|" +
                statSlot3 + "|" +
                statSlot4 + "|" +
                statSlot5 + "|" +
                statSlot6 + "|" +
                statSlot7 + "|" +
                statSlot8 + "|" +
                statSlot9 + "|" +
                statSlot10 + "|" +
                statSlot11 + "|" +
                statSlot12 + "|" +
                statSlot13 + "|" +
                statSlot14 + "|" +
                statSlot15 + "|" + statSlot16 + "|" + statSlot17 + "|" + statSlot18);
        editor.apply();
    }

    /**
     * Load app stats from SharedPreferences; a malformed entry is reported.
     */
    public final void loadStats(SharedPreferences storage, String statsUrl) {
        String savedStats = storage.getString("stat", null);
        if (savedStats != null) {
            try {
                // With fewer than 19 fields, the index throws ArrayIndexOutOfBoundsException. A
                // non-number field throws NumberFormatException.
                String[] stats = savedStats.split("\\|");
                statSlot0 = Integer.parseInt(stats[0]);
                statSlot1 = Integer.parseInt(stats[1]);
                statSlot2 = Integer.parseInt(stats[2]);
                statSlot3 = Integer.parseInt(stats[3]);
                statSlot4 = Integer.parseInt(stats[4]);
                statSlot5 = Integer.parseInt(stats[5]);
                statSlot6 = Integer.parseInt(stats[6]);
                statSlot7 = Integer.parseInt(stats[7]);
                statSlot8 = Integer.parseInt(stats[8]);
                statSlot9 = Integer.parseInt(stats[9]);
                statSlot10 = Integer.parseInt(stats[10]);
                statSlot11 = Integer.parseInt(stats[11]);
                statSlot12 = Integer.parseInt(stats[12]);
                statSlot13= Integer.parseInt(stats[13]);
                statSlot14 = Integer.parseInt(stats[14]);
                statSlot15 = Integer.parseInt(stats[15]);
                statSlot16 = Integer.parseInt(stats[16]);
                statSlot17= Integer.parseInt(stats[17]);
                statSlot18 = Integer.parseInt(stats[18]);
            } catch (RuntimeException e) {
               String tag = ConfigHelper.orDefault(statsUrl, "-1.0.2");
               // A report goes out only while no report has yet been counted in crashCount.
               if (BitmapDecoder.crashCount <= 0)
                   new ReportSender(e, tag, this).start();
            }
        } else {
            // With no saved entry, every slot starts from zero.
            statSlot0 = 0;
            statSlot1 = 0;
            statSlot2 = 0;
            statSlot3 = 0;
            statSlot4 = 0;
            statSlot5 = 0;
            statSlot6 = 0;
            statSlot7 = 0;
            statSlot8 = 0;
            statSlot9 = 0;
            statSlot10 = 0;
            statSlot11 = 0;
            statSlot12 = 0;
            statSlot13 = 0;
            statSlot14 = 0;
            statSlot15= 0;
            statSlot16= 0;
            statSlot17= 0;
            statSlot18= 0;
        }
    }
}
