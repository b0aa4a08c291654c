package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its listener for the next page once the last row is shown. One request is
 * made at a time: loadMoreComplete allows the next one, and setLoadMoreEnabled(false) stops them
 * when the server has no more rows.
 */
public class EndlessListview extends ListView implements AbsListView.OnScrollListener {
	private EndlessScrollListener listener;
	private boolean loadMoreEnabled = false;
	private boolean loading = false;

	public EndlessListview(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public EndlessListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public final void setOnLoadMoreListener(EndlessScrollListener listener) {
		this.listener = listener;
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		this.loadMoreEnabled = enabled;
	}

	public final void loadMoreComplete() {
		this.loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listener != null && loadMoreEnabled && !loading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener != null) {
			listener.onScrollStateChanged(view, scrollState);
		}
	}
}
