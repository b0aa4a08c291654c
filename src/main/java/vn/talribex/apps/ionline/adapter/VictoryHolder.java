package vn.talribex.apps.ionline.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one VictoryAdapter row, cached in the row's tag.
 */
final class VictoryHolder
{
    ImageView avatar;
    ImageView vip;
    ImageView onlineIcon;
    ImageView requireState;
    ImageView goldStar;

    TextView name;
    TextView levelGold;
    TextView status;
    TextView priorityLevelGold;

    Button playWith;

    View areaControl;
    View levelLabel;
}
