/*
 * Caches a news row's scrolling title, time text and badge view for recycled rows.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.TextView;

import vn.talribex.apps.ionline.widget.MarqueeTextView;

public final class NewsHolder
{
    public MarqueeTextView title;
    public TextView    time;

    public View        badge;

} // End class NewsHolder
