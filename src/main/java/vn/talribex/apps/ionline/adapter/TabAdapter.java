package vn.talribex.apps.ionline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.chat.BaseFragment;

public final class TabAdapter extends FragmentStatePagerAdapter
{
    private List<BaseFragment> tabs = new ArrayList<>();

    public TabAdapter(FragmentManager m)
    {
        super(m);
    }

    /*
     * Return the tab fragment at specified position
     */
    @Override
    public final Fragment getItem(int position)
    {
        return this.tabs.get(position);
    }

    /**
     * notifyDataSetChanged() runs after every list change made through this class.
     */
    public final void addTab(BaseFragment fragment)
    {
        this.tabs.add(fragment);
        notifyDataSetChanged();
    }

    public final void addTab(BaseFragment fragment, int index)
    {
        // index must lie between 0 and the tab count, or ArrayList throws.
        this.tabs.add(index, fragment);
        notifyDataSetChanged();
    }

    /*
     * Return the title of the tab at specified position
     */
    @Override
    public final CharSequence getPageTitle(int position)
    {
        // With no tabs, the superclass supplies the title.
        return this.tabs.isEmpty() ? super.getPageTitle(position) : this.tabs.get(position).getTitle();
    }

    public final void removeTab(BaseFragment fragment)
    {
        // onShown runs before removal; if either throws, the exception is dropped and later steps
        // are skipped.
        try
        {
            fragment.onShown();
            this.tabs.remove(fragment);
            notifyDataSetChanged();
        }
        catch (Exception ex)
        {
            // ignore this
        }
    }

    /*
     * Get the count of tabs
     */
    @Override
    public final int getCount()
    {
        return this.tabs.size();
    }

    /*
     * POSITION_NONE (-2) reports every page as changed so that the pager rebuilds them
     */
    @Override
    public final int getItemPosition(Object object)
    {
        return -2;
    }

    public final List<BaseFragment> getTabs()
    {
        // The live list, not a copy; changes made through it skip notifyDataSetChanged().
        return this.tabs;
    }

} // End class TabAdapter
