/*
 * Lets the player reorder their own cards by dragging them, using the same inherited gesture
 * fields and move threshold as the other in-game layouts. While a drag is locked and the card's
 * bottom edge is low on screen, hovering over another card flips it as a preview, and the dragged
 * card is moved into that slot when both cards share a state. Dropping the card swaps it with the
 * card under the drop point, exchanging their states, and the seat is then settled.
 * onRegisterViews adds four notify_done views to the map.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class MaubinhLayout extends InGameLayout {
    /**
     * Remembers the card last hovered during a drag, so the preview flip runs only when the hover
     * target changes.
     */
    private CardLayout hoveredCard = null;

    public MaubinhLayout(Context context) {
        super(context);
    }

    public MaubinhLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaubinhLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onRegisterViews(Map<String, View> toMap) {
        super.onRegisterViews(toMap);
        // Keys join the view index with 2, giving "02", "12", "22" and "32".
        toMap.put(new StringBuilder().append(0).append(2).toString(), findViewById(R.id.notify_done_0));
        toMap.put(new StringBuilder().append(1).append(2).toString(), findViewById(R.id.notify_done_1));
        toMap.put(new StringBuilder().append(2).append(2).toString(), findViewById(R.id.notify_done_2));
        toMap.put(new StringBuilder().append(3).append(2).toString(), findViewById(R.id.notify_done_3));
    }

    @Override
    public final boolean onDragTouch(View v, MotionEvent event) {
        SeatController sc = table.hasType();
        if (CardLayout.class.isInstance(v) && sc != null) {
            CardLayout c = (CardLayout) v;
            List<CardLayout> mainCards = sc.mainSits;
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    enabled = true;
                    locked = false;
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

                    offsetX = x - lParams.leftMargin;
                    offsetY = y - lParams.topMargin;
                    lastTime = event.getDownTime();
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap without a drag changes nothing.
                    if (enabled && !locked) {
                        enabled = false;
                    } else if (enabled && locked) {
                        locked = false;
                        enabled = false;

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        int x1 = lp.leftMargin;
                        int y1 = lp.topMargin;

                        // The hit test uses the dragged card's bottom-left corner.
                        Point pmPoint = new Point(x1, y1 + lp.height);
                        boolean atEndSlot = false;
                        CardLayout hoverCard = null;
                        int mainCount = mainCards.size();
                        if (mainCount > 1) {
                            int posAt = sc.indexOfSit(c.getCardValue());
                            if (posAt != -1) {
                                int i;
                                // index -1 stands for the area left of the first card
                                for (i = mainCount - 1; i >= -1; i--) {
                                    if (i != posAt) {
                                        Rect bounds;
                                        if (i == -1) {
                                            hoverCard = mainCards.get(0);
                                            lp = (RelativeLayout.LayoutParams) hoverCard.getLayoutParams();
                                            bounds = new Rect(lp.leftMargin - lp.width, lp.topMargin, lp.leftMargin
                                                    + lp.width, lp.topMargin + lp.height * 2);
                                        } else {
                                            hoverCard = mainCards.get(i);
                                            lp = (RelativeLayout.LayoutParams) hoverCard.getLayoutParams();
                                            bounds = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width,
                                                    lp.topMargin + lp.height * 2);
                                        }

                                        if (bounds.contains(pmPoint.x, pmPoint.y)) {
                                            atEndSlot = true;
                                            break;
                                        }
                                    }
                                }

                                if (atEndSlot) {
                                    // Hitting the card directly left of the dragged one (i + 1 ==
                                    // posAt) changes nothing. Otherwise the two cards swap places,
                                    // with -1 mapped to index 0, and swap their state values. For
                                    // example, posAt 3 and a hit on i = 1 swap entries 1 and 3.
                                    if (i + 1 != posAt) {
                                        Collections.swap(mainCards, i == -1 ? 0 : i, posAt);
                                        VersionInfo s_1 = c.getCardState();
                                        VersionInfo s_2 = hoverCard.getCardState();
                                        int tmp = s_1.getState();
                                        s_1.setState(s_2.getState());
                                        s_2.setState(tmp);
                                    }
                                }
                            }
                        }
                        // The seat is settled whether or not a swap happened, so a card dropped on
                        // no target returns to its slot.
                        settleCard(sc, null, false);
                    }
                    locked = false;
                    enabled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (enabled) {
                        long ctime = event.getEventTime();
                        lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        x = x - lParams.leftMargin;
                        y = y - lParams.topMargin;
                        float ax = x - offsetX;
                        float ay = y - offsetY;
                        float ctime_diff = ctime - lastTime;
                        float touchFactor = touchSlop * 1.4f;
                        if (locked || Math.abs(ay) >= touchFactor && Math.abs(ax) >= touchFactor
                                && ctime_diff >= 100f) {
                            locked = true;
                            lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

                            // Draws the card above its neighbours and moves it to the finger
                            // position minus the grab offset.
                            c.bringToFront();
                            c.resetPosition((int) event.getRawX() - this.offsetX,
                                    (int) event.getRawY() - this.offsetY);

                            int x1 = lParams.leftMargin;
                            int y1 = lParams.topMargin;

                            Point pmPoint = new Point(x1, y1 + lParams.height);
                            int cmY = pmPoint.y;
                            // For example, short side 720, card height 100 and getLayy74() 80 give
                            // commonY 540; slot checks run only once the card's bottom edge
                            // reaches 540.
                            int commonY = screen.getScreenShortSide() - (lParams.height + screen.getLayy74());
                            boolean atEndSlot = cmY >= commonY;
                            final int mainCount = mainCards.size();
                            int oldState = c.getCardState().getState();
                            if (atEndSlot && mainCount > 1) {
                                int posAt = sc.indexOfSit(c.getCardValue());
                                if (posAt != -1) {
                                    int i = 0;
                                    boolean found = false;
                                    CardLayout hoverCard = null;
                                    // index -1 stands for the area left of the first card
                                    for (i = mainCount - 1; i >= -1; i--) {
                                        if (i != posAt) {
                                            RelativeLayout.LayoutParams lp;
                                            Rect bounds;
                                            if (i == -1) {
                                                hoverCard = mainCards.get(0);
                                                lp = (RelativeLayout.LayoutParams) hoverCard.getLayoutParams();
                                                bounds = new Rect(lp.leftMargin - lp.width, lp.topMargin, lp.leftMargin
                                                        + lp.width, lp.topMargin + lp.height * 2);
                                            } else {
                                                hoverCard = mainCards.get(i);
                                                lp = (RelativeLayout.LayoutParams) hoverCard.getLayoutParams();
                                                bounds = new Rect(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width,
                                                        lp.topMargin + lp.height * 2);
                                            }

                                            if (bounds.contains(pmPoint.x, pmPoint.y)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }

                                    if (found) {
                                        // The preview runs only on a new hover target that is not
                                        // verified and whose state differs from the dragged
                                        // card's: all mirrored cards are cleared, then the hovered
                                        // card is toggled.
                                        if (!hoverCard.equals(hoveredCard)) {
                                            hoveredCard = hoverCard;
                                            VersionInfo hoverState = hoverCard.getCardState();
                                            if (hoverState.isVerified() == false
                                                    && oldState != hoverState.getState()) {
                                                for (CardLayout flipCard : mainCards) {
                                                    if (flipCard.isMirrored()) {
                                                        flipCard.updateFaceAndPosition(false, true);
                                                    }
                                                }

                                                hoverCard.updateFaceAndPosition(!hoverCard.isMirrored(), true);
                                            }
                                        }
                                        if (i + 1 != posAt) {
                                            // A live move happens only when both cards share a
                                            // state. The card is inserted after the target and its
                                            // old entry removed; the insertion shifts the old
                                            // entry only when i < posAt. For example, with A,B,C,D
                                            // and D dragged (posAt 3) onto i = 0, adding at 1
                                            // gives A,D,B,C,D and removing index 4 leaves A,D,B,C;
                                            // with A dragged (posAt 0) onto i = 2, adding at 3 and
                                            // removing index 0 gives B,C,A,D.
                                            if (oldState == hoverCard.getCardState().getState()) {
                                                mainCards.add(i + 1, c);
                                                if (i > posAt) {
                                                    mainCards.remove(posAt);
                                                } else {
                                                    mainCards.remove(posAt + 1);
                                                }
                                                settleCard(sc, c, false);
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                    break;
            }
            return true;
        }
        return false;
    }
}
