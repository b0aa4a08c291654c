/*
 * Runnable that opens the fragment's avatar option menu anchored on its change-avatar button, and
 * swallows any exception thrown while showing it.
 */
package vn.talribex.apps.ionline.chat;

final class AvatarMenuTask implements Runnable {
    private final ProfileInfoFragment ProfileInfoFragment;

    AvatarMenuTask(ProfileInfoFragment ProfileInfoFragment) {
        this.ProfileInfoFragment = ProfileInfoFragment;
    }

    @Override
    public void run() {
        try {
            this.ProfileInfoFragment.showAvatarMenu(ProfileInfoFragment.changeAvatarButton);
        } catch (Exception ignored) {
        }
    }
}
