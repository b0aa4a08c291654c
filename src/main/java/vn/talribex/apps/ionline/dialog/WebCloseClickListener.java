/*
 * Close button of the web popup: dismisses it at once, whatever the WebView's history.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

final class WebCloseClickListener implements View.OnClickListener {
    final WebDialog dialog;

    WebCloseClickListener(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
