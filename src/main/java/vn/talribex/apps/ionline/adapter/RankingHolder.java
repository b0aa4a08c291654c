/*
 * Holds a ranking row's title, date, description, count and extra text views, plus its icon, for
 * reuse.
 */
package vn.talribex.apps.ionline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RankingHolder
{
    public TextView        title;
    public TextView        date;
    public TextView        desc;
    public TextView        count;

    public ImageView       icon;

    public TextView        extra;

} // En class RankingHolder
