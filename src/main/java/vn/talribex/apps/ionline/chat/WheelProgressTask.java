/*
 * Runnable that sets the fragment's progress wheel from a percentage.
 */
package vn.talribex.apps.ionline.chat;

final class WheelProgressTask implements Runnable {
    private final int progress;

    private final ProfileInfoFragment ProfileInfoFragment;

    WheelProgressTask(ProfileInfoFragment ProfileInfoFragment, int progress) {
        this.ProfileInfoFragment = ProfileInfoFragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The percentage is scaled to degrees, so 50 becomes 180; the float multiply keeps the
        // fraction until the cast, so 33 gives 118.8, truncated to 118.
        this.ProfileInfoFragment.progressWheel.setProgress((int) (360f * progress / 100));
    }
}
