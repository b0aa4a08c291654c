package vn.talribex.apps.ionline.dialog;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.chat.BaseFragment;
import vn.talribex.apps.ionline.widget.MyTabPageIndicator;

/**
 * Full-screen dialog of tabbed pages. Subclasses add their pages in bindViews (or later, as data
 * comes) and keep them in pages under their request ids.
 */
public abstract class TabbedDialogFragment extends BaseDialogFragment {
    protected TabAdapter pager;
    protected MyTabPageIndicator tabStrip;
    protected SparseArray<BaseFragment> pages = new SparseArray<BaseFragment>();
    private ResultCallback resultCallback;

    public abstract void bindViews(View parent);

    @Override
    public int getLayoutId() {
        return R.layout.global;
    }

    @Override
    public final void initViews(View parent) {
        this.pager = new TabAdapter(getChildFragmentManager());
        ViewPager viewPager = (ViewPager) parent.findViewById(R.id.pager);
        viewPager.setAdapter(this.pager);
        this.tabStrip = (MyTabPageIndicator) parent.findViewById(R.id.indicator);
        this.tabStrip.setViewPager(viewPager);
        this.tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        bindViews(parent);
        notifyTabsChanged();
    }

    /**
     * Call after pages were added, removed or reordered.
     */
    protected final void notifyTabsChanged() {
        this.pager.notifyDataSetChanged();
        this.tabStrip.notifyDataSetChanged();
    }

    /**
     * Told the page shown when the user moves to it, so a page still waiting for data asks for it.
     */
    public final void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void onTabSelected(int position) {
        if (this.resultCallback != null) {
            this.resultCallback.onResult((BaseFragment) this.pager.getItem(position));
        }
    }
}
