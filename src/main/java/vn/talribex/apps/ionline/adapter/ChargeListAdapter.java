/*
 * Lists charge offers in one of two modes fixed at construction. Charging mode fills a frame with
 * type, prices, instructions, port, promotion and a gold-size icon; topup mode fills a frame with
 * a provider logo and promotion text. In wide topup mode with more than three entries, the topup
 * frame is enlarged when a row is first inflated.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.List;

import vn.talribex.apps.ionline.model.ChargeItem;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 *
 * Adapter to hold info of gold charging
 *
 *
 */
public final class ChargeListAdapter extends ArrayAdapter {
	/**
	 * Inflate for charge item.
	 */
	private LayoutInflater inflater;
	/**
	 * List of charge.
	 * This is for showing on UI.
	 */
	private List<ChargeItem> charges = null;

	/**
	 * Show topup info instead of charging info ?
	 */
	private boolean topupMode = false;

	/**
	 * Show broader topup layout ?
	 */
	private boolean wide = false;

	public ChargeListAdapter(Context context, List<ChargeItem> chargeItems, boolean topupMode, boolean wideMode) {
		super(context, R.layout.charge_item, chargeItems);
		charges = chargeItems;
		this.topupMode = topupMode;
		this.wide = wideMode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}

	/**
	 * Reads the number after the first colon of the channel. "x:2" gives topup_viettel; 1 and 3
	 * give their own drawables, and any other number gives topup_bit. -1 is returned only when the
	 * split or parse throws, for example for a null channel or one with no colon.
	 */
	private static int providerIconFor(String channel) {
		int telcoIconRef = -1;
		try {
			String[] parts = channel.split(":");
			int telco = ParseUtils.parseInt(parts[1], -1);
			switch (telco) {
			case 1:
				telcoIconRef = R.drawable.topup_mobile;
				break;
			case 2:
				telcoIconRef = R.drawable.topup_viettel;
				break;
			case 3:
				telcoIconRef = R.drawable.topup_vina;
				break;
			default:
				telcoIconRef = R.drawable.topup_bit;
			}
		} catch (Exception e) {}

		return telcoIconRef;
	}

	/**
	 * Get a charge item.
	 * 
	 * @param position item position in list
	 * @return the item
	 */
	private ChargeItem getChargeAt(int position) {
		// With a null list it falls back to the base adapter's storage.
		return charges == null ? (ChargeItem) super.getItem(position) : charges.get(position);
	}

	@Override
	public int getCount() {
		// A null list reports no rows.
		return charges == null ? 0 : charges.size();
	}

	@Override
	public Object getItem(int position) {
		return getChargeAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ChargeViewHolder holder;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.charge_item, null);
			// The resize happens only on first inflation, so a recycled row keeps the size it was
			// given; width and height get the same dimension, making the frame square.
			if (topupMode && wide) {
				if (charges.size() > 3) {
					View topupFrame = rowView.findViewById(R.id.topup_frame);
					FrameLayout.LayoutParams actualParams = (FrameLayout.LayoutParams)topupFrame.getLayoutParams();
					int newSize = (int) rowView.getContext().getResources().getDimension(R.dimen.layx110);
					actualParams.height = actualParams.width = newSize;
					topupFrame.setLayoutParams(actualParams);
				}
			}

			holder = new ChargeViewHolder();
			holder.chargingFrame = rowView.findViewById(R.id.charging_frame);
			holder.topupFrame = rowView.findViewById(R.id.topup_frame);

			holder.type = (TextView) rowView.findViewById(R.id.gold_item_typeof);
			holder.price = (TextView) rowView.findViewById(R.id.gold_item_price1);
			holder.syntax = (TextView) rowView.findViewById(R.id.gold_item_syntax);
			holder.oldPrice = (TextView) rowView.findViewById(R.id.gold_item_price2);
			holder.promote = (TextView) rowView.findViewById(R.id.v_promote);
			holder.goldIcon = (ImageView) rowView.findViewById(R.id.goldtype_icon);
			holder.port = (TextView) rowView.findViewById(R.id.gold_item_port);

			holder.providerIcon = (ImageView) rowView.findViewById(R.id.topup_provider);
			holder.topupPromote = (TextView) rowView.findViewById(R.id.topup_promote);
			rowView.setTag(holder);
		} else {
			holder = (ChargeViewHolder) rowView.getTag();
		}
		ChargeItem item = getChargeAt(position);
		// Both frames are set on every bind, so exactly one of them shows for the current mode.
		holder.chargingFrame.setVisibility(topupMode ? View.GONE : View.VISIBLE);
		holder.topupFrame.setVisibility(topupMode ? View.VISIBLE : View.GONE);

		if (!topupMode) {
			rowView.getContext();
			holder.type.setText(item.getPriceLabel());
			holder.price.setText(item.getMoneyPromo());
			// The instruction and action texts need a context, which is taken from the row view.
			holder.syntax.setText(item.getTutorialHtml(rowView.getContext()));
			// The port line appears only when the item has a detail; its text then comes from
			// getActionHtml.
			if (TextUtils.isEmpty(item.getDetail())) {
				holder.port.setVisibility(View.GONE);
			} else {
				holder.port.setText(item.getActionHtml(rowView.getContext()));
				holder.port.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(item.getPromote())) {
				holder.promote.setText(item.getPromote());
				holder.promote.setVisibility(View.VISIBLE);
			} else {
				holder.promote.setVisibility(View.GONE);
			}

			// Gold type 0 gives the small icon, 1 the medium, and any other value the large.
			holder.goldIcon.setImageResource(item.getGoldType() == 0 ? R.drawable.gold_small
							: (item.getGoldType() == 1 ? R.drawable.gold_medium : R.drawable.gold_large));

			// The old price is shown struck through only when a promotional price exists and
			// differs from the regular one. Money "50" with promo "40" shows "40" plus a struck
			// "50"; equal values hide the old price.
			if (!TextUtils.isEmpty(item.getMoneyPromo())
							&& !item.getMoneyPromo().equals(item.getMoney())) {
				if (!TextUtils.isEmpty(item.getMoneyPromo())) {
					holder.oldPrice.setText(item.getMoney());
					holder.oldPrice.setVisibility(View.VISIBLE);
					holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			} else {
				holder.oldPrice.setVisibility(View.GONE);
			}
		} else {
			if (!TextUtils.isEmpty(item.getPromote())) {
				holder.topupPromote.setText(item.getPromote());
				holder.topupPromote.setVisibility(View.VISIBLE);
			} else {
				holder.topupPromote.setVisibility(View.GONE);
			}

			int logoRef = providerIconFor(item.getChannel());
			// -1 hides the logo but keeps its space in the layout.
			if (logoRef == -1) {
				holder.providerIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.providerIcon.setImageResource(logoRef);
				holder.providerIcon.setVisibility(View.VISIBLE);
			}
		}

		return rowView;
	}
}
