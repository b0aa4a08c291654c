/*
 * Writes a decoded bitmap to the cache as PNG in the background, after
 * ResourceCache.prepareCacheDir has removed the old file and recorded the new version. Its
 * arguments arrive as an Object array in a fixed order, and any failure is swallowed.
 */
package vn.talribex.apps.ionline.support;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

final class SaveBitmapTask extends AsyncTask {
	final ResourceCache owner;

	SaveBitmapTask(ResourceCache owner) {
		this.owner = owner;
	}

	private Void saveBitmap(Object... args) {
		try {
			Bitmap bmp = (Bitmap) args[0];
			String filename = (String) args[1];
			String reskey = (String) args[2];
			String lastVersion = (String) args[3];
			String version = (String) args[4];
			File fileDir = owner.prepareCacheDir(reskey, lastVersion, version);
			if (fileDir != null) {
				File cacheFile = new File(fileDir, filename);
				FileOutputStream output = new FileOutputStream(cacheFile);
				try {
					// PNG is lossless, so the quality value 75 does not change the output.
					bmp.compress(Bitmap.CompressFormat.PNG, 75, output);
				} finally {
					output.close();
				}
				if ((bmp != null) && (bmp.isRecycled()))
					bmp.recycle();
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] args) {
		return saveBitmap(args);
	}
}
