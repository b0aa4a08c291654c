/*
 * Activity that forwards its start, stop and destroy callbacks to registered listeners, in
 * registration order and after the superclass call. Create does not call any listener method.
 */
package vn.talribex.apps.ionline.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleActivity extends Activity {
	/**
	 * Listeners are held in order of registration, and that order is the order in which callbacks
	 * are delivered.
	 */
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	public final void addLifecycleListener(LifecycleListener lifecyclelistener) {
		
		// The contains check keeps each listener registered at most once, so it gets one callback
		// per event.
		if (!listeners.contains(lifecyclelistener))
			listeners.add(lifecyclelistener);
	}

	public final void removeLifecycleListener(
			LifecycleListener lifecyclelistener) {
		
		listeners.remove(lifecyclelistener);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		for (LifecycleListener listener : listeners) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		for (LifecycleListener listener : listeners) {
			listener.onStop();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		for (LifecycleListener listener : listeners) {
			listener.onStart();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (LifecycleListener listener : listeners) {
			listener.onDestroy();
		}
	}
}
