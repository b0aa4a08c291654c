/*
 * Shows a game's rooms in a grid split into four tabs, each backed by its own adapter stored in
 * roomAdapters under its room type. A type-9 command empties every adapter and refills them from
 * its children, routing each child by its room-type attribute. Tab buttons swap which adapter the
 * grid shows and restyle the chosen button. onShown resets the page to the first tab, turns
 * progress on and hides the frames until data arrives. Room taps and the end of the tab animation
 * are passed to roomListener.
 */
package vn.talribex.apps.ionline.chat;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import vn.talribex.apps.ionline.adapter.RoomItemAdapter;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.model.ScoredItem;
import vn.talribex.apps.ionline.support.ParseUtils;

public final class RoomListFragment extends BaseFragment implements View.OnClickListener {
	private GridView gridView;
	private Button normalButton;
	private Button vipButton;
	private Button soloButton;
	private Button trainingButton;
	private Button selectedButton;
	private View rightFrame;
	private View leftFrame;
	/**
	 * Both colors are replaced in initViews with the yellow and list_item_row2 resource colors.
	 */
	private int selectedColor = 0xFFFFFFCC;
	private int unselectedColor = 0xFFFFFFCC;
	/**
	 * Keys 0 to 3 are room types; onClick maps them to the normal, solo, vip and training tabs.
	 */
	private SparseArray<RoomItemAdapter> roomAdapters = new SparseArray<>(4);
	RoomActionListener roomListener;

	/**
	 * Each adapter starts on its own empty list; items are added later through the adapter.
	 */
	private void createRoomAdapter(int roomType) {
		ArrayList<ScoredItem> items = new ArrayList<>();
		RoomItemAdapter adapter = new RoomItemAdapter(getActivity(), items);
		roomAdapters.put(roomType, adapter);
	}

	/**
	 * Applies one visibility to both side frames and skips any frame that is missing.
	 */
	private void setFramesVisible(boolean visible) {
		int visibility = View.VISIBLE;
		if (this.leftFrame != null) {
			if (!visible) {
				visibility = View.GONE;
			}
			this.leftFrame.setVisibility(visibility);
		}

		if (this.rightFrame != null) {
			if (!visible) {
				visibility = View.GONE;
			}
			this.rightFrame.setVisibility(visibility);
		}
	}

	/**
	 * Returns null for a type that has no adapter; callers check for this before using the result.
	 */
	private RoomItemAdapter getRoomAdapter(int roomType) {
		return roomAdapters.get(roomType);
	}

	@Override
	public int getLayoutId() {
		return R.layout.room_page;
	}

	@Override
	public void initViews(View container) {
		selectedColor = getResources().getColor(R.color.yellow);
		unselectedColor = getResources().getColor(R.color.list_item_row2);
		normalButton = container.findViewById(R.id.normal_room_title);
		vipButton = container.findViewById(R.id.vip_room_title);
		soloButton = container.findViewById(R.id.solo_room_title);
		trainingButton = container.findViewById(R.id.tranning_room_title);
		// The normal tab starts selected, matching the grid's first adapter (type 0).
		selectedButton = normalButton;
		createRoomAdapter(0);
		createRoomAdapter(1);
		createRoomAdapter(2);
		createRoomAdapter(3);
		leftFrame = container.findViewById(R.id.grid_left_frame);
		rightFrame = container.findViewById(R.id.grid_right_frame);
		gridView = container.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new RoomItemClickListener(this));
		gridView.setAdapter(getRoomAdapter(0));
		normalButton.setOnClickListener(this);
		soloButton.setOnClickListener(this);
		vipButton.setOnClickListener(this);
		trainingButton.setOnClickListener(this);
		// The tabs come in from the right; the end of the last one reports the finished transition.
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in_right);
		animation.setAnimationListener(new AnimationEndListener(this));
		// normalButton is not animated; only the other three tabs slide in.
		soloButton.startAnimation(animation);
		vipButton.startAnimation(animation);
		trainingButton.startAnimation(animation);
	}

	public void setTitle2(String title) {
		setTitle(title);
	}

	/**
	 * The page's game type is its request id; the page is titled with the game's name.
	 */
	public void setGameId(int gameId) {
		setRequestId(gameId);
		setTitle(Application.getGameName(gameId));
	}

	/**
	 * Returns what setGameId stored, because both methods use the request id.
	 */
	public int getGameId() {
		return getRequestId();
	}

	public void setRoomListener(RoomActionListener roomListener) {
		this.roomListener = roomListener;
	}

	@Override
	public void onCommand(TypedValue value) {
		Command command = (Command) value.data;
		// Only type 9 is handled; commands of any other type are ignored.
		switch (value.type) {
		case 9:
			showProgress = false;
			// All adapters are emptied before refilling, so each reply replaces the rooms instead
			// of adding to them.
			SparseArray<RoomItemAdapter> array = this.roomAdapters;
			int size = array.size();
			for (int index = 0; index < size; index++) {
				RoomItemAdapter roomAdapter = array.get(array.keyAt(index));
				if (roomAdapter != null) {
					roomAdapter.clear();
					roomAdapter.notifyDataSetChanged();
				}
			}

			Vector<Command> children = command.getChildren();
			if (children != null) {
				for (Command child : children) {
					Map<String, String> params = child.getParams();
					// A missing room type defaults to 0, the normal tab. A type with no adapter
					// finds null, and that room is skipped.
					int roomType = ParseUtils.toInt(localize(params, 27), 0);
					int rank = ParseUtils.parseInt(localize(params, 24));
					// The label is rank plus one, padded to two digits: rank 4 gives "05" and rank
					// 9 gives "10".
					ScoredItem item = new ScoredItem(rank, rank + 1 < 10 ? "0" + (rank + 1) : String.valueOf(rank + 1), ParseUtils.toInt(localize(params, 25), 0), roomType);
					RoomItemAdapter adapter = getRoomAdapter(roomType);
					if (adapter != null) {
						adapter.add(item);
					}
				}
			}

			// Shows the frames that onShown hid, now that data has arrived.
			setFramesVisible(true);
		}
	}

	@Override
	public void onShown() {
		try {
			super.onShown();
			// Progress stays on until a type-9 reply arrives.
			showProgress = true;
			int size = this.roomAdapters.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					RoomItemAdapter adapter = this.roomAdapters.get(this.roomAdapters.keyAt(i));
					if (adapter != null) {
						adapter.clear();
					}
				}
			}

			// Restores the old tab's look before switching back to the normal tab. An
			// IllegalStateException from setTextColor is caught separately so the reset can
			// continue.
			selectedButton.setBackgroundResource(R.drawable.room_level_btn);
			try {
				selectedButton.setTextColor(unselectedColor);
			} catch (IllegalStateException illegalState) {
			}

			selectedButton = normalButton;
			selectedButton.setBackgroundResource(R.drawable.room_level_focus);
			try {
				selectedButton.setTextColor(selectedColor);
			} catch (IllegalStateException illegalState) {
			}

			// gridView is null before initViews; in that case the frames and adapter are left
			// alone.
			if (gridView != null) {
				setFramesVisible(false);
				gridView.setAdapter(getRoomAdapter(0));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		try {
			boolean updated = false;
			// Tapping the tab that is already selected does nothing.
			if (v != selectedButton) {
				selectedButton.setTextColor(unselectedColor);
				selectedButton.setBackgroundResource(R.drawable.room_level_btn);
				switch (v.getId()) {
				case R.id.vip_room_title:
					RoomItemAdapter vipAdapter = getRoomAdapter(2);
					if (gridView != null) {
						gridView.setAdapter(vipAdapter);
					}
					selectedButton = (Button) v;
					updated = true;
					break;
				case R.id.tranning_room_title:
					RoomItemAdapter templeAdapter = getRoomAdapter(3);
					if (gridView != null) {
						gridView.setAdapter(templeAdapter);
					}
					selectedButton = (Button) v;
					updated = true;
					break;
				case R.id.normal_room_title:
					RoomItemAdapter adapter = getRoomAdapter(0);
					if (gridView != null) {
						gridView.setAdapter(adapter);
					}
					selectedButton = (Button) v;
					updated = true;
					break;
				case R.id.solo_room_title:
					RoomItemAdapter soloAdapter = getRoomAdapter(1);
					if (gridView != null) {
						gridView.setAdapter(soloAdapter);
					}
					selectedButton = (Button) v;
					updated = true;
				}

				if (updated) {
					// The chosen tab's text is upper-cased and given the selected color and
					// background.
					selectedButton.setText(selectedButton.getText().toString().toUpperCase());
					selectedButton.setTextColor(selectedColor);
					selectedButton.setBackgroundResource(R.drawable.room_level_focus);
				}
			}
		} catch (Exception ex) {
		}
	}

}
