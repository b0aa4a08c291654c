/*
 * A game seat widget built from one of four inflated layouts, chosen by the layoutType attribute,
 * that keeps references to its avatar, stars, money, status, key, VIP badge, arrows and progress
 * wheel. Setters show, hide or restyle these parts. setGrayscale stores grayed, and setAvatar,
 * setKeyVisible and setStars re-apply it through applyGrayscale. applyGrayscale caches the normal
 * bitmap under bitmap_key, the gray bitmap under gray_key and the current state as a
 * "true"/"false" string under gray_scale. In edit mode nothing is inflated and every view field
 * stays null. Some setters null-check their views and others, such as setSeatVisible and
 * setArrowVisible, expect inflation to have happened.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import taltenor.ivg.com.Styleables;
import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ui.FlipAnimation;

public class UserSit extends LinearLayout {
    public static String namespaceUri = "http://schemas.android.com/apk/res-auto";
    public ImageView avatar;
    public View avatarFrame;
    public ProgressWheel cycleProgress;
    public android.widget.TextView moneyText;
    public android.widget.TextView statusText;
    public ImageView plusButton;
    public ImageView vipIcon;
    ImageView arrowDown;
    private ImageView avatarBackground;
    private ImageView cycleArrow;
    private ImageView keyImage;
    private ImageView transparentAvatar;
    private ImageView shadowImage;
    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;
    private ImageView star4Image;
    private ImageView star5Image;
    /**
     * Replaced by the money_point string resource in initViews, outside edit mode.
     */
    private String moneyUnit = ".";
    private boolean smallLayout = false;
    /**
     * Read from the USER_SIT styleable; -1 when absent selects the default layout.
     */
    private int layoutType = -1;
    /**
     * Last value passed to setGrayscale, reused when avatars, keys or stars change.
     */
    boolean grayed = false;

    public UserSit(Context context) {
        super(context);
        this.initViews(context, null);
    }

    public UserSit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context, attrs);
    }

    public UserSit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (!this.isInEditMode()) {
            // Compares the screen-layout size bits to 1. setMoney checks this flag and skips its
            // pulse animation when it is set.
            this.smallLayout = (this.getResources().getConfiguration().screenLayout & 0xF) == 1;
            moneyUnit = context.getResources().getString(R.string.money_point);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.USER_SIT);
            if (typedArray != null) {
                this.layoutType = typedArray.getInteger(0, -1);
                typedArray.recycle();
            }

            View view;
            // 0 selects desk_sit_0, both 1 and 10 select desk_sit_10, 11 selects desk_sit_11, and
            // any other value, including -1, selects desk_sit. setLayoutType later changes only
            // the stored number and does not re-inflate.
            switch (this.layoutType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.desk_sit_0, null);
                    break;
                case 1:
                case 10:
                    view = LayoutInflater.from(context).inflate(R.layout.desk_sit_10, null);
                    break;
                case 11:
                    view = LayoutInflater.from(context).inflate(R.layout.desk_sit_11, null);
                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.desk_sit, null);
            }

            this.avatar = view.findViewById(R.id.avatar);
            this.avatarBackground = view.findViewById(R.id.v_avatar_bg);
            this.shadowImage = view.findViewById(R.id.shadow);
            this.transparentAvatar = view.findViewById(R.id.v_avatar_transparent);
            this.star1Image = view.findViewById(R.id.star1);
            this.star2Image = view.findViewById(R.id.star2);
            this.star3Image = view.findViewById(R.id.star3);
            this.star4Image = view.findViewById(R.id.star4);
            this.star5Image = view.findViewById(R.id.star5);
            this.avatarFrame = view.findViewById(R.id.bound_avatar_frame);
            this.cycleProgress = view.findViewById(R.id.cycle_progress);
            this.moneyText = view.findViewById(R.id.money);
            this.statusText = view.findViewById(R.id.status);
            this.arrowDown = view.findViewById(R.id.arrow_down);
            this.plusButton = view.findViewById(R.id.cycle_plus);
            this.cycleArrow = view.findViewById(R.id.cycle_arrow);
            this.keyImage = view.findViewById(R.id.key);
            this.vipIcon = view.findViewById(R.id.v_vip);
            this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // Switches a visible image between its normal and grayscale bitmap, caching the result in view tags.
    private void applyGrayscale(ImageView image, boolean gray, int defaultIcon) {
        // Hidden or gone views are left untouched. A missing gray_scale tag counts as not gray,
        // and a request matching the current state does nothing.
        if (image.getVisibility() == View.VISIBLE) {
            boolean currentlyGray = false;
            Object tag = image.getTag(R.id.gray_scale);
            if (tag != null)
                currentlyGray = Boolean.parseBoolean((String) tag);
            if (gray != currentlyGray) {
                boolean cache = false;
                if (gray) {
                    // A cached gray bitmap is reused. Otherwise the source is the bitmap_key
                    // original, or the current drawable, which must then be a BitmapDrawable.
                    Bitmap value = (Bitmap) image.getTag(R.id.gray_key);
                    if (value == null) {
                        cache = false;
                        Bitmap original = (Bitmap) image.getTag(R.id.bitmap_key);
                        if (original == null) {
                            Drawable drawable = image.getDrawable();
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            value = bitmapDrawable.getBitmap();
                        } else {
                            value = original;
                            cache = true;
                        }
                        if (value != null) {
                            value = ParseUtils.toGrayscale(value);
                        }
                    } else {
                        cache = true;
                    }
                    if (value != null) {
                        image.setImageBitmap(value);
                        // State is recorded only when a default icon exists or the source was the
                        // cached original. An avatar grayed from its plain drawable is therefore
                        // not marked gray and is recomputed on the next call.
                        if (defaultIcon != 0 || cache) {
                            image.setTag(R.id.gray_key, value);
                            image.setTag(R.id.gray_scale, Boolean.toString(true));
                        }
                    }
                } else {
                    // Un-graying restores the bitmap_key original when present. Otherwise it
                    // reloads defaultIcon from resources.
                    Bitmap bitmap = (Bitmap) image.getTag(R.id.bitmap_key);
                    if (bitmap != null) {
                        cache = true;
                    }

                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                        if (cache) {
                            image.setTag(R.id.bitmap_key, bitmap);
                            image.setTag(R.id.gray_scale, Boolean.toString(false));
                        }
                    } else {
                        Resources resources = this.getResources();
                        image.setImageDrawable(resources.getDrawable(defaultIcon));
                        image.setTag(R.id.gray_scale, Boolean.toString(false));
                    }
                }
            }
        }
    }

    private int dimenPixels(int id) {
        // Truncates the dimension's float pixel value to int.
        return (int) this.getContext().getResources().getDimension(id);
    }

    private void hideStars() {
        this.star1Image.setVisibility(View.GONE);
        this.star2Image.setVisibility(View.GONE);
        this.star3Image.setVisibility(View.GONE);
        this.star4Image.setVisibility(View.GONE);
        this.star5Image.setVisibility(View.GONE);
    }

    public final Bitmap getAvatarBitmap() {
        // Returns the bitmap last passed to setAvatar, or null before any was set or after
        // inflation was skipped.
        return this.avatar != null ? (Bitmap) this.avatar.getTag(R.id.bitmap_key) : null;
    }

    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public final void setMoney(long money) {
        // Negative amounts are clamped, so -500 is shown as 0.
        if (money < 0L)
            money = 0L;
        String s = ParseUtils.formatMoney(money, this.moneyUnit);
        if (this.moneyText != null) {
            this.moneyText.setText(s);

            if (!this.smallLayout) {
                // Scales from 1.0 to 1.5 around the text's centre for 500 ms, then reverses once,
                // so the pulse lasts one second and ends at normal size.
                Animation anim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(500);
                anim.setRepeatCount(1);
                anim.setRepeatMode(ScaleAnimation.REVERSE);
                anim.setInterpolator(new LinearInterpolator());
                moneyText.startAnimation(anim);
            }
        }
    }

    public final void setAvatar(Bitmap avatarBm) {
        if (this.avatar != null) {
            this.avatar.setImageBitmap(avatarBm);
            // The tag stores the colour original, which un-graying and getAvatarBitmap both read,
            // and then the current gray state is re-applied.
            this.avatar.setTag(R.id.bitmap_key, avatarBm);
            this.applyGrayscale(this.avatar, this.grayed, 0);
        }
    }

    public final void setAvatarClickListener(OnClickListener listener) {
        if (this.shadowImage != null) {
            this.shadowImage.setOnClickListener(listener);
        }
    }

    public final void setStatus(String status) {
        if (this.statusText != null) {
            this.statusText.setTextColor(0xFFFFFF00);
            this.statusText.setText(status);
        }
    }

    public final void setShown(boolean shown) {
        this.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void setStarCount(boolean showStars, int rank) {
        if (!showStars) {
            this.hideStars();
        } else {
            this.setStars(rank);
        }
    }

    public final void setStatusText(boolean highlighted, String status) {
        if (this.statusText != null) {
            if (status != null) {
                status = status.toUpperCase();
            }

            // Highlighted status is white; otherwise it uses the same yellow as setStatus. Null
            // text is passed through unchanged.
            this.statusText.setTextColor(highlighted ? 0xFFFFFFFF : 0xFFFFFF00);
            this.statusText.setText(status);
        }
    }

    public final void setKeyVisible(boolean active, boolean hasKey) {
        if (this.keyImage != null) {
            this.keyImage.setVisibility(hasKey ? View.VISIBLE : View.GONE);
            this.applyGrayscale(this.keyImage, this.grayed, R.drawable.key);
            // The whole seat drops to half alpha only when it has no key and is not active. Any
            // other combination stays fully opaque.
            ViewAlphaHelper.setViewAlpha(this, !hasKey && !active ? 0.5F : 1.0F);
        }
    }

    public final int getLayoutType() {
        return this.layoutType;
    }

    public final void setStars(int rank) {
        ImageView[] showViewArray;
        ImageView[] hideViewArray;
        int starDrawable = ParseUtils.getStarDrawable(rank);
        float[] angles = new float[0];
        // Angles pair with showViewArray by index. Example: level 2 shows star2 tilted 45 degrees
        // and star3 tilted 25 degrees and hides the other three. Levels above 4, and any unlisted
        // value, show all five.
        switch (ParseUtils.getStarLevel(rank)) {
            case 0:
                showViewArray = new ImageView[0];
                hideViewArray = new ImageView[]{this.star1Image, this.star2Image, this.star3Image, this.star4Image, this.star5Image};
                break;
            case 1:
                showViewArray = new ImageView[]{this.star1Image};
                angles = new float[]{0.0F};
                hideViewArray = new ImageView[]{this.star2Image, this.star3Image, this.star4Image, this.star5Image};
                break;
            case 2:
                angles = new float[]{45.0F, 25.0F};
                showViewArray = new ImageView[]{this.star2Image, this.star3Image};
                hideViewArray = new ImageView[]{this.star1Image, this.star4Image, this.star5Image};
                break;
            case 3:
                angles = new float[]{0.0F, 25.0F, 25.0F};
                showViewArray = new ImageView[]{this.star1Image, this.star2Image, this.star3Image};
                hideViewArray = new ImageView[]{this.star4Image, this.star5Image};
                break;
            case 4:
                angles = new float[]{25.0F, 25.0F, 45.0F, 45.0F};
                showViewArray = new ImageView[]{this.star2Image, this.star3Image, this.star4Image, this.star5Image};
                hideViewArray = new ImageView[]{this.star1Image};
                break;
            default:
                angles = new float[]{0.0F, 25.0F, 25.0F, 45.0F, 45.0F};
                showViewArray = new ImageView[]{this.star1Image, this.star2Image, this.star3Image, this.star4Image, this.star5Image};
                hideViewArray = new ImageView[0];
        }

        int count = 0;
        while (count < hideViewArray.length) {
            ImageView hideView = hideViewArray[count];
            hideView.setVisibility(View.GONE);
            count++;
        }

        count = showViewArray.length;
        int index = 0;
        int angleIndex = 0;
        while (index < count) {
            ImageView view = showViewArray[index];
            view.setImageResource(starDrawable);
            // Clearing both gray tags makes the new star drawable count as colour, so the
            // grayscale pass below builds a fresh gray bitmap from it.
            view.setTag(R.id.gray_scale, Boolean.toString(false));
            view.setTag(R.id.gray_key, null);
            view.setVisibility(View.VISIBLE);
            float angle = angles[angleIndex];
            angleIndex++;
            if (angle != 0.0F) {
                // fillAfter keeps the star tilted after the rotation ends. Stars with angle 0 get
                // no animation.
                RotateAnimation anim = new RotateAnimation(0.0F, angle, 1, 0.5F, 1, 0.5F);
                anim.setFillAfter(true);
                view.startAnimation(anim);
            }

            // The untagged slot keeps the drawable id as text, and setGrayscale parses it back to
            // restore stars when un-graying.
            view.setTag(String.valueOf(starDrawable));
            this.applyGrayscale(view, this.grayed, starDrawable);
            ++index;
        }

    }

    public final void setFrameClickListener(OnClickListener listener) {
        if (avatarFrame != null) {
            this.avatarFrame.setOnClickListener(new VisibleClickListener(this, listener));
        }
    }

    public final void setPlusVisible(boolean visible) {
        if (this.plusButton != null) {
            this.plusButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setSeatVisible(boolean visible, boolean animate) {
        // Expects inflation to have happened, since shadow, avatar, background, money, VIP and
        // status views are used without null checks.
        this.shadowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (this.transparentAvatar != null) {
            this.transparentAvatar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        this.avatar.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.avatarBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Hiding forces the wheel invisible. Showing leaves it alone; ProgressWheel.setProgress
            // is what makes it visible.
            this.cycleProgress.setVisibility(View.INVISIBLE);
        }
        this.avatar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            this.hideStars();
        }
        // Money becomes INVISIBLE, not GONE, so its space stays reserved while the seat is empty.
        this.moneyText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Showing the seat always shows the VIP badge, so setVipLevel must follow to hide it for
        // levels outside 1 to 3.
        this.vipIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.statusText.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Showing a seat also hides the arrows and the plus button, and with animate it flips the
        // avatar.
        if (visible) {
            this.setArrowVisible(false);
            this.setPlusVisible(false);
            if (animate) {
                this.avatar.startAnimation(new FlipAnimation());
            }
        }

    }

    public final Point getAvatarCenter() {
        Point center = new Point();
        int[] location = new int[2];
        this.avatarFrame.getLocationInWindow(location);
        // Window coordinates plus half the frame size. Example: frame at (100,200) sized 80x60
        // gives (140,230). Before layout the size is 0, so the result is just the corner.
        center.x = location[0] + this.avatarFrame.getWidth() / 2;
        center.y = location[1] + this.avatarFrame.getHeight() / 2;
        return center;
    }

    public final void setVipLevel(int level) {
        int drawableId;
        switch (level) {
            case 1:
                drawableId = R.drawable.vip_bac;
                break;
            case 2:
                drawableId = R.drawable.vip_vang;
                break;
            case 3:
                drawableId = R.drawable.vip_kim_cuong;
                break;
            default:
                // -1 marks levels without a badge: 0, negatives and anything above 3.
                drawableId = -1;
        }

        if (drawableId == -1) {
            this.vipIcon.setVisibility(View.GONE);
        } else {
            this.vipIcon.setImageResource(drawableId);
            this.vipIcon.setVisibility(View.VISIBLE);
        }

    }

    public final void setPlusClickListener(OnClickListener listener) {
        if (this.plusButton != null) {
            ClickAnimUtil.setClickListener(plusButton, listener);
        }
    }

    public final void setArrowVisible(boolean visible) {
        this.cycleArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.arrowDown.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            this.arrowDown.clearAnimation();
        } else {
            Resources resources = this.getResources();
            // Moves the arrow down by the layx7 dimension over 200 ms and back, repeating forever
            // until setArrowVisible(false) clears it.
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    resources.getDimension(R.dimen.layx7));
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200L);
            animation.setRepeatMode(TranslateAnimation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            this.arrowDown.startAnimation(animation);
        }

    }

    public final void clearGrayscale() {
        this.setGrayscale(false);
    }

    public final void setDimmed(boolean gray) {
        // Changes alpha only; the bitmaps and the grayed flag are left as they are.
        ViewAlphaHelper.setViewAlpha(this, gray ? 0.5f : 1.0f);
    }

    public final int getAvatarWidth() {
        return this.avatar.getWidth();
    }

    public final void setGrayscale(boolean gray) {
        try {
            // grayed is stored before any view is touched, so later setAvatar, setKeyVisible and
            // setStars calls follow it. An exception from any view ends the sequence there and is
            // swallowed.
            this.grayed = gray;
            this.applyGrayscale(this.avatar, gray, 0);
            this.applyGrayscale(this.shadowImage, gray, R.drawable.avatar_shadow);
            this.applyGrayscale(this.avatarBackground, gray, R.drawable.bg_avatar);
            this.applyGrayscale(this.keyImage, gray, R.drawable.key);
            Object tag = star1Image.getTag();
            int defaultIcon;
            if (tag != null)
                defaultIcon = ParseUtils.parseInt((String) tag, 0);
            else
                defaultIcon = R.drawable.small_star_0;

            this.applyGrayscale(this.star1Image, gray, defaultIcon);
            this.applyGrayscale(this.star2Image, gray, defaultIcon);
            this.applyGrayscale(this.star3Image, gray, defaultIcon);
            this.applyGrayscale(this.star4Image, gray, defaultIcon);
            this.applyGrayscale(this.star5Image, gray, defaultIcon);
        } catch (Exception ignored) {
        }

    }

    public final int getAvatarHeight() {
        return this.avatar.getHeight();
    }

    public final void setTopMarginForState(boolean alternate) {
        // Requires RelativeLayout params. The alternate state uses desk_sit_0_y2; otherwise it
        // uses desk_sit_0_y, plus layy15 on extra-large screens.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (alternate) {
            params.topMargin = this.dimenPixels(R.dimen.desk_sit_0_y2);
        } else {
            Configuration config = this.getContext().getResources()
                    .getConfiguration();
            boolean xlarge = (config.screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

            if (xlarge) {
                params.topMargin = this.dimenPixels(R.dimen.desk_sit_0_y)
                        + this.dimenPixels(R.dimen.layy15);
            } else {
                params.topMargin = this.dimenPixels(R.dimen.desk_sit_0_y);
            }
        }

        this.setLayoutParams(params);
    }

    public final void showCycleArrow(boolean show) {
        // Only shows, without the bounce animation; hiding goes through setArrowVisible(false).
        if (show) {
            this.cycleArrow.setVisibility(View.VISIBLE);
            this.arrowDown.setVisibility(View.VISIBLE);
        }
    }
}
