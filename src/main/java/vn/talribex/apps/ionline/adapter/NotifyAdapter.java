/*
 * Renders the notification list held by the CommandManager singleton, one ParsedCommand per row,
 * with a title, description, date, icon and repeat count. The icon comes from the shared bitmap
 * map keyed by the command's detail string. On a miss with a non-empty key, the row hides its icon
 * and posts the key to NotifyImageHandler, which asks ResourceCache to load it after getView
 * returns. Commands without such a key get a fixed icon chosen by their slot number.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.commands.CommandManager;
import vn.talribex.apps.ionline.commands.ParsedCommand;

public final class NotifyAdapter extends ArrayAdapter<ParsedCommand>
{
	private LayoutInflater inflater;
    private AdapterCallback callback;

    /**
     * Created together with the adapter, so it delivers messages on the looper of the thread that
     * builds the adapter.
     */
    private Handler imageHandler = new NotifyImageHandler(this);

    /**
     * Shared map of icon bitmaps keyed by ParsedCommand.detail.
     */
    private Map<String, Bitmap> bitmaps;

    public NotifyAdapter(Context context, AdapterCallback baseCallback, Map<String, Bitmap> images)
    {
        // ArrayAdapter keeps the list that getCommands returns here as its backing data.
        super(context, R.layout.notify_row_item, CommandManager.getInstance().getCommands());
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = baseCallback;
        this.bitmaps = images;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View newView = convertView;
        NotifyHolder holder;

        if (newView == null)
        {
            newView = this.inflater.inflate(R.layout.notify_row_item, null);

            holder = new NotifyHolder();
            holder.title = (TextView) newView.findViewById(R.id.notifyitem_title);
            holder.desc = (TextView) newView.findViewById(R.id.notifyitem_desc);
            holder.date = (TextView) newView.findViewById(R.id.notifyitem_date);
            holder.icon = (ImageView) newView.findViewById(R.id.notifyitem_icon);
            holder.count = (TextView) newView.findViewById(R.id.notifyitem_count);

            newView.setTag(holder);
        }
        else
        {
            holder = (NotifyHolder) newView.getTag();
        }

        ParsedCommand command = getItem(position);

        // phone, message and serial fill the title, description and date.
        holder.title.setText(command.phone);
        holder.desc.setText(command.message);
        holder.date.setText(command.serial);

        // Fill the bitmap into holder
        Bitmap cachedBitmap = this.bitmaps.get(command.detail);
        // A null or empty detail means the command has no image, and the icon falls through to the
        // slot choice below.
        boolean hasImage = !TextUtils.isEmpty(command.detail);
        if (cachedBitmap != null)
        {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageBitmap(cachedBitmap);
        }
        else if (hasImage)
        {
            if (cachedBitmap == null)
            {
                // call to cache handler to download image
                if (this.imageHandler != null)
                {
                    // The load runs from the handler after getView returns; every bind of a row
                    // still lacking its image posts another request.
                    Message msg = this.imageHandler.obtainMessage();
                    msg.obj = command.detail;
                    this.imageHandler.sendMessage(msg);
                }

                // hide the icon until its image is available
                holder.icon.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            int rdId = -1;
            // Slots 0 to 7 map to fixed icons, so slot 1, for example, shows the mail icon; any
            // other slot leaves rdId at -1.
            switch (command.slot) {
                case 0:
                    rdId = R.drawable.notify_warning;
                    break;
                case 1:
                    rdId = R.drawable.notify_mail;
                    break;
                case 2:
                    rdId = R.drawable.notify_friend;
                    break;
                case 3:
                    rdId = R.drawable.notify_gift;
                    break;
                case 4:
                    rdId = R.drawable.notify_money;
                    break;
                case 5:
                    rdId = R.drawable.notify_level;
                    break;
                case 6:
                    rdId = R.drawable.notify_event;
                    break;
                case 7:
                    rdId = R.drawable.notify_ads;
                    break;
                default:
                    break;
            }

            if (rdId == -1) {
                // GONE, unlike INVISIBLE above, also removes the icon's space from the row.
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(rdId);
            }
        }

        // A count of 0 or 1 hides the label, while a count of 3 shows "(3)".
        if (command.count <= 1)
        {
            holder.count.setVisibility(View.GONE);
        }
        else
        {
            holder.count.setText("(" + command.count + ")");
            holder.count.setVisibility(View.VISIBLE);
        }

        return newView;
    }
} // End class NotifyAdapter
