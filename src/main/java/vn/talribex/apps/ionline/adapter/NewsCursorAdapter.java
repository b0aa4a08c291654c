/*
 * Binds contact cursor rows to news-style list items. The title is the contact's display name, and
 * the second line lists the values from a separate query on the phone data table for that contact.
 * Each bound view also gets those values joined by colons as its tag.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.contacts.ContactsConstants;
import vn.talribex.apps.ionline.contacts.PhoneContactsConstants;

public final class NewsCursorAdapter extends CursorAdapter {
	private LayoutInflater inflater;

	public NewsCursorAdapter(Context context, Cursor c) {
		// The true flag turns on automatic requery when the cursor's data changes.
		super(context, c, true);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String title = cursor.getString(cursor.getColumnIndex(ContactsConstants.displayNameKey));
		TextView titleTextView = (TextView) view.findViewById(R.id.title_news);
		titleTextView.setText(title);

		View hotTextView = view.findViewById(R.id.hot_news_id);
		
		// The hot marker is hidden on every row.
		hotTextView.setVisibility(View.GONE);
		
		String id = cursor.getString(cursor.getColumnIndex(ContactsConstants.idKey));
		StringBuilder date = new StringBuilder();
		String userNamesById = "";
		String[] projection = new String[]{PhoneContactsConstants.dataKey, PhoneContactsConstants.contactIdKey};
		ContentResolver cr = context.getContentResolver();  
		String selection = PhoneContactsConstants.contactIdKey + " = ? ";
		String[] selectionArgs = { id };
		// A separate query runs on each bind, matching data rows whose contact id equals this
		// row's id.
		Cursor cursorById = cr.query(PhoneContactsConstants.contentUri,
				projection, selection, selectionArgs, null);
		while(cursorById.moveToNext()){
			String email = cursorById.getString(cursorById.getColumnIndex(PhoneContactsConstants.dataKey));
			userNamesById += email;
			date.append(email);
			// Separators go only between values: data "a" and "b" give the text "a\nb" and the tag
			// "a:b". A single value gets no separator, and no match leaves both strings empty.
			if(!cursorById.isLast()){
				date.append('\n');
				userNamesById += ":";
			}
		}
		cursorById.close();

		TextView timeTextView = (TextView) view.findViewById(R.id.time_news);
		timeTextView.setText(date.toString());
		view.setTag(userNamesById);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing the parent with attach set to false lets the layout params resolve without
		// adding the view.
		return inflater.inflate(R.layout.list_news_item, parent,false);
	}
}
