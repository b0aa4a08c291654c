/*
 * When its field gains focus, moves the caret to the end of the text with no range selected;
 * losing focus changes nothing.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.Selection;
import android.view.View;
import android.widget.EditText;

final class FocusSelectListener implements View.OnFocusChangeListener {
    final BaseDialog3 dialog;
    private final EditText editText;

    FocusSelectListener(BaseDialog3 baseDialog3, EditText editText) {
        this.dialog = baseDialog3;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            int length = this.editText.length();
            // For "abc" the caret goes to index 3.
            Selection.setSelection(this.editText.getText(), length);
        }
    }
}
