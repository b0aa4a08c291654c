/*
 * Flags each edit of the ChatFragment's input field and wakes its input watcher unless input is
 * paused.
 */
package vn.talribex.apps.ionline.chat;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
implements TextWatcher {
    final ChatFragment owner;

    SearchTextWatcher(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The state is set on every change, even while inputPaused is true; only the watcher
        // activation is skipped.
        this.owner.inputState = 11;
        if (!this.owner.inputPaused) {
            this.owner.inputWatcher.setActive(true);
        }
    }
}
