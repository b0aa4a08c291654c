package vn.talribex.apps.ionline.commands;

import android.content.Context;

/**
 * Supplies the Context used for the default hint string, and is told after each add or remove.
 */
public interface CommandHost {

	Context getContext();
	void onCommandsChanged();
}
