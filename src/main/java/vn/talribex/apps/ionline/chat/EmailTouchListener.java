/*
 * Lets the message body field of SendEmailFragment handle its own scrolling inside a scrolling
 * parent.
 */
package vn.talribex.apps.ionline.chat;

import android.view.MotionEvent;
import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

final class EmailTouchListener implements View.OnTouchListener {
	private final SendEmailFragment owner;

	EmailTouchListener(SendEmailFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.msg_content) {
			// While a finger is on the body field, the parent may not take over the gesture;
			// lifting the finger gives control back. Returning false keeps the field's normal
			// touch handling.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return false;
	}
}
