/*
 * Shows a vertical popup either centred or beside an anchor view, with an arrow pointing at the
 * anchor. showAt measures the content and picks a horizontal offset that keeps the popup on
 * screen. It then places the popup above or below the anchor, whichever side has more room,
 * shrinks the scroller when the content does not fit, and moves the visible arrow over the
 * anchor's centre. After showing, the popup is registered with its host through addPage.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

public class BasePopup extends BaseDialog3 {
    private ImageView arrowDown;
    private ImageView arrowUp;
    protected LayoutInflater inflater;
    private int maxWidth = 0;
    private ScrollView scroller;
    protected ViewGroup tracks;

    public BasePopup(PopupHost activityHost) {
        super(activityHost);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void hideArrows() {
        this.arrowDown.setVisibility(View.INVISIBLE);
        this.arrowUp.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void applyBackground() {
    }

    @Override
    protected final int getDialogAnimationStyle() {
        return -1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.popup_vertical;
    }

    @Override
    public final void bindViews(View container) {
        this.tracks = (ViewGroup) container.findViewById(R.id.tracks);
        this.arrowDown = (ImageView) container.findViewById(R.id.arrow_down);
        this.arrowUp = (ImageView) container.findViewById(R.id.arrow_up);
        this.scroller = (ScrollView) container.findViewById(R.id.scroller);
    }

    @Override
    public void show() {
        super.show();
        hideArrows();
    }

    @Override
    public void showAt(View location, boolean centered) {
        // Nothing happens when the anchor has no window token, that is, when it is not attached to
        // a window.
        if (location.getWindowToken() != null) {
            if (centered) {
                hideArrows();
                showAtLocation(location, 17, 0, 0);
                if (this.host != null) {
                    this.host.addPage(this);
                    return;
                }
                return;
            }
            setup();
            int[] arr = new int[2];
            location.getLocationOnScreen(arr);
            Rect anchorRect = new Rect(arr[0], arr[1], arr[0] + location.getWidth(), arr[1] + location.getHeight());
            this.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = this.contentView.getMeasuredHeight();
            // The width is measured on the first positioned show and reused for every later call.
            if (this.maxWidth == 0) {
                this.maxWidth = this.contentView.getMeasuredWidth();
            }
            // The larger display side serves as the screen width and the smaller as its height.
            int maxScreen = Math.max(this.windowManager.getDefaultDisplay().getWidth(), this.windowManager.getDefaultDisplay().getHeight());
            int minScreen = Math.min(this.windowManager.getDefaultDisplay().getWidth(), this.windowManager.getDefaultDisplay().getHeight());
            // Horizontal offset: keep the popup on screen and centred over wide anchors.
            int xoff = anchorRect.left;
            // Example: screen width 1280, anchor left 1100 and width 100, popup 300 wide. 1100 +
            // 300 exceeds 1280, so xoff = 1100 - 200 = 900 and both right edges meet at 1200; on
            // narrow screens xoff is clamped at 0.
            if (anchorRect.left + this.maxWidth > maxScreen) {
                xoff = anchorRect.left - (this.maxWidth - location.getWidth());
                if (xoff < 0) {
                    xoff = 0;
                }
            } else if (location.getWidth() > this.maxWidth) {
                // Example: anchor left 100 and width 400 with a 300-wide popup give centre 300 and
                // xoff 150.
                xoff = anchorRect.centerX() - (this.maxWidth / 2);
            }
            // xPos is the anchor's centre measured from the popup's left edge; the arrow is
            // centred on it.
            int xPos = anchorRect.centerX() - xoff;
            int yoff;
            int deltaTop = anchorRect.top;
            int deltaBottom = minScreen - anchorRect.bottom;
            // Show above the anchor when there is more room above than below.
            boolean onTop = deltaTop > deltaBottom;
            if (onTop) {
                // When the content is too tall for the space above, the scroller is limited to the
                // anchor's top minus the anchor's height, and the popup sits 15 pixels from the
                // top.
                if (height > anchorRect.top) {
                    this.scroller.getLayoutParams().height = anchorRect.top - location.getHeight();
                    yoff = 15;
                } else {
                    // Example: anchor top 500 and content height 200 give yoff 300, so the popup
                    // ends where the anchor begins.
                    yoff = anchorRect.top - height;
                }
            } else {
                yoff = anchorRect.bottom;
                if (height > deltaBottom) {
                    // Below the anchor, the scroller is capped at the remaining height so the
                    // popup stops at the screen's lower edge.
                    this.scroller.getLayoutParams().height = deltaBottom;
                }
            }
            int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;
            View arrow = arrowId == R.id.arrow_up ? this.arrowUp : this.arrowDown;
            View hideArrow = arrowId == R.id.arrow_up ? this.arrowDown : this.arrowUp;
            int arrowWidth = this.arrowUp.getMeasuredWidth();
            arrow.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = xPos - (arrowWidth / 2);
            hideArrow.setVisibility(View.INVISIBLE);
            showAtLocation(location, Gravity.NO_GRAVITY, xoff, yoff);
            if (this.host != null) {
                this.host.addPage(this);
            }
        }
    }
}
