/*
 * Runs a task behind a progress dialog that follows the activity lifecycle. Start shows the dialog
 * and stop hides it. When run finishes, even by exception, the dismisser is posted to the handler
 * to unregister and dismiss.
 */
package vn.talribex.apps.ionline.crop;

import android.app.ProgressDialog;
import android.os.Handler;

final class ProgressTask extends LifecycleAdapter implements Runnable
{
	final LifecycleActivity activity;
	
	final ProgressDialog dialog;
	
	private final Runnable task; 
	private final Handler handler;
	
	private final Runnable dismisser = new DismissRunnable(this);

	public ProgressTask(LifecycleActivity context, Runnable runnable, ProgressDialog progressdialog, Handler handler)
	{
		activity = context;
		dialog = progressdialog;
		task = runnable;
		
		// Registering in the constructor lets the dialog react to start and stop before run is
		// called.
		activity.addLifecycleListener(this);
		this.handler = handler;
	}

	@Override
	public final void onDestroy() {
		dismisser.run();
		
		// Removing any pending posted dismisser prevents a second dismissal after destroy has
		// already dismissed.
		handler.removeCallbacks(dismisser);
	}

	@Override
	public final void onStart() {
		dialog.show();
	}

	@Override
	public final void onStop() {
		dialog.hide();
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			handler.post(dismisser);
		}	
	}
}
