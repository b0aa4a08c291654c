/*
 * A TextView that applies a font from FontCache when built with attributes. It takes the name from
 * the res-auto "typeface" attribute, or ROBOTO-CONDENSED.TTF if that is absent, and dims its
 * background when disabled.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
    public static String customNamespace = "http://schemas.android.com/apk/res-auto";
    private static String typefaceAttr = "typeface";

    private void applyAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as the one-argument constructor passes, no font is applied and the
        // platform typeface stays.
        if (attrs != null) {
            String value = attrs.getAttributeValue(customNamespace, typefaceAttr);
            String fontName = value;
            if (value == null) {
                fontName = "ROBOTO-CONDENSED.TTF";
            }

            this.applyTypeface(context, fontName);
        }

    }

    private boolean applyTypeface(Context context, String fontName) {
        // The two paint flags are ORed in even when the lookup fails. The method returns true only
        // when FontCache supplied a typeface.
        this.setPaintFlags(this.getPaintFlags() | 128 | 64);
        Typeface typeface = FontCache.getInstance(context).getTypeface(fontName);
        boolean applied = false;
        if (typeface != null) {
            this.setTypeface(typeface);
            applied = true;
        }

        return applied;
    }

    public final boolean setBoldTypeface(Context context) {
        return this.applyTypeface(context, "ROBOTO-BOLDCONDENSED.TTF");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.getBackground() != null) {
            Drawable background = this.getBackground();
            int alpha;
            // Disabled backgrounds get alpha 120 out of 255, about 47% opacity. Enabled ones are
            // restored to fully opaque.
            if (enabled) {
                alpha = 255;
            } else {
                alpha = 120;
            }

            background.setAlpha(alpha);
        }

    }

    public TextView(Context context) {
        super(context);
        this.applyAttributes(context, (AttributeSet)null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyAttributes(context, attrs);
    }
}
