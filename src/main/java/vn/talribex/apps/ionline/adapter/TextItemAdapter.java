/*
 * Shows each string of a list as the label of a button in a recycled row, caching the button in a
 * TextItemViewHolder tag.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;

public final class TextItemAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    private ArrayList<String> items;

    public TextItemAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.fast_text_item, items);
        this.inflater =
            (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public View getView(int i, View row, ViewGroup parent) {
        TextItemViewHolder holder;

        if (row == null) {
            row = inflater.inflate(R.layout.fast_text_item, null);

            holder = new TextItemViewHolder();
            holder.button = (Button) row.findViewById(R.id.fast_text_item_button);
            row.setTag(holder);

            // With the button neither clickable nor focusable, taps and focus go to the list row
            // itself, so the list's own item click handling still fires.
            holder.button.setClickable(false);
            holder.button.setFocusableInTouchMode(false);
            holder.button.setFocusable(false);

        } else {
            holder = (TextItemViewHolder) row.getTag();
        }

        // Indexes the list given at construction directly; the superclass counts rows from the
        // same list.
        String item = items.get(i);
        holder.button.setText(item);

        return row;
    }
}
