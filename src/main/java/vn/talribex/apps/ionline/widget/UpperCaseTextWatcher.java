package vn.talribex.apps.ionline.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the button's label in upper case as its text changes.
 */
final class UpperCaseTextWatcher implements TextWatcher {
	final ButtonUpperCase button;

	UpperCaseTextWatcher(final ButtonUpperCase buc) {
		this.button = buc;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence charSequence,
			final int n, final int n1, final int n2) {
	}

	@Override
	public final void onTextChanged(final CharSequence charSequence,
			final int n, final int n1, final int n2) {
		// Upper-cases the whole label with the default locale, not just the changed range. The
		// label is set only when it changes, since setting it calls this watcher again.
		String upper = this.button.getText().toString().toUpperCase();
		if (!upper.equals(this.button.getText().toString())) {
			this.button.setText(upper);
		}
	}
}
