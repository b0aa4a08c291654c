/*
 * Binds player entries (CardDetails) into list rows with an avatar, name, amount or level, VIP and
 * star icons, online state, status text and a play button. The first three positions use a
 * separate top layout. The mode set through setMode decides whether the level or the amount is
 * emphasised and how the star and VIP icons are chosen. Avatars come from a shared bitmap map
 * keyed by each entry's note, and misses are sent to VictoryImageHandler. Each bind tags the
 * clickable views with the row's entry, so onClick can hand that entry to the VictoryListener.
 */
package vn.talribex.apps.ionline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.Map;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.model.CardDetails;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class VictoryAdapter extends ArrayAdapter implements OnClickListener
{
    /**
     * Mode 0 or above puts the amount in brackets and the detail in the priority field; negative
     * modes swap the two. Mode -1 also leaves the star untouched, and mode -2 picks the star from
     * the level and hides the VIP icon.
     */
    private int        mode = 0;

    private Context                 context;

    private LayoutInflater          inflater;

    private VictoryListener         listener;

    private ArrayList<CardDetails> items;

    private Map<String, Bitmap>     bitmaps;

    private String moneyUnit = ".";

    /**
     * Built together with the adapter, so its messages run on the looper of the thread that
     * creates the adapter.
     */
    private Handler imageHandler = new VictoryImageHandler(this);

    public VictoryAdapter(Context ctx, ArrayList<CardDetails> dataList, Map<String, Bitmap> vBitmaps)
    {
        super(ctx, R.layout.victory_list_item, dataList);

        this.context = ctx;
        this.items = dataList;

        this.moneyUnit = ctx.getResources().getString(R.string.money_point);

        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.bitmaps = vBitmaps;
    }

    private CardDetails itemAt(int position)
    {
        return this.items.get(position);
    }

    /**
     * Read on every getView, so a change shows once the list refreshes.
     */
    public final void setMode(int listMode)
    {
        this.mode = listMode;
    }
    
    /**
     * Null is allowed; onClick then ignores taps.
     */
    public final void setListener(VictoryListener gameListener)
    {
        this.listener = gameListener;
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return itemAt(position);
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Positions 0, 1 and 2 are type 0 and use the top layout; position 3 and later are type 1.
        return (position < 3) ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The type decides the layout; because getViewTypeCount returns 2, the list only passes
        // back a convertView of the same type.
        final int viewType = getItemViewType(position);

        View newView = convertView;

        VictoryHolder holder;

        if (newView == null)
        {
            newView = this.inflater.inflate((viewType == 0) ? R.layout.victory_list_item_for_top : R.layout.victory_list_item , null);

            holder = new VictoryHolder();
            holder.avatar = (ImageView) newView.findViewById(R.id.v_avatar);
            holder.vip = (ImageView) newView.findViewById(R.id.v_vip);
            holder.name = (TextView) newView.findViewById(R.id.v_uname);
            holder.levelGold = (TextView) newView.findViewById(R.id.v_level_gold);
            holder.status = (TextView) newView.findViewById(R.id.v_status);
            holder.onlineIcon = (ImageView) newView.findViewById(R.id.v_online_icon);
            holder.playWith = (Button) newView.findViewById(R.id.v_play_with);

            // ClickAnimUtil attaches this adapter as the play button's click listener.
            ClickAnimUtil.setClickListener(holder.playWith, this);

            holder.areaControl = newView.findViewById(R.id.area_control);

            holder.requireState = (ImageView) newView.findViewById(R.id.v_require_state);

            holder.levelLabel = newView.findViewById(R.id.v_level_label);
            holder.priorityLevelGold = (TextView) newView.findViewById(R.id.v_priority_level_gold);

            holder.goldStar = (ImageView) newView.findViewById(R.id.v_gold_star);

            newView.setTag(holder);
        }
        else
        {
            holder = (VictoryHolder) newView.getTag();
        }

        // Set on every bind, because only the play button was wired when the row was inflated.
        holder.areaControl.setOnClickListener(this);

        CardDetails current = itemAt(position);

        try
        {
            // Tags are rewritten on each bind because rows are recycled, so a click reports the
            // entry the row currently shows.
            holder.areaControl.setTag(current);
            holder.playWith.setTag(current);

            // Top rows show the title in upper case; a null title stays null.
            holder.name.setText((viewType == 0) ? ((current.title != null) ? current.title.toUpperCase() : current.title ) : current.title);

            holder.levelLabel.setVisibility((this.mode >= 0) ? View.VISIBLE : View.GONE);

            // With mode 0, provider is parsed and formatted inside "( " and " )"; with mode -1 and
            // detail "5", the text reads "(Level 5 )".
            holder.levelGold.setText((this.mode >= 0) ?
                    "( " + ParseUtils.formatAmount(ParseUtils.parseAmount(current.provider), true, this.moneyUnit) + " )"
                    : "(Level " + current.detail + " )" );

            holder.priorityLevelGold.setText((this.mode >= 0) ? current.detail : ParseUtils.formatAmount(ParseUtils.parseAmount(current.provider), true, this.moneyUnit));

            if (this.mode != -1)
            {
                if (this.mode == -2)
                {
                    ImageView starView = holder.goldStar;

                    int rdId = -1;
                    // Levels 1 to 3 each pick their own drawable; any other level hides the star
                    // but keeps its space.
                    switch (current.level) {
                        case 1:
                            rdId = R.drawable.vip_bac2;
                            break;
                        case 2:
                            rdId = R.drawable.vip_vang2;
                            break;
                        case 3:
                            rdId = R.drawable.vip_kim_cuong2;
                            break;
                        default:
                            break;
                    }

                    if (rdId == -1) {
                        starView.setVisibility(View.INVISIBLE);
                    } else {
                        starView.setImageResource(rdId);
                        starView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // detail is read as a level, with 0 used when it does not parse, and
                    // ParseUtils.getStarDrawable turns that level into the star image.
                    int level = ParseUtils.parseInt(current.detail, 0);
                    int rdId = ParseUtils.getStarDrawable(level);

                    holder.goldStar.setImageResource(rdId);
                }
            }

            // Fill the bitmap into holder
            if (this.bitmaps != null)
            {
                Bitmap cachedBitmap = this.bitmaps.get(current.note);
                if (cachedBitmap != null)
                {
                    holder.avatar.setImageBitmap(cachedBitmap);
                }
                else
                {
                    // Clearing first means a recycled row never shows the previous entry's avatar
                    // while the new one is requested.
                    holder.avatar.setImageDrawable(null);
                    // call to cache handler to download image
                    Message msg = this.imageHandler.obtainMessage();
                    msg.obj = current.note;
                    // sendToTarget delivers the message to imageHandler, which passes the note key
                    // to ResourceCache; each bind of an uncached row sends another request.
                    msg.sendToTarget();
                }
            }

            ImageView imgView = holder.vip;

            boolean isRecentList = this.mode == -2;

            if (isRecentList)
            {
                imgView.setVisibility(View.GONE);
            }
            else
            {
                int vipLevel = current.level;
                // getVipIcon returns -1 for levels without an icon, and that value hides the view.
                int rsId = ParseUtils.getVipIcon(vipLevel);
                if (rsId == -1 )
                {
                    imgView.setVisibility(View.GONE);
                }
                else
                {
                    imgView.setImageResource(rsId);
                    imgView.setVisibility(View.VISIBLE);
                }
            }

            if (current.content != null && !TextUtils.isEmpty(current.content))
            {
                holder.status.setText(ChatRepository.with(this.context).format(current.content));
            }
            else
            {
                holder.status.setText("");
            }

           // An entry with a game type shows the playing-state string filled with the game's name,
           // without formatting; any other entry's content goes through ChatRepository formatting.
           boolean playing = current.hasType();
           boolean parse = true;
           String statusString = current.content;
           if (playing)
           {
                String suffix = String.format(getContext().getString(R.string.state_playing_game), Application.getGameName(current.type));
                statusString = suffix;
                parse = false;
           }

            boolean online = current.isActive();
            holder.onlineIcon.setImageResource(online ? R.drawable.online_state : R.drawable.offline_state);

            holder.playWith.setVisibility(playing ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the area's space in the row when the player is not in a game.
            holder.areaControl.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);

            // Hide Request state
            holder.requireState.setVisibility(View.GONE);

            // This is the status text the row ends up with.
            holder.status.setText(parse ? ChatRepository.with(this.context).format(statusString) : statusString);

        } catch (Exception ex)
        {
        }

        return newView;
    }

    @Override
    public final int getViewTypeCount() {
        // Matches the two layouts chosen by getItemViewType.
        return 2;
    }

    @Override
    public final void onClick(View v)
    {
        // The tag is the CardDetails set during getView; a view without a tag gives null, and the
        // tap is ignored.
        CardDetails item = (CardDetails) v.getTag();
        // Only the control area and the play button are routed to the listener; any other id does
        // nothing.
        if (v.getId() ==  R.id.area_control)
        {
            if (this.listener != null && item != null)
            {
                this.listener.onAreaClick(v, item);
            }
        }
        else if (v.getId() == R.id.v_play_with)
        {
            if (this.listener != null && item != null)
            {
                this.listener.onPlayWith(item);
            }
        }
    }

} // End class VictoryAdapter
