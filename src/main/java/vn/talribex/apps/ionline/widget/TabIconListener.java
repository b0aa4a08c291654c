/*
 * Image-loader callback bound to one tab: when a bitmap arrives, it becomes the left compound
 * drawable of the tab's title view, at the bitmap's intrinsic size.
 */
package vn.talribex.apps.ionline.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a loaded tab icon before the tab's title.
 */
final class TabIconListener extends SimpleImageLoadingListener {
	private final TabItemView tab;

	TabIconListener(TabItemView tab) {
		this.tab = tab;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null bitmap leaves the title as it was.
		if (bitmap != null) {
			tab.titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(tab.getResources(), bitmap), null,
					null, null);
		}
	}
}
