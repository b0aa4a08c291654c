/*
 * Binds CardDetails entries to friend rows: name, money and level, avatar, VIP icon and a status
 * line with one of three indicator groups. getView reuses rows through a FriendViewHolder tag,
 * takes avatars from a shared bitmap map and, on a miss, posts the note value to AvatarHandler so
 * ResourceCache loads it. Clicks on the area control and play button come back to onClick, which
 * reads the CardDetails stored in the view's tag and forwards it to the FriendActionListener.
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

public final class FriendAdapter2 extends ArrayAdapter implements View.OnClickListener {

    private Context context;

    private ArrayList<CardDetails> friends;

    /**
     * Bitmaps keyed by each friend's note value; when the map is null, avatar binding is skipped
     * entirely.
     */
    private Map<String, Bitmap> avatarCache;

    private LayoutInflater inflater;

    private boolean expanded = false;

    private boolean showOnline = true;

    private boolean showAvatars = true;

    /**
     * When true, the area control is hidden and gets no click listener.
     */
    private boolean hideControls = false;

    /**
     * May be null, in which case onClick ignores every click.
     */
    private FriendActionListener listener;

    /**
     * Built with the no-argument Handler constructor during field setup, so its messages run on
     * the looper of the thread that constructs the adapter.
     */
    private Handler avatarHandler = new AvatarHandler(this);

    public FriendAdapter2(Context context, ArrayList<CardDetails> friends, Map<String, Bitmap> imgs) {
        super(context, R.layout.friend_list_item, friends);
        this.context = context;
        this.friends = friends;
        this.inflater =
            (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        avatarCache = imgs;
    }

    private CardDetails getFriend(int i) {
        CardDetails friend = this.friends.get(i);
        return friend;
    }

    public void expand() {
        expanded = true;
    }

    public void setListener(FriendActionListener listener) {
        this.listener = listener;
    }

    public void setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
    }

    public void setHideControls(boolean hideControls) {
        this.hideControls = hideControls;
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int i) {
        return getFriend(i);
    }

    @Override
    public View getView(int i, View row, ViewGroup parent) {
        FriendViewHolder holder;

        if (row == null) {
            row = inflater.inflate(R.layout.friend_list_item, null);

            holder = new FriendViewHolder();
            holder.avatarView = (ImageView) row.findViewById(R.id.friend_avatar);
            holder.vipView = (ImageView) row.findViewById(R.id.v_vip);
            holder.usernameView = (TextView) row.findViewById(R.id.friend_username);
            holder.goldView = (TextView) row.findViewById(R.id.friend_gold);
            holder.playingStateView = row.findViewById(R.id.friend_playing_state);
            holder.statusView = (TextView) row.findViewById(R.id.friend_status);
            holder.onlineIconView = (ImageView) row.findViewById(R.id.friend_online_icon);
            holder.areaControl = row.findViewById(R.id.area_control);
            holder.requireStateView = (ImageView) row.findViewById(R.id.friend_require_state);
            holder.playWithButton = (Button) row.findViewById(R.id.v_play_with);
            row.setTag(holder);

        } else {
            holder = (FriendViewHolder) row.getTag();
        }

        // Listeners and tags are set on every bind because a recycled row still carries those of
        // its previous item.
        holder.playWithButton.setOnClickListener(this);

        if (!hideControls) {
            holder.areaControl.setOnClickListener(this);
        } else {
            holder.areaControl.setVisibility(View.GONE);
        }

        CardDetails fr = getFriend(i);
        try {
            // Storing the item in both clickable views' tags lets onClick find the tapped friend
            // without a position lookup.
            holder.areaControl.setTag(fr);
            holder.playWithButton.setTag(fr);

            holder.usernameView.setText(fr.title);
            // provider is parsed as a number and formatted with the money_point suffix, followed
            // by the level label and detail; if parsing or formatting throws, only the gold text
            // is blanked and binding goes on.
            try {
                holder.goldView.setText(
                    "(" + ParseUtils.formatMoney(ParseUtils.parseNumber(fr.provider), true,
                            getContext().getResources().getString(R.string.money_point)) + ")"
                            + " " + getContext().getString(R.string.level) + " " + fr.detail);
            } catch (Exception goldEx) {
                holder.goldView.setText("");
            }


            // On a miss the image is cleared first so a recycled row does not show the previous
            // friend's avatar, then the note is posted to avatarHandler to be loaded later.
            if (avatarCache != null) {
                Bitmap img = avatarCache.get(fr.note);
                if (img != null) {
                    holder.avatarView.setImageBitmap(img);
                } else {
                    holder.avatarView.setImageDrawable(null);
                    Message msg = avatarHandler.obtainMessage();
                    msg.obj = fr.note;
                    msg.sendToTarget();
                }
            }

            ImageView vipIconView = holder.vipView;
            // getVipIcon returns -1 when the level has no icon, and the VIP view is then hidden.
            int vip = ParseUtils.getVipIcon(fr.level);
            if (vip == -1) {
                vipIconView.setVisibility(View.GONE);
            } else {
                vipIconView.setImageResource(vip);
                vipIconView.setVisibility(View.VISIBLE);
            }

            if (fr.content == null || TextUtils.isEmpty(fr.content)) {
                holder.statusView.setText("");
            } else {
                holder.statusView.setText(
                    ChatRepository.with(context).format(fr.content));
            }

            // Playing shows the game name. amount 0 and 2 show the friend_require_in and
            // friend_require_out text with their icons. Any other state shows the friend's own
            // status, passed through ChatRepository.format, with an online or offline icon.
            String msg = "";
            // isStatus records whether msg is the friend's own content, which alone is passed
            // through ChatRepository formatting at the end.
            boolean isStatus = false;
            // Having a type outranks amount: a playing friend shows the game name whatever the
            // amount.
            if (fr.hasType()) {
                String errGame = Application.getGameName(fr.type);
                msg = String.format(getContext()
                        .getString(R.string.state_playing_game), errGame);
                isStatus = false;
            } else {
                // These branches only pick the icon images; visibility is decided below from the
                // same conditions.
                if (fr.amount == 0) {
                    msg = getContext().getString(R.string.friend_require_in);
                    holder.requireStateView.setImageResource(R.drawable.friend_in);
                    isStatus = false;
                } else if (fr.amount == 2) {
                    msg = getContext().getString(R.string.friend_require_out);
                    holder.requireStateView.setImageResource(R.drawable.friend_out);
                    isStatus = false;
                } else {
                    msg = fr.content;

                    // isActive chooses between the online and offline images.
                    if (fr.isActive()) {
                        holder.onlineIconView.setImageResource(R.drawable.online_state);
                    } else {
                        holder.onlineIconView.setImageResource(R.drawable.offline_state);
                    }
                    isStatus = true;
                }
            }

            // Only one indicator group shows. The play button and playing marker show while
            // playing, the request icon for amounts other than 1, and the online icon for amount 1.
            // INVISIBLE keeps the icon's space in the row.
            holder.playWithButton.setVisibility(fr.hasType() ? View.VISIBLE : View.GONE);
            holder.playingStateView.setVisibility(fr.hasType() ? View.VISIBLE : View.GONE);
            // Trace: amount 1 and no type leaves the play button and marker gone, the request icon
            // invisible and the online icon visible.
            holder.requireStateView.setVisibility(!fr.hasType() && fr.amount != 1 ? View.VISIBLE : View.INVISIBLE);
            holder.onlineIconView.setVisibility(!fr.hasType() && fr.amount == 1 ? View.VISIBLE : View.INVISIBLE);
            if (isStatus) {
                holder.statusView.setText(ChatRepository.with(context).format(msg));
            } else {
                holder.statusView.setText(msg);
            }


        } catch (Exception ex) {
            // If anything above throws, every indicator is hidden and the status cleared, so a
            // half-bound row shows none of them.
            holder.vipView.setVisibility(View.GONE);
            holder.statusView.setText("");
            holder.playWithButton.setVisibility(View.GONE);
            holder.playingStateView.setVisibility(View.GONE);
            holder.requireStateView.setVisibility(View.INVISIBLE);
            holder.onlineIconView.setVisibility(View.INVISIBLE);
        }

        return row;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the CardDetails set in getView; a click is dropped when it or the listener
        // is missing.
        CardDetails fr = (CardDetails) view.getTag();
        // Both clickable views share this listener, so the view id decides which callback runs.
        if (view.getId() == R.id.area_control) {
            if (listener == null || fr == null) {
                return;
            }

            listener.onAreaClick(view, fr);

        } else if (view.getId() == R.id.v_play_with) {
            if (listener == null || fr == null) {
                return;
            }

            listener.onPlayClick(fr);
        }
    }
}
