/*
 * Shows an alert with a title, a description, an optional icon and a row of buttons inside a
 * BaseDialog3 frame. A constructor stores the texts and either an icon type or a bitmap. bindViews
 * then fills the inflated layout, picks the icon and, when duration is positive, posts an
 * AutoDismissTask on handler3. addButton appends each button to buttons_container and wires it to
 * a ButtonClickListener, which reports the button's model to the listener and then dismisses the
 * panel. onDismissed removes any pending auto-dismiss so the task cannot fire after the panel has
 * closed.
 */
package vn.talribex.apps.ionline.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.handler.WeakHandler;
import vn.talribex.apps.ionline.dialog.model.ButtonModel;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;
import vn.talribex.apps.ionline.widget.MarqueeTextView;

public class AlertPanel extends BaseDialog3 {
    /**
     * -1 means no preset icon: bindViews then shows iconBitmap instead, or hides the icon when
     * that is null.
     */
    private int iconType = -1;
    /**
     * Told of each button press by ButtonClickListener; when it is null, a press only dismisses
     * the panel.
     */
    protected AlertDialogListener listener;
    private String titleText = null;
    private String descriptionText;
    private Bitmap iconBitmap;
    /**
     * Number of buttons added so far, which is also the index the next button is inserted at and
     * the test for whether that button needs a left margin.
     */
    private int buttonCount;
    /**
     * Milliseconds before the panel closes itself; zero or less turns the timer off.
     */
    private long duration;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * panel.
     */
    private Handler handler3 = new Handler();
    private ViewGroup buttonsContainer;
    private LayoutInflater inflater;
    private WeakHandler<AlertPanel> weakHandler = new AlertHandler(this, this);
    /**
     * The scheduled auto-dismiss runnable, kept so it can be removed again; null until bindViews
     * schedules one.
     */
    private Runnable dismissTask;
    private Context context2;
    private TextView descText;
    private MarqueeTextView title;
    private ImageView icon;

    /**
     * Preset-icon variant: iconType picks a drawable in bindViews and iconBitmap stays null.
     */
    public AlertPanel(AlertDialogListener listener, String titleText, String descriptionText, int iconType, long duration, PopupHost host) {
        super(host);
        this.context2 = host.getContext();
        this.listener = listener;
        this.host = host;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.iconType = iconType;
        this.duration = duration;
        this.inflater = (LayoutInflater) this.context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Bitmap variant: iconType keeps its initial -1, so bindViews shows this bitmap, or hides the
     * icon when it is null.
     */
    public AlertPanel(AlertDialogListener listener, String titleText, String descriptionText, Bitmap iconBitmap, long duration, PopupHost host) {
        super(host);
        this.context2 = host.getContext();
        this.listener = listener;
        this.host = host;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.iconBitmap = iconBitmap;
        this.duration = duration;
        this.inflater = (LayoutInflater) this.context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Removes the pending task from handler3 if one was ever made; the field is not cleared, so
     * calling this again is harmless.
     */
    private void cancelDismissTimer() {
        if (this.dismissTask != null) {
            this.handler3.removeCallbacks(this.dismissTask);
        }
    }

    /**
     * Scales from half size to full about the centre while fading from 0.2 to full opacity, both
     * over 500 ms. The set shares its overshoot interpolator (tension 3) with both children, so
     * the scale passes full size before settling. The listener is attached to the set, so the
     * caller hears the start and end of the combined animation.
     */
    @Override
    protected final Animation createShowAnimation(final Animation.AnimationListener animationListener) {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new OvershootInterpolator(3.0F));
        Animation animation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        animation = new AlphaAnimation(0.2F, 1.0F);
        animation.setDuration(500L);
        set.addAnimation(animation);
        set.setAnimationListener(animationListener);
        return set;
    }

    /**
     * Does nothing until bindViews has found the icon view. A null bitmap clears any running
     * animation and hides the icon as INVISIBLE, so it keeps its space in the layout.
     */
    public final void setIcon(Bitmap bitmap) {
        if (this.icon == null) {
            return;
        }
        if (bitmap != null) {
            this.icon.setVisibility(View.VISIBLE);
            this.icon.setImageBitmap(bitmap);
        } else {
            this.icon.clearAnimation();
            this.icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before addButton, which needs buttons_container.
     */
    @Override
    public final void bindViews(View view) {
        this.buttonsContainer = view.findViewById(R.id.buttons_container);
        this.title = view.findViewById(R.id.alert_title);
        this.title.setText(this.titleText);

        this.descText = view.findViewById(R.id.txt_notify_desc);
        this.descText.setText(this.descriptionText);

        this.icon = view.findViewById(R.id.alert_icon);

        View parent = view.findViewById(R.id.parent);
        // Posted so it runs after the layout pass, when the parent view has its measured size.
        parent.post(new SizeLogTask(this, view));

        // Example: iconType 4 shows popup_nap_gold, while iconType 7 reaches the default case,
        // which sets -1 and so hides the icon.
        if (this.iconType == -1) {
            setIcon(iconBitmap);
        } else {
            final int icon;
            switch (this.iconType) {
                case 3:
                    icon = R.drawable.poup_gift;
                    if (icon != -1) {
                        this.icon.setVisibility(View.VISIBLE);
                        this.icon.setImageResource(icon);
                    } else {
                        this.icon.clearAnimation();
                        this.icon.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    icon = R.drawable.popup_nap_gold;
                    if (icon != -1) {
                        this.icon.setVisibility(View.VISIBLE);
                        this.icon.setImageResource(icon);
                    } else {
                        this.icon.clearAnimation();
                        this.icon.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    icon = R.drawable.popup_level;

                    if (icon != -1) {
                        this.icon.setVisibility(View.VISIBLE);
                        this.icon.setImageResource(icon);
                    } else {
                        this.icon.clearAnimation();
                        this.icon.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    icon = -1;

                    if (icon != -1) {
                        this.icon.setVisibility(View.VISIBLE);
                        this.icon.setImageResource(icon);
                    } else {
                        this.icon.clearAnimation();
                        this.icon.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }

        // Cancelling first keeps a repeated bindViews from leaving an earlier task posted. For
        // example, duration 3000 closes the panel three seconds after binding unless it has
        // already been dismissed.
        if (this.duration > 0L) {
            cancelDismissTimer();
            this.dismissTask = new AutoDismissTask(this);
            handler3.postDelayed(this.dismissTask, this.duration);
        }
    }

    /**
     * Call only after bindViews. Primary buttons use the red layout and all others the gray one;
     * each button gets a fixed layx150 by layy58 size.
     */
    @Override
    public final void addButton(final ButtonModel model) {

        View buttonView;
        if (model.primary) {
            buttonView = this.inflater.inflate(R.layout.btn_prior_red_layout, null);
        } else {
            buttonView = this.inflater.inflate(R.layout.btn_prior_gray_layout, null);
        }

        Button button = buttonView.findViewById(R.id.button_id);
        button.setTag(model.tag);
        button.setText(model.text);
        final int value = model.value;

        // The model and value travel with the listener, so the press can be reported later.
        ClickAnimUtil.setClickListener(button, new ButtonClickListener(this, model, value));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) this.context2.getResources()
                .getDimension(R.dimen.layx150), (int) this.context2.getResources().getDimension(R.dimen.layy58));

        // Only the first button has no left margin, so the layx10 gap appears between buttons and
        // not before the first.
        if (this.buttonCount != 0) {
            params.setMargins((int) this.context2.getResources().getDimension(R.dimen.layx10), 0, 0, 0);
        }

        // The post-increment inserts at the current count and then counts the button: the first
        // goes in at 0, the second at 1.
        this.buttonsContainer.addView(buttonView, this.buttonCount++, params);
    }

    /**
     * Runs the base handling first, then removes any pending auto-dismiss so AutoDismissTask
     * cannot fire later.
     */
    @Override
    public final void onDismissed(boolean dismissed) {
        super.onDismissed(dismissed);
        cancelDismissTimer();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.notify_alert_prio_layout;
    }
}
