/*
 * Base for dialogs drawn as a PopupWindow. The constructor inflates the subclass layout and
 * records the screen size. show() runs setup(), which wraps that view in a centred PopupLayout
 * over a fading dim background, then places the window at the centre of the host's anchor,
 * registers it with the host and plays a scale-and-fade entry. dismiss() plays the reverse
 * animation and hands completion to an AnimationStateListener, while close() and dismissPopup()
 * remove the window at once. Subclasses supply the layout id and bindViews(), and may replace the
 * size, background, animation or placement hooks.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Map;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.dialog.model.ButtonModel;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public abstract class BaseDialog3 extends PopupWindow implements
    BaseDialog {

  protected Context context;
  PopupLayout popupContainer;
  protected View contentView;
  protected WindowManager windowManager;
  public PopupHost host;
  WeakHandler<BaseDialog3> handler = new DismissHandler(this, this);
  View.OnTouchListener touchListener;
  boolean outsideTouchable = true;
  /**
   * Decimal point symbol for money text; the constructor replaces this default with the
   * money_point string resource.
   */
  protected String pointUnit = ".";

  /**
   * Looks up a value for the given map and type code through the shared AttrTable instance.
   */
  protected static String translate(Map<String, String> target, int typeClass) {
    return AttrTable.getInstance().lookup(target, typeClass);
  }

  /**
   * Longer and shorter display sides in pixels, independent of orientation; subclass placement
   * code reads them as width and height.
   */
  protected int screenLong = 0;
  protected int screenShort = 0;

  public BaseDialog3(PopupHost host) {
    super(host.getContext());
    this.context = host.getContext();
    pointUnit = context.getResources().getString(R.string.money_point);
    this.host = host;
    windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    // getLayoutId() is called here, inside the superclass constructor, so an override must not
    // rely on fields the subclass constructor has not yet assigned.
    contentView = LayoutInflater.from(context).inflate(getLayoutId(),
        null);
    // Display sizes are read once at construction, so a later rotation does not change screenLong
    // or screenShort.
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    screenLong = Math.max(width, height);
    screenShort = Math.min(width, height);
    this.setTouchInterceptor(new TouchBlocker(this));
  }

  protected void setup() {
    try {
      setFullSize();
      setTouchable(true);
      setFocusable(true);
      setOutsideTouchable(true);
      setBackgroundDrawable(null);
      // A non-null content view means an earlier setup() already installed the PopupLayout on this
      // window.
      boolean restored = this.getContentView() != null;

      // the popup layout is created only on the first setup
      if (!restored) {
        popupContainer = new PopupLayout(this, context);
        FrameLayout.LayoutParams layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        this.setContentView(popupContainer);
        // The inflated view is centred in the match-parent container, so with setFullSize() the
        // dialog sits mid-screen over the dimmed area.
        popupContainer.addView(contentView, layoutParams);
        applyBackground();
      }

      // Views are bound once, except for full-screen dialogs, which rebind on every setup;
      // bindViews() of those must allow repeated calls.
      if (isFullScreen() || !restored) {
        bindViews(contentView);
      }

      // update() pushes the size and flag changes made above to a window that may already be
      // showing.
      update();

      this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      setAnimationStyle(getDialogAnimationStyle());
    } catch (Exception e) { }
  }

  protected int getDialogAnimationStyle() {
    return R.style.Animations_PopupWindow_GrowAndShrink;
  }

  protected void applyBackground() {
    if (popupContainer != null) {
      // Fades from fully transparent to a translucent dark layer behind the content over 600 ms.
      Drawable[] layers = new Drawable[]{
          new ColorDrawable(0x00000000),
          new ColorDrawable(0x44000000)};
      TransitionDrawable transitionDrawable = new TransitionDrawable(
          layers);
      popupContainer.setBackgroundDrawable(transitionDrawable);
      transitionDrawable.startTransition(600);
    }
  }

  protected boolean isFullScreen() {
    return false;
  }

  protected FrameLayout.LayoutParams createLayoutParams() {
    return new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  protected void setFullSize() {
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
  }

  public abstract void bindViews(View source);

  public abstract int getLayoutId();

  /**
   * Animates the content view only; a subclass whose createShowAnimation returns null gets no
   * entry animation.
   */
  protected final void playShowAnimation() {
    Animation showAnimation = createShowAnimation(new EmptyAnimationListener(
        this));

    if (showAnimation != null && contentView != null) {
      contentView.startAnimation(showAnimation);
    }
  }

  @Override
  public void dismiss() {
    // The same listener sees start and end whether or not a hide animation runs; with no animation
    // both callbacks fire at once with a null argument.
    Animation.AnimationListener listener = new AnimationStateListener(this);
    Animation dismissAnimation = createHideAnimation(listener);

    if (dismissAnimation != null && contentView != null) {
      contentView.startAnimation(dismissAnimation);
    } else {
      listener.onAnimationStart(null);
      listener.onAnimationEnd(null);
    }
  }

  /**
   * Hook for subclasses after close(), which passes false.
   */
  public void onDismissed(boolean forced) {}

  /**
   * Grows from 40% to full size around the view centre while fading in, both over 200 ms.
   */
  protected Animation createShowAnimation(Animation.AnimationListener callback) {
    AnimationSet set = new AnimationSet(true);
    Animation anim = new ScaleAnimation(0.4f, 1, 0.4f, 1,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
    anim.setDuration(200);
    set.addAnimation(anim);

    anim = new AlphaAnimation(0, 1);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setDuration(200);
    set.addAnimation(anim);

    set.setAnimationListener(callback);
    return set;
  }

  /**
   * Mirror of the entry animation: it shrinks to 40% while fading out over 200 ms, and fillAfter
   * keeps the faded end state instead of snapping back to full size.
   */
  protected Animation createHideAnimation(Animation.AnimationListener callback) {
    AnimationSet set = new AnimationSet(true);
    Animation anim = new ScaleAnimation(1, 0.4f, 1, 0.4f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
    anim.setDuration(200);
    set.addAnimation(anim);

    anim = new AlphaAnimation(1, 0);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    anim.setDuration(200);
    set.addAnimation(anim);

    set.setFillAfter(true);

    set.setAnimationListener(callback);
    return set;
  }

  /**
   * No-op here; subclasses that place themselves against an anchor, such as the tutorial bubble,
   * override it.
   */
  public void showAt(View anchorView, boolean animation) {
    
  }

  public void addButton(ButtonModel button) {}

  /**
   * Closes the window itself, past the animated dismiss() override.
   */
  static void dismissPopup(BaseDialog3 dialog) {
    dialog.closeWindow();
  }

  private void closeWindow() {
    super.dismiss();
  }

  protected final String getString2(int id) {
    return context.getString(id);
  }

  /**
   * Truncates the float dimension toward zero, so 24.8 px becomes 24.
   */
  protected final int getDimension2(int id) {
    return (int) context.getResources().getDimension(id);
  }

  @Override
  public void show() {
    try {
      if (this.host != null) {
        setup();
        View anchorView = this.host.getAnchorView();
        // An anchor that is not attached yet has no window token, and showAtLocation needs one, so
        // showing is deferred by posting to the anchor.
        if (anchorView.getWindowToken() == null) {
          anchorView.post(new ShowPopupRunnable(this, anchorView));
        } else {
          // Centre gravity with zero offsets puts the full-size window over the centre of the
          // anchor's window.
          this.showAtLocation(anchorView,
              Gravity.CENTER, 0, 0);
          this.host.addPage(BaseDialog3.this);
          playShowAnimation();
        }
      }
    } catch (Exception e) { }
  }

  @Override
  public final void close() {
    // Calls PopupWindow.dismiss() directly, skipping the hide animation, and only then unregisters
    // from the host.
    super.dismiss();
    try {
      if (this.host != null) {
        this.host.removePage(this);
      }
      onDismissed(false);
    } catch (Exception e) { }
  }

  @Override
  public boolean isOutsideTouchable() {
    return outsideTouchable;
  }

  @Override
  public boolean isShowing() {
    return super.isShowing();
  }

  @Override
  public void setOutsideTouchable(boolean touchable) {
    super.setOutsideTouchable(touchable);
    outsideTouchable = touchable;
  }

  protected final void toast(CharSequence text) {
    Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
  }

}
