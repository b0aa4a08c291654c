/*
 * Shows each MissionInfo as a mission_item row, reusing the recycled row when there is one and
 * otherwise inflating a new one.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.MissionInfo;

/**
 * Mission rows: the title, and a checked mark once the mission is done.
 */
public final class MissionAdapter extends ArrayAdapter<MissionInfo> {

    public MissionAdapter(Context context, ArrayList<MissionInfo> items) {
        super(context, R.layout.mission_item, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.mission_item, parent, false);
        // Both the title and the state image are set on every call, because a reused row still
        // holds the previous mission's values. When done is true the row shows the checked radio
        // image, otherwise the unchecked one.
        MissionInfo item = getItem(position);
        ((TextView) row.findViewById(R.id.mission_title)).setText(item.title);
        ((ImageView) row.findViewById(R.id.mission_state)).setImageResource(
                item.done ? R.drawable.button_radio_check : R.drawable.button_radio_uncheck);
        return row;
    }
}
