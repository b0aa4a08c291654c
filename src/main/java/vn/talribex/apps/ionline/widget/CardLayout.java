/*
 * Draws one card as a RelativeLayout that stacks a front image, a back image and an overlay view,
 * in that order, and moves, tilts and flips it with view animations or a scroller. The card's
 * state lives in the view tag as a VersionInfo. Major holds the card value, build the overlay
 * state, verified the raised flag, fixed which face shows and stable the visibility. refreshView
 * turns that state into visible images. Moves change the layout margins first and then animate
 * from the old spot. Each move's StatusListener is tracked in pendingCallbacks so that a replacing
 * move or reset can still complete it.
 */
package vn.talribex.apps.ionline.widget;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.listener.StatusListener;
import vn.talribex.apps.ionline.model.ItemMeta;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.ui.ItemListener;

public class CardLayout extends RelativeLayout {

    protected ImageView backImage;
    /**
     * Bottom spacing from the loader; updateFaceAndPosition subtracts it from the screen's short
     * side.
     */
    private int bottomGap;
    private FlingScroller scroller;
    /**
     * Written by MoveAnimationListener, ScaleSequenceListener and SlideEndListener when move
     * animations start and end.
     */
    boolean animating = false;
    /**
     * Both sizes start at 1 and are replaced from the loader in the constructor. They size
     * fallback layout params and give the pivot of animateMove's tilt.
     */
    public int cardWidth = 1;
    public int cardHeight = 1;
    /**
     * Lift applied to a raised card in updateFaceAndPosition.
     */
    private int extraGap;
    protected ImageView frontImage;
    /**
     * Current tilt in degrees, shared by makeRotationAt, animateMove and placeAt. Zero means no
     * angle has been chosen, so the next tilt draws a random one; reset sets it back to zero.
     */
    private float rotation = 0.0F;
    private int originX = 0;
    private int originY = 0;
    /**
     * Anti-aliased, filtered and dithered paint that CardOverlayView uses to draw its scaled
     * icons.
     */
    Paint bitmapPaint = null;
    private BitmapLoader config;
    private static final Random random = new Random();
    private boolean smallScreen = false;

    Paint paint = new Paint();
    private ImageView overlayView;

    /**
     * Move callbacks keyed by their translate animation. Entries leave when MoveAnimationListener
     * sees the end, when animateMove replaces a running move, or in reset.
     */
    Map<Animation, StatusListener> pendingCallbacks = new HashMap<Animation, StatusListener>();

    public CardLayout(BitmapLoader config) {
        super(config.getContext());
        this.config = config;
        this.smallScreen = isSmallScreen();
        this.scroller = new FlingScroller(getContext(), new DecelerateInterpolator());

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        cardWidth = this.config.getCardWidth();
        cardHeight = this.config.getCardHeight();
        extraGap = this.config.getCardSelectMargin();
        bottomGap = this.config.getLayy74();
        // The tag is set before overlayView exists, which is why setTag checks overlayView for
        // null.
        setTag(VersionInfo.empty());

        frontImage = new ImageView(getContext());
        backImage = new ImageView(getContext());
        backImage.setVisibility(View.INVISIBLE);
        // The back image starts invisible so the front shows. The overlay is added last so it
        // draws over both faces.
        addView(frontImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(backImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        setBackBitmap(defaultBitmap());

        // On small screens the overlay fills the card edge to edge. Elsewhere it is inset 6 px on
        // the right and 2 px at the bottom and drawn at (3, 1).
        byte rightInset = smallScreen ? 0 : (byte) 6;
        byte bottomInset = smallScreen ? 0 : (byte) 2;
        byte drawX = smallScreen ? 0 : (byte) 3;
        byte drawY = smallScreen ? 0 : (byte) 1;

        overlayView = new CardOverlayView(this, getContext(), bottomInset, rightInset, drawX, drawY);
        addView(overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private Animation makeRotation(long duration)
    {
        return makeRotationAt(duration, 0.5F, 0.5F);
    }

    /**
     * Tilts from the current angle to a kept one; when rotation is zero, a random angle in [-8, 8)
     * is chosen and stored. An unchanged angle gets zero duration. For example, rotation 0 and a
     * pick of 3.2 animate from 0 to 3.2 over the given duration, and a later call animates from
     * 3.2 to 3.2 instantly. Pivots are fractions of the view's size.
     */
    private Animation makeRotationAt(long duration, float pivotX, float pivotY)
    {
        float f1 = this.rotation;
        float f2;
        if (this.rotation != 0.0F) {
            f2 = this.rotation;
        } else {
            f2 = random.nextFloat() * 16.0F - 8.0F;
        }
        this.rotation = f2;
        Animation animation = new RotateAnimation(f1, this.rotation, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        animation.setStartOffset(0L);
        long l = duration;
        if (f1 == this.rotation) {
            l = 0L;
        }
        animation.setDuration(l);
        return animation;
    }

    /**
     * Sets the margins to the target at once, then animates a translation from the old offset back
     * to zero, so the card is first drawn where it was. For example, fromX 100 and toX 40 give dx
     * 60: leftMargin becomes 40 and drawing starts 60 px further right. A zero move calls onOpen
     * and onClose right away and starts nothing. Rotation is never used on small screens.
     */
    private void animateMove(long duration, int fromX, int toX, int fromY, int toY, boolean useRotation, StatusListener callback) {
        boolean rotate = isSmallScreen() ? false : useRotation;
        int dx = fromX - toX;
        int dy = fromY - toY;

        if (dx == 0 && dy == 0) {
            if (callback != null) {
                callback.onOpen();
                callback.onClose();
            }
            return;
        }

        // Stops any scroller-driven move so that computeScroll does not overwrite the new margins.
        scroller.abortAnimation();
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = toX;
        layoutParams.topMargin = toY;
        setLayoutParams(layoutParams);

        Animation translateAnim = new TranslateAnimation(dx, 0, dy, 0);
        translateAnim.setDuration(duration);

        MoveAnimationListener moveListener = new MoveAnimationListener(this, callback);

        if (callback != null) {
            pendingCallbacks.put(translateAnim, callback);
        }
        translateAnim.setAnimationListener(moveListener);

        AnimationSet animSet = new AnimationSet(true);
        // The end pose is held only when tilting; a bare translation ends at offset zero anyway.
        animSet.setFillAfter(rotate);
        animSet.addAnimation(translateAnim);

        if (rotate) {
            float currentRot = rotation;
            // Picks a random angle in [-12, 13), then pushes it out to at least 5 degrees either
            // way. So 2.0 becomes 5.0, -0.5 becomes -5.0, and exactly 0 becomes -5.0. A kept angle
            // smaller than 5, such as 3.2 from makeRotationAt, is also raised to 5.0.
            float newRot = rotation != 0.0F ? rotation : random.nextFloat() * 25.0F - 12.0F;
            rotation = newRot;
            if (rotation < 5.0F && rotation > -5.0F) {
                rotation = (rotation > 0.0F ? 5.0F : -5.0F);
            }
            // Pivots on the centre in absolute pixels taken from cardWidth and cardHeight, not
            // from the current layout size.
            RotateAnimation rotAnim = new RotateAnimation(currentRot, rotation, cardWidth / 2.0F, cardHeight / 2.0F);
            // A first tilt from zero appears at once; turning from an existing tilt takes half the
            // move time.
            long rotDuration = currentRot != 0.0F ? duration / 2L : 0L;
            rotAnim.setDuration(rotDuration);
            animSet.addAnimation(rotAnim);
        }

        // A running move's callback is kept under its translation, the first animation of its set.
        Animation existingAnim = getAnimation();
        StatusListener existingCallback = existingAnim instanceof AnimationSet && !((AnimationSet) existingAnim).getAnimations().isEmpty()
                ? pendingCallbacks.remove(((AnimationSet) existingAnim).getAnimations().get(0)) : null;
        // The replaced move's waiter gets onOpen and onClose now. Its animation is then cancelled
        // and reset before the new set starts.
        if (existingCallback != null) {
            existingCallback.onOpen();
            existingCallback.onClose();
            existingAnim.cancel();
            existingAnim.reset();
        }

        startAnimation(animSet);
    }

    /**
     * Moves from the current margins over 280 ms. moveTo, moveOrSnap and moveCard all land here
     * and differ only in rotation and callback.
     */
    private void slideTo(int targetX, int targetY, boolean useRotation, StatusListener callback) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        int currentX = layoutParams.leftMargin;
        int currentY = layoutParams.topMargin;
        animateMove(280L, currentX, targetX, currentY, targetY, useRotation, callback);
    }

    private void animateFlip(long startOffset, long duration, boolean tilt, ItemListener listener) {
        playFlipAt(startOffset, duration, tilt, listener);
    }

    private void setFrontBitmap(Bitmap bitmap) {
        frontImage.setImageBitmap(bitmap);
        refreshView(true);
    }

    private void applyFaceState(boolean up) {
        setCardState(up ? 3 : 0);
    }

    private Bitmap loadCardBitmap(int locId, int cardInt) {
        String name = lookupCardName(locId, cardInt);
        return getBitmapByName(name);
    }

    /**
     * Reads the name from AppState.gameCache, by location and then by index. A missing location, a
     * missing item or any exception yields "bc", the same key defaultBitmap uses.
     */
    private static String lookupCardName(int locId, int index) {
        try {
            SparseArray<ItemMeta> items = AppState.gameCache.get(locId);
            if (items != null) {
                ItemMeta item = items.get(index);
                if (item != null) {
                    return item.getName();
                }
            }
        } catch (Exception ignored) {}
        return "bc";
    }

    private void showBackFace() {
        frontImage.setVisibility(View.INVISIBLE);
        backImage.setVisibility(View.VISIBLE);
    }

    private void showFrontFace() {
        frontImage.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.INVISIBLE);
    }

    private void resetState() {
        if (getFaceState() != 0) {
            setCardState(0);
        }
    }

    /**
     * True only when the configuration's size bits equal SMALL; normal, large and undefined sizes
     * give false.
     */
    private boolean isSmallScreen() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    protected Bitmap defaultBitmap() {
        return AppState.bitmapCache.get("bc");
    }

    public final void setCardRotation(float rotation)
    {
        this.rotation = rotation;
    }

    /**
     * Stores the overlay state in build and redraws the overlay. The overlay draws an icon for
     * states 1, 2 and 3 and none for other values.
     */
    public final void setCardState(int state)
    {
        VersionInfo cardState = getCardState();
        cardState.setBuild(state);
        if (this.overlayView != null) {
            this.overlayView.invalidate();
        }
    }

    /**
     * Records the value in major, then sets the front bitmap through setFrontBitmap. That method
     * also runs refreshView(true), which clears any running animation.
     */
    public final void setCardFace(int locId, int cardValue)
    {
        VersionInfo cardState = getCardState();
        cardState.setMajor(cardValue);
        setFrontBitmap(loadCardBitmap(locId, cardValue));
    }

    public final void moveTo(int targetX, int targetY, StatusListener callback)
    {
        slideTo(targetX, targetY, false, callback);
    }

    public final void moveOrSnap(int targetX, int targetY, boolean useRotation)
    {
        slideTo(targetX, targetY, useRotation, null);
    }

    public final void moveCard(int targetX, int targetY, boolean useRotation, StatusListener callback)
    {
        slideTo(targetX, targetY, useRotation, callback);
    }

    /**
     * startOffset delays the flip and duration is its length. A zero duration swaps faces at
     * once and fires onItemAdded then onItemRemoved synchronously. Otherwise onItemAdded fires now
     * and onItemRemoved fires when the set ends.
     */
    public final void playFlip(long startOffset, long duration, boolean tilt, float pivotX, float pivotY, ItemListener listener)
    {
        AnimationSet animSet;
        FlipAnimation flipAnim;
        // This swap follows whichever image is visible now, not the tag. It can therefore differ
        // from isFixed until the next refreshView.
        if (duration == 0L)
        {
            if (this.frontImage.getVisibility() == View.VISIBLE) {
                showBackFace();
            } else {
                showFrontFace();
            }
            if (listener != null)
            {
                listener.onItemAdded(this);
                listener.onItemRemoved(this);
            }
        }
        else
        {
            animSet = new AnimationSet(true);
            animSet.setFillAfter(true);
            flipAnim = new FlipAnimation(this.frontImage, this.backImage);
            flipAnim.setStartOffset(startOffset);
            flipAnim.setDuration(duration);
            // reverse() is called when the front is hidden, so the flip's direction depends on the
            // face currently shown.
            if (this.frontImage.getVisibility() == View.INVISIBLE) {
                flipAnim.reverse();
            }
            if (listener != null)
            {
                listener.onItemAdded(this);
                // onItemRemoved is tied to the whole set, so it waits for any tilt as well as the
                // flip.
                animSet.setAnimationListener(new CardFlipEndListener(this, listener));
            }
            animSet.addAnimation(flipAnim);
            if (tilt) {
                animSet.addAnimation(makeRotationAt(duration, pivotX, pivotY));
            }
            Animation animation = getAnimation();
            if (animation != null)
            {
                animation.cancel();
                animation.reset();
            }
            startAnimation(animSet);
        }
    }

    public final void playFlipAt(long startOffset, long duration, boolean tilt, ItemListener listener)
    {
        playFlip(startOffset, duration, tilt, 0.5F, 0.5F, listener);
    }

    public final void flipAnimated(long startOffset, long duration, ItemListener listener)
    {
        animateFlip(startOffset, duration, false, listener);
    }

    public final void setBackBitmap(Bitmap bitmap)
    {
        this.backImage.setImageBitmap(bitmap);
    }

    public final void setFaceByName(String name)
    {
        setFrontBitmap(getBitmapByName(name));
    }

    /**
     * A fixed 500 ms flip with no delay and no tilt.
     */
    public final void flipCard(ItemListener listener)
    {
        flipAnimated(0L, 500L, listener);
    }

    public final void flip(boolean tilt)
    {
        flipWithListener(tilt, null);
    }

    /**
     * tilt only chooses whether the flip adds a tilt. Which face ends up showing depends
     * on which image is visible now.
     */
    public final void flipWithListener(boolean tilt, ItemListener listener)
    {
        animateFlip(0L, 500L, tilt, listener);
    }

    /**
     * Acts only when the raised flag changes. The flag is stored first, so isMirrored below reads
     * the new value. Raising moves the card up by extraGap from S - cardHeight - bottomGap, where
     * S is the screen's short side; lowering moves it back down, and x stays put. For example,
     * with S 720, height 100, bottomGap 20 and extraGap 30, raising goes from y 600 to 570 and
     * lowering from 570 to 600.
     */
    public final void updateFaceAndPosition(boolean raised, boolean snapOnly)
    {
        VersionInfo cardState = getCardState();
        if (cardState.isVerified() ^ raised)
        {
            cardState.setVerified(raised);
            int i = this.config.getScreenShortSide();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
            int j = layoutParams.leftMargin;
            int m;
            if (!isMirrored()) {
                m = i - this.extraGap - this.cardHeight - this.bottomGap;
            } else {
                m = i - this.cardHeight - this.bottomGap;
            }
            i = i - this.cardHeight - this.bottomGap;
            if (isMirrored()) {
                i -= this.extraGap;
            }
            // Without snapOnly, a 170 ms view animation runs. With it, the scroller drives the
            // margins through computeScroll, and no duration is passed.
            if (!snapOnly) {
                animateMove(170L, j, j, m, i, false, null);
            } else {
                this.scroller.abortAnimation();
                this.scroller.startScroll(j, m, 0, i - m);
                invalidate();
            }
        }
    }

    public final float getCardRotation()
    {
        return this.rotation;
    }

    /**
     * Looks the name up in AppState.bitmapCache and falls back to the default "bc" bitmap when
     * there is no entry.
     */
    public final Bitmap getBitmapByName(String name)
    {
        Bitmap bitmap = AppState.bitmapCache.get(name);
        return bitmap == null ? defaultBitmap() : bitmap;
    }

    /**
     * Unlike setCardFace, this sets only the front image. The tag's value, the visible face and
     * any running animation stay as they are.
     */
    public final void showCardFace(int locId, int cardInt)
    {
        Bitmap bitmap = loadCardBitmap(locId, cardInt);
        frontImage.setImageBitmap(bitmap);
    }

    /**
     * Runs two chained 250 ms phases after the margins jump to the target. The first translates
     * from the old offset to half of it while scaling to 1.5 about the centre. The second goes
     * from half to zero while scaling back and tilting. For example, with old x 200 and target
     * 100, the offset goes from 100 to 50 and then from 50 to 0, so the card is drawn at 200, then
     * 150, then 100. The callback is not stored in pendingCallbacks, so reset does not call it.
     */
    public final void moveWithScale(int targetX, int targetY, StatusListener callback)
    {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        int i = layoutParams.leftMargin;
        int j = layoutParams.topMargin;
        layoutParams.leftMargin = targetX;
        layoutParams.topMargin = targetY;
        setLayoutParams(layoutParams);
        // AnimationSet(false) lets each child keep its own interpolator; fillAfter holds the
        // enlarged pose until the second phase takes over.
        AnimationSet firstPhase = new AnimationSet(false);
        firstPhase.setFillAfter(true);
        Animation firstAnim = new TranslateAnimation(i - targetX, i / 2 - targetX / 2, j - targetY, j / 2 - targetY / 2);
        firstAnim.setDuration(250L);
        firstPhase.addAnimation(firstAnim);
        firstAnim = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        firstAnim.setDuration(250L);
        firstPhase.addAnimation(firstAnim);

        AnimationSet secondPhase = new AnimationSet(false);
        secondPhase.setFillAfter(true);
        Animation secondAnim = new TranslateAnimation(i / 2 - targetX / 2, 0.0F, j / 2 - targetY / 2, 0.0F);
        secondAnim.setDuration(250L);
        secondPhase.addAnimation(secondAnim);
        secondAnim = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        secondAnim.setDuration(250L);
        secondPhase.addAnimation(secondAnim);
        secondPhase.addAnimation(makeRotation(250L));

        // ScaleSequenceListener sends onOpen and starts the second phase when the first ends.
        // SlideEndListener sends onClose after the second.
        secondPhase.setAnimationListener(new SlideEndListener(this, callback));
        firstPhase.setAnimationListener(new ScaleSequenceListener(this, callback, secondPhase));
        startAnimation(firstPhase);
    }

    /**
     * Sets the margins with no motion, creating card-sized params if the view has none yet. A tilt
     * is applied instantly and held; otherwise clearAnimation drops any held tilt. The stored
     * rotation is kept, so repeated calls reuse the same angle.
     */
    public final void placeAt(int leftMargin, int topMargin, boolean useRotation)
    {
        boolean rotated = isSmallScreen() ? false : useRotation;
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(this.cardWidth, this.cardHeight);
        }
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);

        if (rotated) {
            Animation rotAnim = makeRotation(0L);
            rotAnim.setFillAfter(true);
            startAnimation(rotAnim);
        } else {
            clearAnimation();
        }
    }

    /**
     * Applies the tag to the view: fixed shows the front, anything else the back, and stable
     * chooses visible or invisible. Hiding also resets the face state through setVisibility.
     * Nothing happens when no tag is set.
     */
    public final void refreshView(boolean clearAnim)
    {
        VersionInfo cardState = (VersionInfo)super.getTag();
        if (cardState != null)
        {
            if (clearAnim) {
                clearAnimation();
            }
            if (!cardState.isFixed()) {
                showBackFace();
            } else {
                showFrontFace();
            }
            setVisibility(cardState.isStable() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final int getExtraGap()
    {
        return this.extraGap;
    }

    public final void snapMoveTo(int targetX, int targetY)
    {
        moveTo(targetX, targetY, null);
    }

    public final void setFaceUpNoListener(boolean raised)
    {
        updateFaceAndPosition(raised, false);
    }

    /**
     * The framework calls this while drawing. On each frame while the scroller runs, its position
     * is copied into the margins and setLayoutParams requests a new layout.
     */
    public void computeScroll()
    {
        if ((scroller != null) && (scroller.computeScrollOffset()))
        {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            MarginLayoutParams layoutParams = (MarginLayoutParams)getLayoutParams();
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            setLayoutParams(layoutParams);
        }
        super.computeScroll();
    }

    public final void clearListeners()
    {
        setOnClickListener(null);
        setOnTouchListener(null);
    }

    /**
     * Starts a scroller move from the current margins; invalidate starts the computeScroll cycle.
     */
    public final void smoothMoveTo(int targetX, int targetY)
    {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        int currentX = layoutParams.leftMargin;
        int currentY = layoutParams.topMargin;
        scroller.abortAnimation();
        scroller.startScroll(currentX, currentY, targetX - currentX, targetY - currentY);
        invalidate();
    }

    public final void setTagFlag(boolean pinned)
    {
        VersionInfo cardState = getCardState();
        cardState.setPinned(pinned);
    }

    public final void flipWithoutTilt()
    {
        flipWithListener(false, null);
    }

    /**
     * Tests the laid-out rectangle built from the margins and the params size. Rect.contains
     * includes the left and top edges but not the right and bottom, and any animation offset or
     * tilt is ignored.
     */
    public final boolean containsPoint(int touchX, int touchY)
    {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        Rect boundsRect = new Rect(layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.leftMargin + layoutParams.width,
                layoutParams.topMargin + layoutParams.height);
        return boundsRect.contains(touchX, touchY);
    }

    public final void refreshFace()
    {
        refreshView(true);
    }

    /**
     * Stops any running animation and places the card at the given margins. Right and bottom
     * margins of -500 widen the space RelativeLayout allows, so a card placed near the right or
     * bottom edge keeps its full size.
     */
    public final void resetPosition(int leftMargin, int topMargin)
    {
        Animation animation = getAnimation();
        if (animation != null)
        {
            animation.cancel();
            if (animation != null) {
                animation.reset();
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(this.cardWidth, this.cardHeight);
        }
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = -500;
        layoutParams.bottomMargin = -500;
        setLayoutParams(layoutParams);
    }

    public final VersionInfo getCardState()
    {
        return (VersionInfo)super.getTag();
    }

    /**
     * Calls setLayoutParams only when a dimension changes, which avoids a needless layout pass.
     */
    public final void setCardSize(int width, int height)
    {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        if ((layoutParams.width != width) || (layoutParams.height != height))
        {
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public final int getCardValue()
    {
        VersionInfo cardState = getCardState();
        return cardState.getMajor();
    }

    public final boolean isCardVisible()
    {
        VersionInfo cardState = getCardState();
        return cardState.isStable();
    }

    public final boolean isFlipped()
    {
        VersionInfo cardState = getCardState();
        return cardState.isFixed();
    }

    public final void advanceState()
    {
        VersionInfo cardState = getCardState();
        cardState.markFixed();
    }

    public final int getFaceState()
    {
        VersionInfo cardState = getCardState();
        return cardState.getBuild();
    }

    public final boolean isMirrored()
    {
        VersionInfo cardState = getCardState();
        return cardState.isVerified();
    }

    /**
     * Every tracked move callback leaves the map, then gets onOpen and onClose (which may reset
     * this card again) before the state is replaced, so no waiter is left hanging. If one
     * callback throws, the rest are dropped without being called.
     */
    public final void reset()
    {
        rotation = 0.0F;
        if (!pendingCallbacks.isEmpty()) {
            try {
                Iterator iter = pendingCallbacks.keySet().iterator();
                while (iter.hasNext()) {
                    Animation anim = (Animation)iter.next();
                    StatusListener cb = pendingCallbacks.get(anim);
                    iter.remove();
                    cb.onOpen();
                    cb.onClose();
                }
            } catch (Exception ex) {
                pendingCallbacks.clear();
            }
        }
        // Clears the overlay state on the old tag and then swaps in an empty one.
        // refreshView(true) then clears the animation and shows the faces the empty state calls
        // for.
        resetState();
        setTag(VersionInfo.empty());
        refreshView(true);
        clearListeners();
    }

    public final void setFaceUpState()
    {
        applyFaceState(true);
    }

    public final void setFaceDownState()
    {
        applyFaceState(false);
    }

    /**
     * State 3 is what setFaceUpState writes, and the overlay draws it with the overlay_card icon.
     */
    public final boolean isLocked()
    {
        return getFaceState() == 3;
    }

    public final Point getCenter()
    {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        return new Point(layoutParams.leftMargin + layoutParams.width / 2,
                layoutParams.topMargin + layoutParams.height / 2);
    }

    public void setTag(Object tag)
    {
        super.setTag(tag);
        if (this.overlayView != null) {
            this.overlayView.invalidate();
        }
    }

    /**
     * Any value other than VISIBLE, whether INVISIBLE or GONE, sets the overlay state back to 0.
     * resetState skips the write when the state is already 0.
     */
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            resetState();
        }
    }

    /**
     * Makes the card visible first, so an animation started on a hidden card can be seen. Every
     * view animation started by these classes goes through here.
     */
    public void startAnimation(Animation animation)
    {
        setVisibility(View.VISIBLE);
        super.startAnimation(animation);
    }
}
