/*
 * Thread that builds one report map and hands it to ColorConverter.sendReport, with content chosen
 * by the mode the constructor fixes. Mode 0 reports a "bitmap is null" event with the current
 * stack; mode 1 reports a RuntimeException and, if the send returns, raises the shared
 * BitmapDecoder.crashCount. Exceptions thrown inside either try block are swallowed, so a failed
 * report ends the thread quietly.
 */
package app.color;

import convert.ColorConverter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import wellefen.colorize.Gradient;

import stats.StatsHolder;

import imaging.BitmapDecoder;

/**
 * Background thread that sends an error report.
 */
public final class ReportSender extends Thread {

    /**
     * In mode 0, payload must be a String, or run() fails on the cast.
     */
    public final String tag;
    public final Serializable payload;
    /**
     * Used only to derive the device id through BitmapDecoder.deviceId.
     */
    public final StatsHolder listener;
    public final int mode;

    /**
     * Mode 0: tag becomes the report key and the string payload the "s" entry.
     */
    public ReportSender(final String pack,
                        final String statReport,
                        final Gradient gradient) {
        super();
        mode = 0;
        tag = pack;
        payload = statReport;
        listener = gradient;
    }

    /**
     * Mode 1: the exception is the payload and tag goes into the "s" entry, while the key is
     * derived from the exception.
     */
    public ReportSender(final RuntimeException e,
                        final String tag,
                        final StatsHolder listener) {
        super();
        mode = 1;
        payload = e;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final StringBuilder msg = new StringBuilder("bitmap is null");
                // The stack comes from a Throwable created here; index 0 is run() itself, so the
                // loop starts at 1.
                final StackTraceElement[] frames = new Throwable().getStackTrace();
                for (int i = 1; i < frames.length; ++i) {
                    msg.append("<br>at ").append(frames[i]);
                }
                try {
                    final String locale = Locale.getDefault().getLanguage();
                    final Map<String, String> map = new HashMap<>();
                    map.put("key", tag);
                    map.put("msg", msg.toString());
                    map.put("s", (String) payload);
                    map.put("l", locale);
                    map.put("uid", BitmapDecoder.deviceId(listener));
                    ColorConverter.sendReport(map);
                } catch (final Exception ignored) {
                    // No problem: report sending failed.
                }
                break;
            case 1:
                final RuntimeException e = (RuntimeException) payload;
                try {
                    final StringBuilder trace = new StringBuilder(e.toString());
                    final StackTraceElement[] exceptionFrames = e.getStackTrace();
                    for (StackTraceElement element : exceptionFrames) {
                        trace.append("<br>at ").append(element);
                    }
                    final String locale = Locale.getDefault().getLanguage();
                    final Map<String, String> map = new HashMap<>();
                    // The key holds the top frame's class but no method, e.g.
                    // "java.lang.NumberFormatException in a.B"; the message lists only the
                    // exception's own frames, not its causes.
                    final String eKey = e.getClass().getName();
                    map.put("key", exceptionFrames.length > 0 ?
                            eKey + " in " + exceptionFrames[0].getClassName() : eKey);
                    map.put("msg", trace.toString());
                    map.put("s", tag);
                    map.put("l", locale);
                    map.put("uid", BitmapDecoder.deviceId(listener));
                    ColorConverter.sendReport(map);
                    // Reached only after sendReport returned, so after a successful report
                    // CrashHandler forwards later crashes to the previous handler instead of
                    // reporting them.
                    ++BitmapDecoder.crashCount;
                } catch (final Exception ignored) {
                    // No problem: report sending failed.
                }
        }
    }
}
