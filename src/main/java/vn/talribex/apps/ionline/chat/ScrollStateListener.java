/*
 * Extends the chat fragment listener with list scroll-state change notifications.
 */
package vn.talribex.apps.ionline.chat;

import android.widget.AbsListView;

public interface ScrollStateListener extends ChatFragmentListener {
	void onScrollStateChanged(AbsListView view, int scrollState);
}
