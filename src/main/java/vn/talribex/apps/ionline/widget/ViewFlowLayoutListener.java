/*
 * Global layout listener that, on layout, removes the flow's stored layoutListener and selects
 * currentAdapterIndex, so the saved index is applied once views are laid out.
 */
package vn.talribex.apps.ionline.widget;

import android.view.ViewTreeObserver;

final class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow flow;

    ViewFlowLayoutListener(final ViewFlow vf) {
        this.flow = vf;
    }

    @Override
    public final void onGlobalLayout() {
        this.flow.getViewTreeObserver().removeGlobalOnLayoutListener(this.flow.layoutListener);
        this.flow.setSelection(this.flow.currentAdapterIndex);
    }
}
