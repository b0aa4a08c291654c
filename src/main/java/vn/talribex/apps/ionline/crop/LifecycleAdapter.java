/*
 * Empty implementations of all three listener callbacks, so subclasses override only what they
 * need.
 */
package vn.talribex.apps.ionline.crop;

public class LifecycleAdapter implements LifecycleListener {
	@Override
	public void onDestroy() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
