/*
 * Inserts a tapped emoticon's code into the ChatFragment's input at the caret, leaving the
 * existing text in place.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import vn.talribex.apps.ionline.format.Emoticon;

final class SuggestionClickListener
implements AdapterView.OnItemClickListener {
    final ChatFragment owner;

    SuggestionClickListener(ChatFragment chatFragment) {
        this.owner = chatFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter at the tapped position and must be an Emoticon.
        Emoticon e = (Emoticon)((Adapter)adapterView.getAdapter()).getItem(position);
        int selectionStart = this.owner.inputText.getSelectionStart();
        this.owner.inputText.getText().insert(selectionStart, e.code);
    }
}
