package vn.talribex.apps.ionline.support;

// Ticks of a CountdownTimer: toggleBanner each period, onOpened/onClosed when it starts and stops.
public interface ViewCallback {
	void toggleBanner();

	void onClosed();

	void onOpened();
}
