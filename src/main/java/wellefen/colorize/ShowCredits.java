/*
 * Shows the credits screen: it reads assets/credits.txt as UTF-8 and renders it as HTML with
 * clickable links, or shows the IOException text if reading fails. The toolbar's up arrow appears
 * only when the screen is not large, and home finishes the activity. Touches on the text go
 * through a MultiModeTouchListener to a GestureDetector, which hands double taps to
 * CreditsDoubleTapListener along with the app's private preferences. On SDK levels above 34 it
 * also enables edge-to-edge drawing and an insets listener.
 */
package wellefen.colorize;

import androidx.appcompat.app.ActionBar;

import env.Environment;

import insets.InsetsListener;

import androidx.preference.PreferenceManager;

import app.colorize.ui.CreditsDoubleTapListener;
import app.colorize.ui.MultiModeTouchListener;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import com.google.android.material.textview.MaterialTextView;

import base.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import viewsupport.ViewHelper;

public final class ShowCredits extends AppContext {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>34)  EdgeToEdge.enable(this, SystemBarStyle.auto());
        setContentView(R.layout.activity_show_credits);

        final MaterialTextView text = findViewById(R.id.main_text);
        // The autolink mask turns plain web URLs into links, and LinkMovementMethod makes taps on
        // those links open them.
        text.setAutoLinkMask(Linkify.WEB_URLS);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        final StringBuilder html = new StringBuilder();
        try(final BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("credits.txt"), StandardCharsets.UTF_8))) {
            String line;
            while((line = reader.readLine()) != null) html.append(line);
            text.setText(Html.fromHtml(html.toString()));
        }
        catch(final IOException  e) {
            text.setText(e.toString());
        }

        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        // On large screens the up arrow is hidden, though the home case in onOptionsItemSelected
        // still finishes the activity if it is triggered.
        if(actionBar!=null) actionBar.setDisplayHomeAsUpEnabled(!Environment.isLargeScreen(this));

        // Opens the private SharedPreferences file whose name PreferenceManager.get(this) returns,
        // and gives it to the double-tap listener.
        final SharedPreferences prefs = getSharedPreferences(PreferenceManager.get(this), MODE_PRIVATE);
        final GestureDetector gestureDetector = new GestureDetector(this, new CreditsDoubleTapListener(this, text, prefs));
        // Touches on the text pass through this listener to the gesture detector, so double taps
        // reach CreditsDoubleTapListener.
        text.setOnTouchListener(new MultiModeTouchListener(1,gestureDetector));
        if(Build.VERSION.SDK_INT>34) {
            final View decorView = getWindow().getDecorView();
            ViewHelper.setInsetsListener(decorView, new InsetsListener(15));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
