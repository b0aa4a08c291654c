package vn.talribex.apps.ionline.support;

public abstract interface CacheListener {
	public abstract void onResourceLoaded(int paramInt, String url,
			String param2String, Object imgData);
}
