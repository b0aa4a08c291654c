/*
 * Callbacks that LifecycleActivity sends on its start, stop and destroy.
 */
package vn.talribex.apps.ionline.crop;

public interface LifecycleListener {
	public abstract void onDestroy();

	public abstract void onStart();

	public abstract void onStop();
}
