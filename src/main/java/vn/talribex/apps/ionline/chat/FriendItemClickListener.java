/*
 * Opens AchieveActivity for the tapped entry in EndlessListFragment2's list. It passes the entry's
 * title under "username_key", the same extra that menu action 0 uses.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import taltenor.ivg.com.AchieveActivity;

import vn.talribex.apps.ionline.model.CardDetails;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final EndlessListFragment2 owner;

	FriendItemClickListener(EndlessListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter, so every row must hold a CardDetails.
		CardDetails selected = (CardDetails) parent.getItemAtPosition(position);
		Intent intent = new Intent(view.getContext(), AchieveActivity.class);
		intent.putExtra("username_key", selected.title);
		view.getContext().startActivity(intent);
	}
}
