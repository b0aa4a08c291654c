package vn.talribex.apps.ionline.chat;

import android.text.Selection;
import android.view.View;
import android.widget.EditText;

/**
 * Moves the caret to the end of the text when the field gains focus.
 */
final class SelectAllOnFocusListener
implements View.OnFocusChangeListener {
	final BaseFragment owner;
	private final EditText textBox;

	SelectAllOnFocusListener(BaseFragment baseFragment, EditText editText) {
		this.owner = baseFragment;
		this.textBox = editText;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			return;
		// Selecting a single index places the caret at the end with nothing selected. For example,
		// "abc" gives a caret at 3.
		int length = this.textBox.length();
		Selection.setSelection(this.textBox.getText(), length);
	}
}
