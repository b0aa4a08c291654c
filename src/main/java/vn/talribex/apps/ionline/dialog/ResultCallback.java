/*
 * Callback that receives a fragment as its result.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.chat.BaseFragment;

public interface ResultCallback {
    void onResult(BaseFragment baseFragment);
}
