/*
 * Button with the same font handling that attaches an UpperCaseTextWatcher to itself when built.
 * It has only attribute-taking constructors, so it is built from layouts.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonUpperCase extends Button {

	public ButtonUpperCase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUpperCase();
	}

	public ButtonUpperCase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUpperCase();
	}
	
	private void setupUpperCase() {
		addTextChangedListener(new UpperCaseTextWatcher(this));
	}

}
