package vn.talribex.apps.ionline.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import vn.talribex.apps.ionline.widget.FadingLayout;

/**
 * Views of one BoardListAdapter row: the table name and bet, the lock, and the nine seat icons.
 */
final class BoardViewHolder
{
    FadingLayout itemGroup;

    TextView centerName;
    TextView betMoney;

    ImageView lockBoard;
    ImageView boardCenter;
    ImageView desk1;
    ImageView desk2;
    ImageView desk3;
    ImageView desk4;
    ImageView desk5;
    ImageView desk6;
    ImageView desk7;
    ImageView desk8;
    ImageView desk9;
}
