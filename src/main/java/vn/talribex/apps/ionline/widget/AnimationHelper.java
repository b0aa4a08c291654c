package vn.talribex.apps.ionline.widget;

import android.os.Build;
import android.view.View;

/**
 * Alpha for views: before API 11 views had no alpha of their own and needed a wrapper; since then
 * the view itself is used.
 */
final class AnimationHelper {
	static final boolean needsProxy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	private AnimationHelper() {
	}

	static View wrap(View view) {
		return view;
	}
}
