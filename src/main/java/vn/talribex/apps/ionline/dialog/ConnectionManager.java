package vn.talribex.apps.ionline.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The app-wide busy spinner over the current screen: shown while a request waits for its reply,
 * hidden by the reply's handler. Every screen attaches itself when it starts. Callable from any
 * thread; the work is done on the main thread.
 */
public final class ConnectionManager {
	private static final ConnectionManager instance = new ConnectionManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private WeakReference<Activity> activity = new WeakReference<Activity>(null);
	private ProgressDialog dialog;

	public static ConnectionManager getInstance() {
		return instance;
	}

	public final void attach(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	public final void show(final boolean visible) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				update(visible);
			}
		});
	}

	void update(boolean visible) {
		Activity current = this.activity.get();
		try {
			if (this.dialog != null && (!visible || this.dialog.getOwnerActivity() != current)) {
				this.dialog.dismiss();
				this.dialog = null;
			}
			if (visible && this.dialog == null && current != null && !current.isFinishing()) {
				this.dialog = new ProgressDialog(current);
				this.dialog.setOwnerActivity(current);
				this.dialog.setCancelable(false);
				this.dialog.show();
			}
		} catch (RuntimeException e) {
			// the screen went away meanwhile
			this.dialog = null;
		}
	}

	public final void dismiss() {
		show(false);
	}

	// The other names the screens use for showing and hiding the same spinner.
	public final void setBusy(boolean visible) {
		show(visible);
	}

	public final void setWaiting(boolean visible) {
		show(visible);
	}

	public final void setAutoReconnect(boolean visible) {
		show(visible);
	}

	public final void hideLoading() {
		show(false);
	}

	public final void hide() {
		show(false);
	}

	public final void clearBusy() {
		show(false);
	}

	public final void clearPending() {
		show(false);
	}

	public final void reset() {
		show(false);
	}

	public final void resetSession() {
		show(false);
	}
}
