package vn.talribex.apps.ionline.chat;

import android.widget.ListView;

/**
 * Host of the pages: told when a page has built its view and when a list page has loaded a page of
 * rows.
 */
public interface ChatFragmentListener {
	void onFragmentCreated(BaseFragment fragment);

	void onListLoaded(BaseFragment fragment, ListView listView);
}
