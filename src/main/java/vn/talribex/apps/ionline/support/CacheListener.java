/*
 * Receives each resource ResourceCache loads, passed as a Bitmap or a byte array.
 */
package vn.talribex.apps.ionline.support;

public abstract interface CacheListener {
	public abstract void onResourceLoaded(int networkType, String url,
			String version, Object imgData);
}
