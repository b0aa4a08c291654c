/*
 * Web popup that shows a titled HTML snippet: setContent stores the title and markup, and
 * setupContent configures the WebView, wires the back and close buttons and loads the markup.
 * setContent must be called first; with no markup the try block fails before the title or page is
 * set.
 */
package vn.talribex.apps.ionline.dialog;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.widget.MarqueeTextView;

public final class WebDialog extends BaseDialog2 {
    private MarqueeTextView title;
    private String title2;
    private String html;
    WebView webView;

    public WebDialog(PopupHost popupHost) {
        super(popupHost);
    }

    @Override
    protected final Animation createAnimation() {
        return null;
    }

    public final void setContent(String titleText, String content) {
        this.title2 = titleText;
        this.html = content;
    }

    @Override
    public final void setupContent() {
        this.webView = (WebView) findViewById(R.id.webview);
        WebView webView = this.webView;
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // setLayerType exists only from API 11; on older devices the NoSuchMethodError skips it
        // along with the background colour call.
        try {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(16777215);
        } catch (NoSuchMethodError e) {
        }
        webView.setWebViewClient(new WebLinkClient(this));
        this.title = (MarqueeTextView) findViewById(R.id.wap_title);
        findViewById(R.id.back_button).setOnClickListener(new WebBackClickListener(this));
        findViewById(R.id.x_button).setOnClickListener(new WebCloseClickListener(this));
        try {
            // Older WebViews get the white text rule swapped for a black one
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                String[] colorRules = new String[]{"{ color: #ffffff !important; }", "{ color: #000000 !important; }"};
                // Only the first occurrence is swapped: "p { color: #ffffff !important; }" becomes
                // "p { color: #000000 !important; }".
                int indexOf = this.html.indexOf(colorRules[0]);
                if (indexOf != -1) {
                    this.html = new StringBuffer(this.html.substring(0, indexOf)).append(colorRules[1]).append(this.html.substring(indexOf + colorRules[0].length())).toString();
                }
            }
            // The two version checks are exclusive, so newer WebViews instead get the markup
            // wrapped in a page whose body text defaults to white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.html = "<html><head><style type=\"text/css\">body{color: #ffffff;}</style></head><body>" + this.html + "</body></html>";
            }
            this.title.setText(this.title2);
            // The markup is loaded from a string with a null base URL and UTF-8 encoding, not
            // fetched from a URL.
            this.webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
        } catch (Exception e) {
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.wap_layout;
    }
}
