package vn.talribex.apps.ionline.widget;

/**
 * An indicator of a ViewFlow's scroll position.
 */
public interface FlowIndicator {
	/**
	 * The flow scrolled to this horizontal position.
	 */
	void setProgress(int position);

	void postInvalidate();
}
