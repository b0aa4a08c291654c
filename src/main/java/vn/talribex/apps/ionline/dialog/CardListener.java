/*
 * Callback that receives the VersionInfo a user picked in a card dialog.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.model.VersionInfo;

public interface CardListener {
    public abstract void onSelected(VersionInfo v);
}
