/*
 * Submits the ChatFragment's input when the keyboard's done action is pressed.
 */
package vn.talribex.apps.ionline.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener
implements TextView.OnEditorActionListener {
    final ChatFragment owner;

    SearchEditorActionListener(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 6 is the IME "done" action
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.owner.submitInput();
        }
        // Returning false leaves the event unconsumed, so the keyboard still runs its own handling
        // of the action.
        return false;
    }
}
