/*
 * Holds only the selected adapter page as its single child, built fresh with no convert view and
 * stretched to this view's size. setAdapter moves the data-set observer to the new adapter and
 * selects page 0. setSelection clamps the index, and resetFocus rebuilds the child and hands the
 * indicator a pixel offset.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Pages of an adapter shown one at a time, full size; an attached FlowIndicator follows the
 * selected page.
 */
public class ViewFlow extends AdapterView<Adapter> {
	Adapter adapter;
	FlowIndicator indicator;
	int currentAdapterIndex = 0;
	/**
	 * Child index of the shown page; resetFocus sets it to 0 because the only child sits there.
	 */
	int currentBufferIndex = 0;
	/**
	 * Added to the view tree observer each time a non-null adapter is set.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewFlowLayoutListener(this);
	private final ViewFlowDataSetObserver dataSetObserver = new ViewFlowInvalidateObserver(this);
	private int sidePadding = 0;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getSidePadding() {
		return sidePadding;
	}

	@Override
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public final int getPageCount() {
		return getCount();
	}

	public final void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return getChildAt(currentBufferIndex);
	}

	@Override
	public void setSelection(int position) {
		// With no pages, getCount() - 1 is -1, so the index clamps to 0. With 5 pages, 9 becomes
		// 4.
		currentAdapterIndex = Math.max(0, Math.min(position, getCount() - 1));
		resetFocus();
	}

	/**
	 * Rebuilds the shown page from the adapter and moves the indicator to it.
	 */
	void resetFocus() {
		removeAllViewsInLayout();
		currentBufferIndex = 0;
		if (getCount() > 0) {
			View child = adapter.getView(currentAdapterIndex, null, this);
			// addViewInLayout adds the child without requesting a layout; the single requestLayout
			// below follows the swap.
			addViewInLayout(child, 0, generateDefaultLayoutParams(), true);
		}
		if (indicator != null) {
			// The indicator gets a pixel offset, not a page number: page 2 on a 480 px wide view
			// gives 960.
			indicator.setProgress(currentAdapterIndex * getWidth());
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured at exactly this view's measured width and height.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child fills the whole view from its top-left corner.
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}
}
