package vn.talribex.apps.ionline.chat;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.adapter.ChargeListAdapter;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ChargeItem;

/**
 * One charging tab (card, SMS or in-app products): the list of charge items, topped by the tab's
 * help text. A command of type -1 brings the in-app products (a JSONArray) or the help page (a
 * String). A tap hands the item to the listener.
 */
public final class SmsIapFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public boolean htmlLoaded = false;
	private List<ChargeItem> items = new ArrayList<ChargeItem>();
	private boolean topupMode = false;
	private boolean wide = false;
	private ItemClickCallback itemClickListener;
	private ChargeListAdapter adapter;
	private TextView helpText;

	@Override
	public int getLayoutId() {
		return R.layout.charge_list;
	}

	@Override
	public void initViews(View view) {
		helpText = (TextView) view.findViewById(R.id.charge_help_text);
		ListView listView = (ListView) view.findViewById(R.id.list_view_id);
		adapter = new ChargeListAdapter(getActivity(), items, topupMode, wide);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * True shows the rows with the card providers' logos.
	 */
	public void setCompactLayout(boolean topupMode) {
		this.topupMode = topupMode;
	}

	public void enableCompact() {
		this.wide = false;
	}

	public void enableLargeLayout() {
		this.wide = true;
	}

	/**
	 * The list is kept, not copied: items the host adds later show on the next redraw.
	 */
	public void setItems(List<ChargeItem> items) {
		this.items = items;
	}

	public void setItemClickListener(ItemClickCallback listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onCommand(TypedValue value) {
		this.showProgress = false;
		if (value.data instanceof JSONArray) {
			JSONArray array = (JSONArray) value.data;
			for (int i = 0; i < array.length(); i++) {
				ChargeItem item = new ChargeItem();
				item.parseJson(array.optJSONObject(i));
				items.add(item);
			}
			adapter.notifyDataSetChanged();
		} else if (value.data instanceof String) {
			htmlLoaded = true;
			helpText.setText(Html.fromHtml((String) value.data));
			helpText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(items.get(position), view);
		}
	}
}
