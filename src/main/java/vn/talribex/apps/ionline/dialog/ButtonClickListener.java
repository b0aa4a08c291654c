/*
 * Handles a press on an AlertPanel button: it reports the button's model to the panel's listener
 * when one is set, then posts a DismissTask.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

import vn.talribex.apps.ionline.dialog.model.ButtonModel;

final class ButtonClickListener implements View.OnClickListener {
    final AlertPanel panel;
    private final ButtonModel model;
    private final int value;

    ButtonClickListener(AlertPanel panel, ButtonModel model, int value) {
        this.panel = panel;
        this.model = model;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onDialogButton(this.model);
        }

        // Posting defers the dismiss until the current click handling has returned.
        view.post(new DismissTask(this));
    }
}
