package vn.talribex.apps.ionline.support;

/**
 * Kind of the resources that the server sends on the type-1 channel. 2 = images, which
 * ResourceCache decodes to Bitmaps for its CacheListener; the screens take no other kind.
 */
public final class NetworkState {
	private static final NetworkState instance = new NetworkState();
	public int type = 2;

	public static NetworkState getInstance() {
		return instance;
	}
}
