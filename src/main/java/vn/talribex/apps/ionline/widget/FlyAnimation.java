package vn.talribex.apps.ionline.widget;

/**
 * A coin flight that has been set up and waits to be started.
 */
interface FlyAnimation {
	void onShow();
}
