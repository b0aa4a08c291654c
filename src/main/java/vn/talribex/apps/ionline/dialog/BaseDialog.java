/*
 * Contract shared by popups: show, visibility check, close and dismiss.
 */
package vn.talribex.apps.ionline.dialog;

public abstract interface BaseDialog {
	public void show();

	public boolean isShowing();

	public void close();

	public void dismiss();
}
