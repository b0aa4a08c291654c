package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.dialog.model.ButtonModel;

/**
 * Told which runtime button of an AlertPanel or ChoiceDialog was pressed.
 */
public interface AlertDialogListener {
    void onDialogButton(ButtonModel button);
}
