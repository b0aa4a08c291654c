/*
 * Feeds a ViewPager with pages of avatar items, three to a page, each showing an image, a name and
 * a formatted price. instantiateItem inflates a page, fills its three containers from the item
 * list and sets click listeners that pass the chosen item to the registered
 * OnAvatarSelectedListener. Images come from a shared bitmap map. Items whose bitmap is absent are
 * requested from ResourceCache and remembered, so a later refreshImages call can fill them in.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.support.ResourceCache;

/**
 * This is a {@link ViewPager} adapter to scroll over several page containing
 * avatars.
 * 
 *
 */
public final class AvatarPagerAdapter extends PagerAdapter {
	/**
	 * Store the active rows.
	 */
	private LinearLayout[] rows;
	/**
	 * Listen to user clicking.
	 */
	OnAvatarSelectedListener listener;

	/**
	 * Source list: the item at index i goes on page i / 3, in container i % 3.
	 */
	private List<ContentInfo> items;
	/**
	 * Bitmaps keyed by item label, read on each page build and on each refreshImages call.
	 */
	private Map<String, Bitmap> bitmaps = null;

	/**
	 * ImageViews still waiting for a bitmap, each mapped to the label it was requested under.
	 */
	private Map<ImageView, String> pendingImages = new HashMap<ImageView, String>();
	/**
	 * Are we displaying gold/point values ?
	 */
	private boolean showGold = false;
	/**
	 * What's the money translation ?
	 */
	private String moneyUnit = ".";
	/**
	 * The activity's context.
	 */
	private Context context;

	/**
	 * The rows array is sized to the item count so every item index has a slot, and the money unit
	 * from resources replaces the "." default.
	 */
	public AvatarPagerAdapter(Context context, List<ContentInfo> contents,
			Map<String, Bitmap> bmps) {
		this.context = context;
		this.items = contents;
		rows = new LinearLayout[contents.size()];
		this.bitmaps = bmps;
		moneyUnit = context.getString(R.string.money_point);
	}

	/**
	 * Removes a page view from the pager.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/**
	 * Builds the page at the given position, three items per page.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.fragment_listavatar, null, false);

		LinearLayout[] containers = {(LinearLayout)rootView.findViewById(R.id.fragment_listavatar_container1), (LinearLayout)rootView.findViewById(R.id.fragment_listavatar_container2), (LinearLayout)rootView.findViewById(R.id.fragment_listavatar_container3)};
		// Item indexes for this page: page 2 covers 6, 7 and 8. The loop stops early on the last
		// page, so with 7 items page 2 fills only its first container.
		for (int i = 3 * position; i < 3 * (position + 1); i++) {
			if (i >= items.size()) {
				break;
			}
			View child = inflater.inflate(R.layout.inventory_item, containers[i %3], false);
			TextView tvName = (TextView) child.findViewById(R.id.inventory_item_name);
			TextView tvPrice = (TextView) child.findViewById(R.id.inventory_item_price);
			View tvPrice2 = child.findViewById(R.id.inventory_item_price2);
			tvPrice2.setVisibility(View.GONE);
			ImageView img = (ImageView) child.findViewById(R.id.img_avatar);
			ContentInfo item = items.get(i);
			// A missing bitmap starts a load and leaves the view blank until refreshImages finds
			// the bitmap in the map.
			if (!bitmaps.containsKey(item.label)) {
				ResourceCache.getInstance().loadImage(item.label);
				pendingImages.put(img, item.label);
			} else {
				img.setImageBitmap(bitmaps.get(item.label));
			}
			tvName.setText(item.date);
			// The time field is parsed as a long, so a non-numeric value throws here; showGold is
			// negated before it is passed.
			tvPrice.setText(ParseUtils.formatMoney(Long.parseLong(item.time), !showGold, moneyUnit));


			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.layx144), LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			containers[i % 3].addView(child, params);
			// The click listener goes on the whole container, not on the inflated child.
			rows[i] = containers[i % 3];
			rows[i].setOnClickListener(new AvatarClickListener(this, item));
		}

		((ViewPager)container).addView(rootView);
		return rootView;

	}

	/**
	 * Tells whether the page view belongs to the given object.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Number of pages.
	 */
	@Override
	public int getCount() {
		// Rounds up so a partial last page is counted: 7 items give 3 pages, and 0 items give 0.
		return (int) Math.ceil((double) items.size() / 3);
	}

	public void setListener(OnAvatarSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Read only while a page is built, so pages already instantiated keep their old price format.
	 */
	public void setShowGold(boolean showGold) {
		this.showGold = showGold;
	}

	/**
	 * Re-check the loaded images and put them to their designated views.
	 * 
	 */
	public void refreshImages() {
		// Entries stay in the map after their bitmap is set, so each call applies every bitmap it
		// finds again.
		for (ImageView view : pendingImages.keySet()) {
			String url = pendingImages.get(view);
			Bitmap b = bitmaps.get(url);
			if (b != null) {
				view.setImageBitmap(b);
			}
		}
	}
}
