/*
 * Shows a list of orders. initViews binds an OrderInfoAdapter to a list that the fragment owns.
 * Each command rebuilds that same list from the command's children and refreshes the adapter. Only
 * orders whose sortIndex maps to a non-empty game name are kept.
 */
package vn.talribex.apps.ionline.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.OrderInfoAdapter;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.OrderInfo2;

public final class ListFragment extends BaseFragment {
	
	private ArrayList<OrderInfo2> dataList;
	
	private BaseAdapter adapter;
	
	
	public ListFragment() {
		super();
		dataList = new ArrayList<OrderInfo2>();
		adapter = null;
	}

	@Override
	public final void onCommand(TypedValue value) {
		// Expects value.data to be a Command. initViews must have run first, since the adapter
		// starts null. The list object is cleared and refilled rather than replaced.
		Command command = (Command) value.data;
		// Clearing the inherited progress flag records that data arrived; TabPageChangeListener
		// re-requests data only for tabs whose flag is still set.
		showProgress = false;
		Vector<Command> children = command.getChildren();
		this.dataList.clear();
		// A null child vector is treated as empty, so the list ends up cleared and the adapter
		// shows nothing.
		for (Command cmd : children != null ? children : new Vector<Command>()) {
			OrderInfo2 order = new OrderInfo2();
			order.fromCommand(cmd);
			// For example, an order whose sortIndex yields an empty game name is parsed but not
			// added.
			if (Application.getGameName(order.sortIndex).length() > 0) {
				this.dataList.add(order);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.listview_layout;
	}

	@Override
	public final void initViews(View v) {
		this.adapter = new OrderInfoAdapter(v.getContext(), this.dataList);
		ListView listView = (ListView) v.findViewById(R.id.list_view_id);
		listView.setAdapter(this.adapter);
	}

	@Override
	public final void onImageUpdated(int id, String name, String path, Bitmap bitmap) {
		
	}

}
