/*
 * Root frame of a popup that turns back presses and outside touches into dismissal of its dialog.
 * Back handling applies only while the dialog's outsideTouchable flag is set, but outside touches
 * dismiss regardless of it. The dialog's touchListener gets the first look at every touch.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class PopupLayout extends FrameLayout {
    final BaseDialog3 dialog;

    public PopupLayout(BaseDialog3 baseDialog3, Context context) {
        super(context);
        this.dialog = baseDialog3;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (!this.dialog.outsideTouchable) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (getKeyDispatcherState() == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // The first down press starts tracking and is consumed. A later up dismisses only if that
        // press was tracked and not cancelled, so a back press started elsewhere or a repeated
        // down does not close the popup.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            KeyEvent.DispatcherState keyDispatcherState = getKeyDispatcherState();
            if (keyDispatcherState != null) {
                keyDispatcherState.startTracking(keyEvent, this);
            }
            return true;
        } else if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(keyEvent);
        } else {
            KeyEvent.DispatcherState keyDispatcherState = getKeyDispatcherState();
            if (keyDispatcherState == null || !keyDispatcherState.isTracking(keyEvent) || keyEvent.isCanceled()) {
                return super.dispatchKeyEvent(keyEvent);
            }
            this.dialog.dismiss();
            return true;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A touchListener that returns true consumes the event before the children see it.
        return (this.dialog.touchListener == null || !this.dialog.touchListener.onTouch(this, motionEvent)) ? super.dispatchTouchEvent(motionEvent) : true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // ACTION_OUTSIDE dismisses at once. A down press dismisses when it lies outside
        // contentView's bounds, or outside this layout when there is no content view. Right and
        // bottom edges are exclusive: with content spanning left 100 to right 500, a down at x=500
        // dismisses.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                this.dialog.dismiss();
                return true;
            }
        } else if (this.dialog.contentView != null) {
            if (x < this.dialog.contentView.getLeft() || x >= this.dialog.contentView.getRight() || y < this.dialog.contentView.getTop() || y >= this.dialog.contentView.getBottom()) {
                this.dialog.dismiss();
                return true;
            }
        } else if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            this.dialog.dismiss();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void sendAccessibilityEvent(int i) {
        new StringBuilder("sendAccessibilityEvent,layout not null?: ").append(this.dialog.contentView != null).toString();
        // Accessibility events go to the content view when it exists.
        if (this.dialog.contentView != null) {
            this.dialog.contentView.sendAccessibilityEvent(i);
        } else {
            super.sendAccessibilityEvent(i);
        }
    }
}
