package vn.talribex.apps.ionline.crop;

import android.graphics.Bitmap;

/**
 * CropImage's save: run first on the saving thread, where it writes the picture, then again on the
 * main thread, where it closes the activity.
 */
final class SaveTask implements Runnable {
	private final CropImage owner;
	private final Bitmap cropped;
	private boolean written = false;

	SaveTask(CropImage owner, Bitmap cropped) {
		this.owner = owner;
		this.cropped = cropped;
	}

	@Override
	public void run() {
		if (!written) {
			written = true;
			owner.save(cropped);
			owner.runOnUiThread(this);
		} else {
			owner.finish();
		}
	}
}
