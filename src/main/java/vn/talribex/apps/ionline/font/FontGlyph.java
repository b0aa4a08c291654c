package vn.talribex.apps.ionline.font;

import android.graphics.Bitmap;

/**
 * One glyph of a bitmap font: its size, the space kept after it, the character it draws and its
 * image.
 */
public final class FontGlyph {
	public final int width;
	public final int height;
	public final int margin;
	public final String character;
	public final Bitmap image;

	public FontGlyph(int width, int height, int margin, String character, Bitmap image) {
		this.width = width;
		this.height = height;
		this.margin = margin;
		this.character = character;
		this.image = image;
	}
}
