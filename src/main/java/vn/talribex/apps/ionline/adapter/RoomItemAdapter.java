package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

import vn.talribex.apps.ionline.model.ScoredItem;

/**
 * Rooms of one room type in the room grid: each cell shows the room's name ("01", "02"...).
 */
public final class RoomItemAdapter extends ArrayAdapter<ScoredItem> {

    private LayoutInflater inflater;

    public RoomItemAdapter(Context context, ArrayList<ScoredItem> items) {
        super(context, R.layout.fast_text_item, items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = inflater.inflate(R.layout.fast_text_item, parent, false);
            // The button only shows the name: the grid takes the tap.
            Button button = (Button) row.findViewById(R.id.fast_text_item_button);
            button.setClickable(false);
            button.setFocusable(false);
        }
        ((Button) row.findViewById(R.id.fast_text_item_button)).setText(getItem(position).getName());
        return row;
    }
}
