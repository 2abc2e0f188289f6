/*
 * Routes each link the WebView tries to load to the help screen's handleUrl. A true result stops
 * the WebView from loading that URL itself.
 */
package app.colorize.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlInterceptingWebClient extends WebViewClient {

    public final HelpScreen handler;

    public UrlInterceptingWebClient(HelpScreen handler) {
        super();
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handler.handleUrl(url);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return handler.handleUrl(url);
    }
}
