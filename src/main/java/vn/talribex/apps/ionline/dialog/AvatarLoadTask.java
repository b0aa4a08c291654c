/*
 * Runnable that InviteDetailDialog posts when its avatar bitmap isn't cached; it passes the
 * dialog's avatarUrl to the shared ResourceCache loader.
 */
package vn.talribex.apps.ionline.dialog;

import vn.talribex.apps.ionline.support.ResourceCache;

final class AvatarLoadTask implements Runnable {
    final InviteDetailDialog dialog;

    AvatarLoadTask(InviteDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ResourceCache.getInstance().loadImage(this.dialog.avatarUrl);
    }
}
