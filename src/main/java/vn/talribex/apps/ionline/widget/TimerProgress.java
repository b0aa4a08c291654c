/*
 * Inflates round_progress into itself, sets the progress and track images from resource attributes
 * in a custom namespace, and sets the progress ClipDrawable level from progress/max on the 0 to
 * 10000 scale. It then adds a RoundBorderView over the whole area.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import taltenor.ivg.com.Styleables;
import ivegas.taltenor2015.vegasok1.bai1202.R;

public class TimerProgress extends RelativeLayout {
    private ImageView progressImage;
    private ImageView trackImage;
    private double maxValue = 100.0D;

    public TimerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.round_progress, this);
        // The styled array is only recycled; every value is read straight from attrs, so attrs
        // must not be null.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.TIMER_PROGRESS);
        int progressDrawable = attrs.getAttributeResourceValue("http://vn.talribex.apps.ionline.ui", "progressDrawable", 0);
        progressImage = findViewById(R.id.progress_drawable_image_view);
        progressImage.setBackgroundResource(progressDrawable);
        int track = attrs.getAttributeResourceValue("http://vn.talribex.apps.ionline.ui", "track", 0);
        trackImage = findViewById(R.id.track_image_view);
        trackImage.setBackgroundResource(track);
        int max = attrs.getAttributeIntValue("http://vn.talribex.apps.ionline.ui", "max", 100);
        this.maxValue = max;
        double progress = attrs.getAttributeIntValue("http://vn.talribex.apps.ionline.ui", "progress", 0);
        ((ClipDrawable) progressImage.getBackground()).setLevel((int) Math.floor(progress / this.maxValue * 10000.0D));
        array.recycle();
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(new RoundBorderView(context), params);
    }
}
