/*
 * Base for the app's paged screens: onCreateView inflates the subclass layout once, keeps the root
 * view for reuse, and calls initViews and the presenter only on that first inflation. Commands
 * arrive through dispatchCommand. Before the view exists they are posted to a QueuedHandler, and
 * onCreateView later marks the view ready and flushes that handler. Its messages come back through
 * BaseFragmentHandler into dispatchCommand and on to the subclass's onCommand. A loading spinner
 * found in the layout is shown while data is awaited and hidden when a command is handled.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.handler.QueuedHandler;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.dialog.PopupHost;

public abstract class BaseFragment extends Fragment {
	private ProgressBar progressBar;
	protected PopupHost popupHost;
	protected IndexListener indexListener;
	protected ChatFragmentListener presenter;
	protected String title;
	protected Object extra;
	protected boolean showProgress;
	// A command was handled since the spinner was last asked for with setShowProgress(true).
	private boolean dataDelivered;
	protected boolean viewReady;
	public View rootView;
	protected String moneyLabel;
	protected QueuedHandler handler;
	private int requestId;

	protected final void selectAllOnFocus(EditText editText) {
		if (editText != null) {
			editText.setOnFocusChangeListener(new SelectAllOnFocusListener(this, editText));
		}
	}

	public static String localize(Map<String, String> map, int stringId) {
		return AttrTable.getInstance().lookup(map, stringId);
	}

	public final void showToast(CharSequence toastText) {
		if (!TextUtils.isEmpty(toastText))
			Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT).show();
	}

	protected final void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public final void setExtra(Object obj) {
		this.extra = obj;
	}

	public final void setPresenter(ChatFragmentListener presenter) {
		this.presenter = presenter;
	}

	public final void setIndexListener(IndexListener indexListener) {
		this.indexListener = indexListener;
	}

	public void onShown() {
	}

	public void onImageUpdated(int type, String link, String title,
			Bitmap bitmap) {
	}

	public abstract void onCommand(TypedValue cmd);

	/**
	 * Queues the command until the view has been created, then handles it directly.
	 */
	public final void dispatchCommand(TypedValue cmd) {
		// Posted to the handler instead; BaseFragmentHandler passes each message back to this
		// method, which takes the else branch once onCreateView has set viewReady.
		if (!viewReady) {
			handler.pauseQueue();
			Message msg = Message.obtain();
			msg.obj = cmd;
			handler.sendMessage(msg);
		} else {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// Records delivery so that a later onCreateView on the kept root view does not show
			// the spinner again.
			this.dataDelivered = true;

			onCommand(cmd);
		}
	}

	public final void setPopupHost(PopupHost popupHost) {
		this.popupHost = popupHost;
	}

	public BaseFragment() {
		this.showProgress = true;
		this.viewReady = false;
		// requestId stays Integer.MIN_VALUE until setRequestId is called; moneyLabel is replaced
		// from resources in onCreateView.
		this.requestId = Integer.MIN_VALUE;
		this.moneyLabel = ".";
		this.handler = new BaseFragmentHandler(this);
	}

	public final void setShowProgress(boolean show) {
		this.showProgress = show;
		if (show) {
			this.dataDelivered = false;
		}
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public abstract int getLayoutId();

	public int getPageSize() {
		return 10;
	}

	public void refresh() {
	}

	public abstract void initViews(View rootView);

	public void applyLocalizedText() {
	}

	public final void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public final int getRequestId() {
		return this.requestId;
	}

	public final boolean isShowProgress() {
		return this.showProgress;
	}

	public final Object getExtra() {
		return this.extra;
	}

	public final String getTitle() {
		return this.title;
	}

	public final View getRootView() {
		return this.rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		moneyLabel = getString(R.string.money_point);
		boolean initViewsRequired = true;

		if (this.rootView == null) {
			// Inflated with attachToRoot false because the fragment manager adds the returned view
			// to the container itself.
			this.rootView = inflater.inflate(getLayoutId(), container, false);
			initViews(rootView);
			if (this.presenter != null) {
				this.presenter.onFragmentCreated(this);
			}
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A pager that dropped the page has already taken the view out of its container.
			if (parent != null) {
				// A view can have only one parent; returning it while it is still attached would
				// make the new container throw when adding it.
				parent.removeView(rootView);
			}
			// The kept view is already initialised, so initViews, the presenter call and the queue
			// flush are skipped.
			initViewsRequired = false;
		}

		this.progressBar = (ProgressBar) this.rootView
				.findViewById(R.id.loading_progressbar);
		// Example: on first creation with showProgress true the spinner shows; on reuse it shows
		// only if no command has been handled since setShowProgress(true).
		if (this.showProgress && (initViewsRequired || !this.dataDelivered)) {
			if (this.progressBar != null) {
				this.progressBar.setVisibility(View.VISIBLE);
			}
		}
		if (initViewsRequired) {
			// Set before flushing so that each queued command is handled directly instead of being
			// queued again.
			this.viewReady = true;
			handler.resumeAndFlush();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
