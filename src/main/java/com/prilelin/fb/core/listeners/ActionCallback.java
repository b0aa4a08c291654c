package com.prilelin.fb.core.listeners;

/**
 * Implement to receive notification of this action complete
 *
 **/
public interface ActionCallback {

	/**
	 * Called when the action completes.
	 */
	void onDone();
}
