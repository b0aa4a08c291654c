package vn.talribex.apps.ionline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.u;

import java.util.Vector;

/**
 * Pages are the vector's fragments in order; the vector is held by reference, not copied.
 */
public final class FragmentListAdapter extends u
{
    private Vector<Fragment>    fragments;

    public FragmentListAdapter(n fragmanager, Vector<Fragment> vector)
    {
        super(fragmanager);

        this.fragments = vector;
    }

    /*
     * Return a fragment at specified position
     */
    @Override
    public final Fragment a(int position)
    {
        // Positions outside the vector throw from Vector.get.
        return this.fragments.get(position);
    }

    /*
     * Get the count of managed fragments
     */
    @Override
    public final int c()
    {
        return this.fragments.size();
    }

} // End class FragmentListAdapter
