package vn.talribex.apps.ionline.widget;

import android.view.View;

/**
 * This class wraps the View alpha method, using a helper where needed.
 */
public final class ViewAlphaHelper {
	
	/**
	 * Set view alpha value (0.0 - 1.0).
	 * 
	 * @param view View to set alpha value.
	 * @param alpha Alpha value ranges from 0.0 to 1.0.
	 */
	public static void setViewAlpha(View view, float alpha) {
		// When AnimationHelper.needsProxy is set, alpha goes through the wrapper instead of
		// View.setAlpha.
		if (AnimationHelper.needsProxy) {
			AnimationHelper.wrap(view).setAlpha(alpha);
		} else {
			view.setAlpha(alpha);
		}
	}
}
