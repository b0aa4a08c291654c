/*
 * Lets the user pick a phone number from the device contacts. initViews shows the empty label and
 * registers ContactListLoader to run the contacts query before the first draw. Row taps go through
 * PhoneItemClickListener to pickListener. Server commands are ignored.
 */
package vn.talribex.apps.ionline.chat;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.card.TypedValue;

public final class ContactPickerFragment extends BaseFragment {

	ListView listView;

	View emptyLabel;

	GiftListener pickListener;

	@Override
	public int getLayoutId() {
		return R.layout.listview;
	}

	@Override
	public void initViews(View container) {
		listView = container.findViewById(R.id.list_view_id);
		emptyLabel = container.findViewById(R.id.empty_label_id);
		// Stays visible until ContactListLoader hides it after setting the adapter.
		emptyLabel.setVisibility(View.VISIBLE);
		ViewTreeObserver observer = listView.getViewTreeObserver();
		observer.addOnPreDrawListener(new ContactListLoader(this));
		listView.setOnItemClickListener(new PhoneItemClickListener(this));
	}

	public void setPickListener(GiftListener pickListener) {
		this.pickListener = pickListener;
	}

	@Override
	public void onCommand(TypedValue value) {}

}
