/*
 * Callbacks for a VerticalSeekBar: tracking start, progress changes with a from-user flag, and
 * tracking end.
 */
package vn.talribex.apps.ionline.widget;

public interface VerticalSeekBarListener {
    void onStartTrackingTouch(VerticalSeekBar seekBar);

    void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(VerticalSeekBar seekBar);
}
