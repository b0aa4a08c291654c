package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import vn.talribex.apps.ionline.layout.BaseLayout;

/**
 * The table's top bar; a click on it goes to the listener the screen sets.
 */
public class HeaderBar extends BaseLayout {

	public HeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
	}
}
