/*
 * Gives callers an activity, its Context and Handler, and a way to show a message.
 */
package vn.talribex.apps.ionline.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public interface ActivityHost {

    Handler getHandler();

    Activity getActivity();

    Context getContext();

    void showMessage(String message);
}
