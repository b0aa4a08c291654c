package vn.talribex.apps.ionline.adapter;

/**
 * Declares no methods; NotifyAdapter just keeps the instance it is given.
 */
public interface AdapterCallback
{
    /**
     * Interface definition be used for Adapter callback
     */

} // End interface AdapterCallback
