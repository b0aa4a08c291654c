/*
 * Forwards each page the view pager settles on to the owning dialog's onTabSelected, which hands
 * that page to its result callback.
 */
package vn.talribex.apps.ionline.dialog;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabbedDialogFragment dialog;

    TabPageChangeListener(TabbedDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageSelected(int position) {
        this.dialog.onTabSelected(position);
    }
}
