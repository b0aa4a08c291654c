/*
 * Handles adapter changes as its parent does, then asks the flow's indicator to redraw through
 * postInvalidate.
 */
package vn.talribex.apps.ionline.widget;

final class ViewFlowInvalidateObserver extends ViewFlowDataSetObserver {
    final ViewFlow flow2;

    ViewFlowInvalidateObserver(final ViewFlow vf) {
        super(vf);
        this.flow2 = vf;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.flow2.indicator.postInvalidate();
    }
}
