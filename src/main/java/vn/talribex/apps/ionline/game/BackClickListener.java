/*
 * Routes clicks on the back button view, bound in initBackButton, to AvatarActivity.onBackClicked.
 */
package vn.talribex.apps.ionline.game;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AvatarActivity activity;

    BackClickListener(AvatarActivity avatarActivity) {
        activity = avatarActivity;
    }

    public final void onClick(View view) {
        activity.onBackClicked(view);
    }
}
