/*
 * Shows news rows, each with a scrolling title, a time string and an optional badge, over the
 * NewsItem list given at construction. getItem and getView both go through itemAt, so a position
 * past the end yields null, and getView then leaves that row as it was. The badge number picks the
 * icon: 0 or less hides it, 1 shows the new icon, and any higher value shows the hot icon.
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

import vn.talribex.apps.ionline.model.NewsItem;
import vn.talribex.apps.ionline.widget.MarqueeTextView;

public final class NewsAdapter extends ArrayAdapter
{
    private ArrayList<NewsItem>  items;
    private LayoutInflater       inflater;

    public NewsAdapter(Context context, ArrayList<NewsItem> newItems)
    {
        super(context, R.layout.list_news_item, newItems);
        this.items = newItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * Get the NewsItem at specified index, or null if the index is out of range
     */
    private NewsItem itemAt(int index)
    {
        return (index < this.items.size()) ? this.items.get(index) : null;
    }

    @Override
    public final int getCount()
    {
        // Counts the constructor's list directly, so items added to it appear after a refresh.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return itemAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View newView = convertView;
        NewsHolder holder;

        if (newView == null)
        {
            newView = this.inflater.inflate(R.layout.list_news_item, null);

            holder = new NewsHolder();
            holder.title = (MarqueeTextView) newView.findViewById(R.id.title_news);
            holder.time = (TextView) newView.findViewById(R.id.time_news);
            // This view is cast to ImageView whenever a badge shows, so the layout must provide an
            // ImageView under this id.
            holder.badge = newView.findViewById(R.id.___new);

            newView.setTag(holder);
        }
        else
        {
            holder = (NewsHolder) newView.getTag();
        }

        NewsItem newItem = itemAt(position);
        if (newItem != null)
        {
            holder.title.setText(newItem.title);
            holder.time.setText(newItem.time);

            // Hidden for badge values such as 0 or -1, so a recycled row drops its old badge.
            holder.badge.setVisibility((newItem.badge > 0) ? View.VISIBLE : View.GONE);

            if (newItem.badge > 0)
            {
                ImageView badgeView = (ImageView) holder.badge;
                // For example, badge 1 gives icon_new2, while 2 or 5 give icon_hot.
                if (newItem.badge == 1)
                {
                    badgeView.setImageResource(R.drawable.icon_new2);
                }
                else
                {
                    badgeView.setImageResource(R.drawable.icon_hot);
                }
            }
        }

        return newView;
    }

} // End class NewsAdapter
