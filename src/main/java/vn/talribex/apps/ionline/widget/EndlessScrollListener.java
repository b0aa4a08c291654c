package vn.talribex.apps.ionline.widget;

import android.widget.AbsListView;

/**
 * Callbacks of EndlessListview: onLoadMore when the last row comes into view while more rows can
 * be loaded, and every scroll state change (AbsListView SCROLL_STATE values).
 */
public interface EndlessScrollListener {
	void onLoadMore();

	void onScrollStateChanged(AbsListView view, int scrollState);
}
