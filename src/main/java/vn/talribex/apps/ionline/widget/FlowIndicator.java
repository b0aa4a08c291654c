package vn.talribex.apps.ionline.widget;

/**
 * An indicator of a ViewFlow's scroll position.
 */
public interface FlowIndicator {
	/**
	 * The flow scrolled to this horizontal position.
	 */
	void setProgress(int position);

	/**
	 * The flow that this indicator follows; ViewFlow.setFlowIndicator hands itself in.
	 */
	void setViewFlow(ViewFlow view);

	void postInvalidate();
}
