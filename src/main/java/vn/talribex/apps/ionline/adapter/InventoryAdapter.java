/*
 * Binds priced inventory items (ContentInfo) into list rows: a name, one or two formatted amounts,
 * an optional animated or tilted badge, and an avatar. Amounts are stored as digit strings and
 * parsed on every bind, then formatted by ParseUtils.formatAmount with the money-unit string from
 * resources. An exception while binding the text hides the amounts and the badge instead of
 * failing the row. The avatar is filled from the shared bitmap map afterwards, whether or not that
 * exception occurred.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;

import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.AnimationHelper;

public final class InventoryAdapter extends ArrayAdapter<ContentInfo>
{
    /**
     * Replaced in the constructor by the money_point string resource.
     */
    private String moneyUnit = ".";

    private ArrayList<ContentInfo> items;
    private LayoutInflater      inflater;

    /**
     * Shared map of avatar bitmaps keyed by ContentInfo.label; it may be null.
     */
    private Map<String, Bitmap>    bitmaps;

    public InventoryAdapter(Context context, ArrayList<ContentInfo> vItems, Map<String, Bitmap> vBitmaps)
    {
        super(context, R.layout.inventory_item, vItems);

        this.items = vItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.moneyUnit = context.getResources().getString(R.string.money_point);

        this.bitmaps = vBitmaps;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View newView = convertView;
        InventoryItemHolder holder;

        if (newView == null)
        {
            newView = this.inflater.inflate(R.layout.inventory_item, null);

            holder = new InventoryItemHolder();
            holder.avatar = (ImageView) newView.findViewById(R.id.img_avatar);
            holder.name = (TextView) newView.findViewById(R.id.inventory_item_name);
            holder.price = (TextView) newView.findViewById(R.id.inventory_item_price);
            holder.oldPrice = (TextView) newView.findViewById(R.id.inventory_item_price2);

            holder.extraPrice = (TextView) newView.findViewById(R.id.new_hot_label);
            holder.root = newView.findViewById(R.id.new_hot_image);

            newView.setTag(holder);
        }
        else
        {
            holder = (InventoryItemHolder) newView.getTag();
        }

        ContentInfo price = this.items.get(position);
        try
        {
            // The date field supplies the displayed name.
            holder.name.setText(price.date);

            // time must hold a whole number; a value such as "12a" makes parseLong throw and sends
            // the row to the catch below.
            holder.price.setText(ParseUtils.formatAmount(Long.parseLong(price.time), true, this.moneyUnit));

            // A second amount counts only when extra1 is non-empty and differs from time. For
            // example, time "5000" with extra1 "7000" shows both amounts, while extra1 "5000" or
            // "" shows only one.
            boolean specialValue = !TextUtils.isEmpty(price.extra1) && !price.extra1.equals(price.time);

            if (specialValue)
            {
                holder.price.setVisibility(View.VISIBLE);
                holder.oldPrice.setText(ParseUtils.formatAmount(Long.parseLong(price.extra1), true, this.moneyUnit));
                holder.oldPrice.setVisibility(View.VISIBLE);

                // The time amount gets the strike-through; its paint flags are built from
                // oldPrice's flags with the strike bit added.
                holder.price.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                // With a single amount, the price view is hidden and oldPrice carries the time
                // amount instead.
                holder.price.setVisibility(View.GONE);
                holder.oldPrice.setText(ParseUtils.formatAmount(Long.parseLong(price.time), true, this.moneyUnit));
            }

            boolean extraExisted = !TextUtils.isEmpty(price.extra2);
            if (extraExisted)
            {
                holder.extraPrice.setText(price.extra2);
                // AnimationHelper.animationsEnabled decides between running its animation and a
                // fixed 45-degree tilt.
                if (AnimationHelper.animationsEnabled)
                {
                    AnimationHelper.animate(holder.extraPrice).start();
                }
                else
                {
                    holder.extraPrice.setRotation(45);
                }


            }

            // The badge image and the badge text are shown or hidden together.
            holder.root.setVisibility(extraExisted ? View.VISIBLE : View.GONE);
            holder.extraPrice.setVisibility(extraExisted ? View.VISIBLE : View.GONE);

        } catch (Exception ex)
        {
            // Having a exception
            holder.price.setVisibility(View.GONE);
            // The name may already be set at this point, because it is written before any parsing
            // happens.
            holder.oldPrice.setText("");
            holder.root.setVisibility(View.GONE);
            holder.extraPrice.setVisibility(View.GONE);
        }

        // Outside the try, so the avatar updates even when parsing failed; a missing key clears it.
        if (this.bitmaps != null && this.bitmaps.containsKey(price.label))
        {
            Bitmap cachedBitmap = this.bitmaps.get(price.label);
            holder.avatar.setImageBitmap(cachedBitmap);
        }
        else
        {
            holder.avatar.setImageDrawable(null);
        }

        return newView;
    }
} // End class InventoryAdapter
