/*
 * Tutorial bubble pinned to a view. showAt() measures the bubble and picks one of four corners
 * around the anchor's centre that keeps it on screen. It then sets the matching background, shows
 * the window at absolute coordinates and grows it in from that corner. Unlike its base, it wraps
 * its content, has no dim background, takes no focus and ignores outside touches. Next and cancel
 * clicks dismiss it and report to the TutorialListener.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.model.ViewItem;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.CustomInterpolator;

public final class TutorialAnchorDialog extends BaseDialog3 {
  public ViewItem tutorial;
  /**
   * Package-private so the next and cancel click listeners can read it; it may be null.
   */
  TutorialListener listener;
  private LinearLayout rootLayout;
  private TextView contentText;
  private View nextView;
  private View cancelView;
  private int anchorBackgroundRes;
  /**
   * Offset of the bubble corner from the anchor centre on both axes; the constructor replaces 25
   * with a dimension resource.
   */
  private int tutorialOffsetX = 25;
  /**
   * Width from the first measurement, reused on later showAt() calls; the height is measured each
   * time.
   */
  int cachedWidth = 0;
  
  public TutorialAnchorDialog(PopupHost host, ViewItem tutorial) {
    super(host);
    this.tutorial = tutorial;
    tutorialOffsetX = this.getDimension2(R.dimen.detal_anchor_tutorial_x);
  }
  
  public final void showTutorial() {
    this.showAt(tutorial.view, false);
  }
  
  @Override
  protected final void setFullSize() {
    // -2 is WRAP_CONTENT, so the window takes the bubble's size instead of the full screen.
    this.setHeight(-2);
    this.setWidth(-2);
  }
  
  @Override
  protected final void applyBackground() { }
  
  @Override
  protected final void setup() {
    // Runs after the base setup so these values override its focusable and outside-touchable
    // settings.
    super.setup();
    this.setTouchable(true);
    this.setFocusable(false);
    this.setOutsideTouchable(false);
  }
  
  @Override
  public final void bindViews(View source) {
    this.rootLayout = (LinearLayout) source.findViewById(R.id.v_rootview);
    this.contentText = (TextView) source.findViewById(R.id.v_content);
    this.nextView = source.findViewById(R.id.next_view);
    this.cancelView = source.findViewById(R.id.cancel_view);
    ClickAnimUtil.setClickListener(this.nextView, new NextClickListener(this));
    ClickAnimUtil.setClickListener(this.cancelView, new CancelClickListener(this));
    this.contentText.setText(tutorial.text);
  }
  
  @Override
  public final int getLayoutId() {
    return R.layout.anchor_top_left;
  }
  
  @Override
  public final void showAt(View anchorView, boolean animation) {
    // If the anchor is not attached, nothing is shown; unlike show(), there is no deferred retry.
    if (anchorView.getWindowToken() != null) {
      this.setup();
      float pivotX, pivotY;
      int[] location = new int[2];
      anchorView.getLocationOnScreen(location);
      Rect anchorPos = new Rect(location[0], location[1],
      location[0] + anchorView.getWidth(), location[1]
      + anchorView.getHeight());
      // Unspecified specs give the bubble's natural size, which is needed to choose a corner
      // before the window exists.
      rootLayout.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int popupWidth, popupHeight;
      popupHeight = rootLayout.getMeasuredHeight();
      if (this.cachedWidth == 0) {
        this.cachedWidth = rootLayout.getMeasuredWidth();
      }
      popupWidth = this.cachedWidth;
      int popupAbsX, popupAbsY;
      // The longer side is used as width and the shorter as height.
      int screenWidth = this.screenLong;
      int screenHeight = this.screenShort;
      // Example with a 1280 x 720 screen, a 400 x 200 bubble, offset 25 and anchor centre (1000,
      // 600): 1400 > 1280 and 800 is not below 720, so the bottom-right branch gives x = 1000 -
      // 400 + 25 = 625, y = 600 - 200 + 25 = 425 and pivot (1, 1).
      if (anchorPos.centerX() + popupWidth > screenWidth) { // phia ben phai:
        if (anchorPos.centerY() + popupHeight < screenHeight) {
          popupAbsX = anchorPos.centerX() - popupWidth + tutorialOffsetX;
          popupAbsY = anchorPos.centerY() - tutorialOffsetX;
          this.anchorBackgroundRes = R.drawable.anchor_top_right;
          pivotX = 1.0f;
          pivotY = 0.0f;
        } else {
          popupAbsX = anchorPos.centerX() - popupWidth + tutorialOffsetX;
          popupAbsY = anchorPos.centerY() - popupHeight + tutorialOffsetX;
          this.anchorBackgroundRes = R.drawable.anchor_bottom_right;
          pivotX = 1.0f;
          pivotY = 1.0f;
        }
      } else { // phia ben trai:
        if (anchorPos.centerY() + popupHeight < screenHeight) {
          popupAbsX = anchorPos.centerX() - tutorialOffsetX;
          popupAbsY = anchorPos.centerY() - tutorialOffsetX;
          this.anchorBackgroundRes = R.drawable.anchor_top_left;
          pivotX = 0.0f;
          pivotY = 0.0f;
        } else {
          popupAbsX = anchorPos.centerX() - tutorialOffsetX;
          popupAbsY = anchorPos.centerY() - popupHeight + tutorialOffsetX;
          this.anchorBackgroundRes = R.drawable.anchor_bottom_left;
          pivotX = 0.0f;
          pivotY = 1.0f;
        }
      }
      rootLayout.setBackgroundResource(this.anchorBackgroundRes);
      // NO_GRAVITY makes the offsets absolute screen coordinates.
      this.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupAbsX,
      popupAbsY);
      if (this.host != null) {
        host.addPage(this);
      }
      final AnimationSet set = new AnimationSet(true);
      set.setInterpolator(new CustomInterpolator((byte) 0));
      Animation anim1 = new AlphaAnimation(0, 1);
      anim1.setDuration(500);
      set.addAnimation(anim1);
      // The pivot is the bubble corner nearest the anchor, so the bubble grows out of that point.
      Animation anim = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
      anim.setDuration(500);
      set.addAnimation(anim);
      rootLayout.startAnimation(set);
    }
  }
  
  public final void setListener(TutorialListener listener) {
    this.listener = listener;
  }
  
  
}
