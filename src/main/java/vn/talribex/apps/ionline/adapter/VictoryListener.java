/*
 * Callbacks for a VictoryAdapter row: a tap on its control area, or on its play-with button.
 */
package vn.talribex.apps.ionline.adapter;

import android.view.View;

import vn.talribex.apps.ionline.model.CardDetails;

public interface VictoryListener
{
    public void onAreaClick(View v, CardDetails victoryItem);

    public void onPlayWith(CardDetails victoryItem);

} // End interface VictoryListener
