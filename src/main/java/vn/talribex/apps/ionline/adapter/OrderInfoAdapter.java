package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.model.OrderInfo2;

/**
 * A player's record per game: one row per game, its name, then the record's values as the server
 * sends them.
 */
public final class OrderInfoAdapter extends ArrayAdapter<OrderInfo2> {

    public OrderInfoAdapter(Context context, List<OrderInfo2> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        TextView text = (TextView) super.getView(position, row, parent);
        OrderInfo2 item = getItem(position);
        text.setText(Application.getGameName(item.sortIndex) + " (" + item.level + "): " + item.subject + " / "
                + item.startTime + " / " + item.endTime + " / " + item.note);
        return text;
    }
}
