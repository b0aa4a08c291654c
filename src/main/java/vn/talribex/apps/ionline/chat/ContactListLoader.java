/*
 * Fills ContactPickerFragment's list with device contacts that have a phone number, sorted by
 * display name. The query runs just before the list is drawn, so the views already exist. The
 * listener then unregisters itself so the query does not repeat.
 */
package vn.talribex.apps.ionline.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.view.View;
import android.view.ViewTreeObserver;

import vn.talribex.apps.ionline.adapter.NewsCursorAdapter;
import vn.talribex.apps.ionline.contacts.ContactsConstants;
import vn.talribex.apps.ionline.contacts.ContactsInitializer;

final class ContactListLoader implements ViewTreeObserver.OnPreDrawListener {
	private final ContactPickerFragment owner;

	ContactListLoader(ContactPickerFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		try {
			ContactsInitializer.initialize();
			Activity activity = owner.getActivity();
			ContentResolver resolver = activity.getContentResolver();
			String[] fields = {ContactsConstants.idKey, ContactsConstants.displayNameKey};
			String selection = ContactsConstants.hasPhoneNumberKey + " = ?";
			String order = ContactsConstants.displayNameKey + " ASC";
			// The argument "1" binds the ? in selection, keeping only contacts whose
			// has-phone-number column equals 1.
			Cursor cursor = resolver.query(ContactsConstants.contentUri, fields, selection, new String[]{"1"}, order);
			NewsCursorAdapter adapter = new NewsCursorAdapter(activity, cursor);
			owner.listView.setAdapter(adapter);
			if (owner.emptyLabel != null) {
				owner.emptyLabel.setVisibility(View.GONE);
			}
			// Removal happens only after every step succeeds. If any step throws, the listener
			// stays registered and the load is tried again on the next pre-draw.
			owner.listView.getViewTreeObserver().removeOnPreDrawListener(this);
		} catch (Exception ex) {
		}
		// Returning true lets the current draw proceed.
		return true;
	}
}
