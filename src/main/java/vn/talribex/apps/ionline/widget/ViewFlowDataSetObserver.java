/*
 * Keeps a ViewFlow's current adapter index in step with adapter changes. On change, it looks for
 * the child at the current buffer slot among the adapter items and takes that item's position,
 * then resets focus.
 */
package vn.talribex.apps.ionline.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataSetObserver extends DataSetObserver {
    final ViewFlow flow;

    ViewFlowDataSetObserver(final ViewFlow vf) {
        this.flow = vf;
    }

    @Override
    public void onChanged() {
        final View view = this.flow.getChildAt(this.flow.currentBufferIndex);
        if (view != null) {
            // This is a linear search by equals; if the slot is empty or no item matches,
            // currentAdapterIndex keeps its old value.
            for (int i = 0; i < this.flow.adapter.getCount(); ++i) {
                if (view.equals(this.flow.adapter.getItem(i))) {
                    this.flow.currentAdapterIndex = i;
                    break;
                }
            }
        }
        // Focus is reset even when no match was found.
        this.flow.resetFocus();
    }

    @Override
    public void onInvalidated() {
    }
}
