package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that can be faded as a whole, for example a full board.
 */
public class FadingLayout extends LinearLayout {

	public FadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 1 shows the row as it is, 0.5 half faded.
	 */
	public final void setFadeLevel(float level) {
		ViewAlphaHelper.setViewAlpha(this, level);
	}
}
