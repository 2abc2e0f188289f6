/*
 * Shows the help sections as swipeable WebView pages and keeps a row of dots and a page counter in
 * step with the pager. The constructor builds the dots, installs this adapter on the pager and
 * attaches the page-change and edge-swipe listeners. Each bound page loads SECTIONS[position] from
 * the asset folder, and each page's web client is given this adapter, whose handleUrl decides
 * where a tapped link goes. onPageSelected records the current page so the activity can save it,
 * and pageOf turns an intent extra into a starting page.
 */
package app.colorize.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Arrays;
import java.util.List;

/**
 * The help pages: one WebView page per section (assets/help/SECTION.html) in a ViewPager2, with a
 * dot per page in the indicator row. Links between help pages turn the pager; other links open
 * outside the app.
 */
public final class HelpScreen extends RecyclerView.Adapter<WebViewHolder> {
    /**
     * The order here is the page order: position i loads SECTIONS.get(i) + ".html", and pageOf and
     * handleUrl map names back to positions with indexOf.
     */
    public static final List<String> SECTIONS = Arrays.asList("help", "colchooser", "colspaces", "gradients", "palettes");
    public static final String PAGE_URL = "file:///android_asset/help/";

    public final Context context;
    public final ViewPager2 pager;
    // child 0 of the indicator row
    public final TextView pageNumber;
    /**
     * Last index passed to onPageSelected; 0 until the first call.
     */
    public int currentPage;

    public HelpScreen(Context context, ViewPager2 pager, LinearLayout indicator) {
        this.context = context;
        this.pager = pager;
        pageNumber = (TextView) indicator.getChildAt(0);
        // Dot edge of 10 dp in pixels, e.g. 20 on a screen of density 2.
        int size = Math.round(10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SECTIONS.size(); i++) {
            StateListDrawable dot = new StateListDrawable();
            // blue for the page shown, grey for the others: both tell apart on the light and the dark background
            dot.addState(new int[]{android.R.attr.state_selected}, dot(0xFF2196F3));
            dot.addState(new int[0], dot(0xFF9E9E9E));
            View view = new View(context);
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side leaves one dot width between neighbouring dots.
            params.setMargins(size / 2, 0, size / 2, 0);
            // One dot per section is appended after the row's existing children.
            indicator.addView(view, params);
        }
        pager.setAdapter(this);
        // The cast on the next line relies on ViewPager2 keeping its pages in a RecyclerView as
        // its child 0.
        pager.registerOnPageChangeCallback(new PageIndicatorListener(this, indicator));
        ((RecyclerView) pager.getChildAt(0)).addOnItemTouchListener(new EdgeSwipeTouchListener(this));
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Page of a `help` extra: "help#colspaces" gives the colspaces page; "help" or an unknown section the first. */
    public static int pageOf(String help) {
        // Example: "help#colspaces" has '#' at 4, so the section is "colspaces"; with no '#',
        // indexOf gives -1 and the whole string is taken. null becomes "", which no section
        // matches.
        String section = help == null ? "" : help.substring(help.indexOf('#') + 1);
        // An unknown section gives -1, which max turns into page 0.
        return Math.max(0, SECTIONS.indexOf(section));
    }

    /** Returns true when the URL was handled here, false to let the WebView load it. */
    public boolean handleUrl(String url) {
        if (url.startsWith(PAGE_URL)) {
            // Example: .../help/gradients.html gives "gradients.html", then "gradients", which is
            // page 3.
            String file = Uri.parse(url).getLastPathSegment();
            int page = file == null ? -1 : SECTIONS.indexOf(file.replace(".html", ""));
            // A file in the help folder that is not a section is handed back to the WebView to
            // load itself.
            if (page < 0) return false;
            pager.setCurrentItem(page, true);
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app to open it: the link does nothing
        }
        // Outside links count as handled even when no app took them, so the help WebView never
        // navigates away from its page.
        return true;
    }

    public void onPageSelected(int index) {
        currentPage = index;
        // Shown 1-based, e.g. index 2 gives "3/5".
        pageNumber.setText((index + 1) + "/" + SECTIONS.size());
    }

    @Override
    public int getItemCount() {
        return SECTIONS.size();
    }

    @Override
    public WebViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WebView webView = new WebView(context);
        // a pager's pages fill it
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new UrlInterceptingWebClient(this));
        return new WebViewHolder(webView);
    }

    @Override
    public void onBindViewHolder(WebViewHolder holder, int position) {
        holder.webView.loadUrl(PAGE_URL + SECTIONS.get(position) + ".html");
    }
}
