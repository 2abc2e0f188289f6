/*
 * View holder whose item view is a single WebView, kept in a field for direct access.
 */
package app.colorize.ui;

import android.webkit.WebView;

import app.recycler.ItemViewHolder;

public final class WebViewHolder extends ItemViewHolder {

    public final WebView webView;

    public WebViewHolder(WebView webView) {
        super(webView);
        this.webView = webView;
    }
}
