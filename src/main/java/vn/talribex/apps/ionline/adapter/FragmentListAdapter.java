/*
 * Supplies a state-saving view pager with fragments taken by position from a caller's Vector.
 */
package vn.talribex.apps.ionline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Vector;

public final class FragmentListAdapter extends FragmentStatePagerAdapter
{
    /**
     * This is the caller's Vector itself, not a copy, and its size sets the page count; after
     * changing it, call notifyDataSetChanged on this adapter so the pager sees the change.
     */
    private Vector<Fragment>    fragments;

    public FragmentListAdapter(FragmentManager fragmanager, Vector<Fragment> vector)
    {
        super(fragmanager);

        this.fragments = vector;
    }

    /*
     * Return a fragment at specified position
     */
    @Override
    public final Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    /*
     * Get the count of managed fragments
     */
    @Override
    public final int getCount()
    {
        return this.fragments.size();
    }

} // End class FragmentListAdapter
