/*
 * Receives three kinds of results for the palette screen: a picked image, a palette returned by
 * another activity, and a file name for saving. The image path opens the Uri through the content
 * resolver and decodes it, falling back to a low-memory decoder. It then starts a
 * PaletteExtractorThread and reports failures with snackbars and StatsHolder counters. The palette
 * path splits a semicolon-separated "parameters" extra into colors and installs them on the panel.
 * The file-name path saves at once when no permission is needed or it is granted; otherwise it
 * parks the name on the screen and requests the permission.
 */
package app.colorize.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.color.ColorUtils;
import imaging.BitmapDecoder;
import wellefen.colorize.Palette;
import wellefen.colorize.R;
import wellefen.colorize.UI.PalettePanel;
import stats.StatsHolder;

/**
 * Mode 0 receives an image Uri to extract a palette from. Any other mode receives an activity
 * result carrying a palette. onFragmentResult() receives a file name to save the palette image
 * under.
 */
public final class PaletteCallback implements launch.ActivityResultListener, FragmentResultListener {
    private final int mode;
    private final Palette palette;

    public PaletteCallback(Palette palette, int mode) {
        this.mode = mode;
        this.palette = palette;
    }

    @Override
    public void onResult(Object result) {
        int i;
        switch (mode) {
            case 0:
                final Uri imageUri = (Uri) result;
                i = Palette.defaultIndex;
                // A null Uri is ignored and is not counted.
                if (imageUri != null) {
                    // paletteImagePickCount counts each non-null Uri. paletteImageFailCount below counts each failure to
                    // load one.
                    StatsHolder.paletteImagePickCount++;
                    ContentResolver resolver = palette.getContentResolver();
                    // try-with-resources closes the stream on every path. openInputStream throws
                    // FileNotFoundException for a Uri it cannot open, and that exception is caught
                    // below.
                    try (InputStream inputStream = resolver.openInputStream(imageUri)) {
                        // The progress indicator is shown before decoding, and it is hidden here
                        // only when decoding yields null.
                        palette.setProgressVisible(true);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (OutOfMemoryError e) {
                            // retry with the low-memory decoder on a fresh stream, since the
                            // first decode has consumed part of this one
                            try (InputStream again = resolver.openInputStream(imageUri)) {
                                bitmap = BitmapDecoder.decodeLowMemory(again);
                            }
                        }
                        // decodeStream returns null for data it cannot decode, for example a
                        // non-image file, and that case takes the else branch.
                        if (bitmap != null) {
                            // Extraction runs on its own thread with the decoded bitmap.
                            new PaletteExtractorThread(palette, bitmap).start();
                        } else {
                            palette.setProgressVisible(false);
                            StatsHolder.paletteImageFailCount++;
                            Log.e("Palette", "Error loading bitmap from URI: ".concat(String.valueOf(imageUri)));
                            com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.error_unable_to_load_image), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        // FileNotFoundException is a subclass of IOException, so this catch has to
                        // come before the general one, which Java would otherwise reject as
                        // unreachable.
                        StatsHolder.paletteImageFailCount++;
                        StringBuilder logMessage = new StringBuilder();
                        logMessage.append("FileNotFoundException: ");
                        logMessage.append(imageUri);
                        Log.e("Palette", logMessage.toString());
                        com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.file_not_found_error), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // Any other I/O failure lands here, including one raised while closing the
                        // stream.
                        StatsHolder.paletteImageFailCount++;
                        com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), palette.getString(R.string.error_loading_image), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                i = Palette.defaultIndex;
                // This path receives a LaunchResult that carries the result code and the returned
                // Intent.
                launch.LaunchResult activityResult = (launch.LaunchResult) result;
                int resultCode = activityResult.resultCode;
                Intent data = activityResult.data;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String parameters = data.getStringExtra("parameters");
                        if (parameters != null) {
                            // For example, "#FF0000;#00FF00" yields two entries and a two-color
                            // panel. Every entry is parsed with parseColorOrDefault, so an
                            // unparseable entry still takes a slot. An empty string yields one
                            // empty entry.
                            String[] entries = parameters.split(";");
                            int count = entries.length;
                            int[] customColors = new int[count];
                            i = 0;
                            while (i < entries.length) {
                                customColors[i] = ColorUtils.parseColorOrDefault(entries[i]);
                                i++;
                            }
                            PalettePanel panel = palette.findViewById(R.id.panel);
                            int[] panelColors = new int[count];
                            System.arraycopy(customColors, 0, panelColors, 0, count);
                            // The panel receives its own copy of the colors, and it is rebuilt and
                            // redrawn before the screen's colors are reset.
                            panel.colors = panelColors;
                            panel.rebuild();
                            panel.invalidate();
                            palette.resetColors();
                        } else {
                            Log.d("Palette", "empty palette returned by CameraPalette");
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    // A canceled result may carry a "reason" message, which is shown as is. A
                    // cancel without a reason, or without data, produces no message.
                    String reason = data.getStringExtra("reason");
                    if (reason != null) {
                        com.google.android.material.snackbar.Snackbar.make(palette.getWindow().getDecorView(), reason, 0).show();
                    }
                }
                return;
        }
    }

    @Override
    public void onFragmentResult(Bundle bundle) {
        int defaultIndex = Palette.defaultIndex;
        final StringBuilder logMessage;
        int permission;
        final String tag = "Palette";
        logMessage = new StringBuilder();
        logMessage.append("permission: ");
        // This first permission check is only logged; the decision below checks again.
        permission = palette.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        logMessage.append(permission);
        Log.d(tag, logMessage.toString());
        // up to API 29 writing the file needs the storage permission first
        if (Build.VERSION.SDK_INT > 29 || palette.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            palette.savePaletteImage(bundle.getString("filename"));
        } else {
            // The name waits in pendingFileName because saving cannot run until the permission is
            // granted. Request code 1 identifies this request in the permission callback.
            palette.pendingFileName = bundle.getString("filename");
            Log.d(tag, "sending requestPermissions");
            palette.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }
}
