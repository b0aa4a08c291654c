package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces read once from the assets folder fonts/, by file name. A font that cannot be read
 * gives null, and the view keeps its typeface.
 */
final class FontCache {
	private static FontCache instance;
	private final Context context;
	private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	private FontCache(Context context) {
		this.context = context.getApplicationContext();
	}

	static synchronized FontCache getInstance(Context context) {
		if (instance == null) {
			instance = new FontCache(context);
		}
		return instance;
	}

	final synchronized Typeface getTypeface(String fileName) {
		if (!typefaces.containsKey(fileName)) {
			Typeface typeface = null;
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
			} catch (Exception e) {
			}
			typefaces.put(fileName, typeface);
		}
		return typefaces.get(fileName);
	}
}
