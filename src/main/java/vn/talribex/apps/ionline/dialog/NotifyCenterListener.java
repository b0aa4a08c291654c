/*
 * AdapterCallback given to NotifyAdapter that holds a reference back to its NotifyCenterPanel.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.adapter.AdapterCallback;

final class NotifyCenterListener implements AdapterCallback {
    final NotifyCenterPanel panel;

    NotifyCenterListener(NotifyCenterPanel panel) {
        this.panel = panel;
    }
}
