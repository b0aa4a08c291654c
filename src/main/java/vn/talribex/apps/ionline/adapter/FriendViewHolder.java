package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one FriendAdapter2 row, cached in the row's tag. areaControl and playWithButton carry
 * the row's CardDetails as their tag.
 */
public final class FriendViewHolder {
    public ImageView avatarView;
    public ImageView vipView;
    public ImageView requireStateView;
    public ImageView onlineIconView;
    public TextView usernameView;
    public TextView goldView;
    public TextView statusView;
    public View playingStateView;
    public View areaControl;
    public Button playWithButton;
}
