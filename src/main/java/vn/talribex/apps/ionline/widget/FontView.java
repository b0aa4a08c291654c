/*
 * measureText walks the text through the glyph map of the current style, summing each known
 * glyph's width plus margin and keeping the tallest height. It then asks for a new layout and
 * draw. onMeasure reports exactly that size, and onDraw walks the same glyphs in the same order.
 * So a style or text change must go through the setters, and both passes see the same map from
 * FontManager.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;

import vn.talribex.apps.ionline.font.FontGlyph;
import vn.talribex.apps.ionline.font.FontManager;

/**
 * Text drawn with the bitmap glyphs of one FontManager set (style 1 to 6), each glyph followed
 * by its margin and all aligned on the bottom line. Characters without a glyph are skipped.
 */
public class FontView extends View {
	private byte style = 1;
	private String text;
	private int textWidth = 0;
	private int textHeight = 0;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dest = new Rect();

	public FontView(Context context) {
		super(context);
	}

	public FontView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Map<String, FontGlyph> glyphs() {
		return FontManager.getInstance().getGlyphs(style);
	}

	private void measureText() {
		textWidth = 0;
		textHeight = 0;
		if (text != null) {
			Map<String, FontGlyph> glyphs = glyphs();
			for (int i = 0; i < text.length(); i++) {
				// Each character is looked up as a one-character string. A character with no glyph
				// adds neither width nor height.
				FontGlyph glyph = glyphs.get(String.valueOf(text.charAt(i)));
				if (glyph != null) {
					textWidth += glyph.width + glyph.margin;
					// A glyph 10 wide with margin 2 and height 14, followed by one 8 wide with
					// margin 1 and height 16, gives a size of 21 by 16.
					textHeight = Math.max(textHeight, glyph.height);
				}
			}
		}
		// The new size only takes effect through the layout pass that onMeasure answers.
		requestLayout();
		invalidate();
	}

	public final void setStyle(byte style) {
		this.style = style;
		measureText();
	}

	public final void setText(String text) {
		this.text = text;
		measureText();
	}

	public final int getTextWidth() {
		return textWidth;
	}

	public final int getTextHeight() {
		return textHeight;
	}

	/**
	 * Places the view by its margins in a RelativeLayout parent.
	 */
	public final void setPosition(int x, int y) {
		// The parent must be a RelativeLayout, or this cast fails.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's constraints are ignored, and null or unmatched text gives a size of 0 by 0.
		setMeasuredDimension(textWidth, textHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text != null) {
			Map<String, FontGlyph> glyphs = glyphs();
			int x = 0;
			for (int i = 0; i < text.length(); i++) {
				FontGlyph glyph = glyphs.get(String.valueOf(text.charAt(i)));
				if (glyph != null) {
					// A glyph without an image still advances x, so it acts as a gap.
					if (glyph.image != null) {
						// Bottom alignment means that with a text height of 16 a glyph 14 high is
						// drawn from y 2 to 16.
						dest.set(x, textHeight - glyph.height, x + glyph.width, textHeight);
						canvas.drawBitmap(glyph.image, null, dest, paint);
					}
					x += glyph.width + glyph.margin;
				}
			}
		}
	}
}
