/*
 * Ends a ProgressTask by unregistering it from its activity's lifecycle events, then dismisses its
 * dialog only while the dialog has a window.
 */
package vn.talribex.apps.ionline.crop;

final class DismissRunnable implements Runnable
{
	final ProgressTask owner;
	
	DismissRunnable(ProgressTask progresstask)
	{
		owner = progresstask;
	}

	@Override
	public final void run() {
		owner.activity.removeLifecycleListener(owner);

		if (owner.dialog.getWindow() != null) {
			owner.dialog.dismiss();
		}
	}
}
