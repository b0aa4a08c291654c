/*
 * Back button of the web popup: steps back through the WebView's history and dismisses the popup
 * only when there is no earlier page.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
    final WebDialog dialog;

    WebBackClickListener(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.webView.canGoBack()) {
            this.dialog.webView.goBack();
        } else {
            this.dialog.dismiss();
        }
    }
}
