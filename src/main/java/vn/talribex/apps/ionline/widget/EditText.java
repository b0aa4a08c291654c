/*
 * EditText that takes its font from a custom "typeface" attribute in the app's resource namespace,
 * falls back to ROBOTO-CONDENSED.TTF, and loads it through FontCache.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class EditText extends android.widget.EditText {
 
    private static String typefaceAttr = "typeface";
    public static String namespace = "http://schemas.android.com/apk/res-auto";
    
    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context, attrs);
    }
 
    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }
 
    public EditText(Context context) {
        super(context);
        // With no attributes, applyTypeface does nothing, so fields built in code keep the default
        // font.
        applyTypeface(context, null);
    }
 
    private void applyTypeface(Context context, AttributeSet attrs) {
        if (attrs != null) {
        	String fontName = attrs.getAttributeValue(namespace, typefaceAttr);
        	if (fontName == null) {
        		fontName = "ROBOTO-CONDENSED.TTF";
        	}
            // Subpixel and linear text flags are added to the existing flags only when a font is
            // applied. A null typeface from the cache leaves the current one in place.
            this.setPaintFlags(this.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
            Typeface tf = FontCache.getInstance(context).getTypeface(fontName);
            if (tf != null) {
            	this.setTypeface(tf);
            }
        }
    }
    
}
