package vn.talribex.apps.ionline.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * View animation helpers. Before API 11 views had no alpha of their own and needed a wrapper;
 * since then the view itself is used. Property animators exist from API 12; animate() turns a
 * label to its 45 degree slant.
 */
public final class AnimationHelper {
	static final boolean needsProxy = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	public static final boolean animationsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;

	private AnimationHelper() {
	}

	static View wrap(View view) {
		return view;
	}

	public static ViewPropertyAnimator animate(View view) {
		return view.animate().rotation(45);
	}
}
