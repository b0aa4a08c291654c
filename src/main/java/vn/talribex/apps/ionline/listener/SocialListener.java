/*
 * Callbacks for a widget click and for a loaded Facebook GraphUser.
 */
package vn.talribex.apps.ionline.listener;

import android.view.View;

import com.facebook.model.GraphUser;

public interface SocialListener {
    public void onWidgetClickListener(View v);

    public void onUserLoaded(GraphUser user);
}
