/*
 * Binds each OrderInfo mail to a mail_item row and caches the looked-up views in a MailItemHolder
 * kept in the row's tag. Every row's setting button uses this adapter as its click listener. Each
 * getView puts the current mail in the button's tag, so onClick forwards the right mail to the
 * OrderActionListener even after the row is recycled.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.List;

import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.model.OrderInfo;

/**
 * Mail rows: title, sender and time, in bold while unread; the row button goes to the listener.
 */
public final class MailAdapter extends ArrayAdapter<OrderInfo> implements View.OnClickListener {
    private final LayoutInflater inflater;
    private OrderActionListener listener;

    public MailAdapter(Context context, List<OrderInfo> mails) {
        super(context, R.layout.mail_item, mails);
        this.inflater = LayoutInflater.from(context);
    }

    public final void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        MailItemHolder holder;
        if (row == null) {
            row = inflater.inflate(R.layout.mail_item, parent, false);
            holder = new MailItemHolder();
            holder.title = (android.widget.TextView) row.findViewById(R.id.mail_title);
            holder.sender = (android.widget.TextView) row.findViewById(R.id.mail_sender);
            holder.time = (android.widget.TextView) row.findViewById(R.id.mail_time);
            holder.settingButton = row.findViewById(R.id.mail_setting_button);
            // One listener serves all rows; the rows are told apart only by the tag set on each
            // bind.
            holder.settingButton.setOnClickListener(this);
            row.setTag(holder);
        } else {
            holder = (MailItemHolder) row.getTag();
        }
        OrderInfo mail = getItem(position);
        // The title shows price, formatted by FriendStore; sender shows name and time shows image.
        holder.title.setText(FriendStore.getInstance(getContext()).format(mail.price));
        // A mail with enabled false gets a bold title; one with enabled true shows normal.
        holder.title.setTypeface(null, mail.enabled ? Typeface.NORMAL : Typeface.BOLD);
        holder.sender.setText(mail.name);
        holder.time.setText(mail.image);
        holder.settingButton.setTag(mail);
        return row;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, or a button not yet bound to a mail, the tap is ignored.
        if (listener != null && v.getTag() != null) {
            listener.onItemAction(v, (OrderInfo) v.getTag());
        }
    }
}
