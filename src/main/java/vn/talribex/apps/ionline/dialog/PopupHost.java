/*
 * Host a popup relies on: a context, an anchor view, and calls to add and remove pages.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.view.View;

public interface PopupHost {
    void addPage(BaseDialog baseDialog);

    Context getContext();

    View getAnchorView();

    void removePage(BaseDialog baseDialog);
}
