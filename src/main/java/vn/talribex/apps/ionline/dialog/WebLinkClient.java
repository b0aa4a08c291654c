/*
 * Keeps every link navigation inside the same WebView: it loads the URL there and returns true to
 * stop any other handling.
 */
package vn.talribex.apps.ionline.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebLinkClient extends WebViewClient {
    final WebDialog dialog;

    WebLinkClient(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
