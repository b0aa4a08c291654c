/*
 * Handles touches on the player's own cards and tells a tap from a drag using inherited gesture
 * fields. ACTION_DOWN records the grab offset and time. ACTION_MOVE locks into dragging once the
 * finger has moved 1.4 times the touch slop on both axes at least 100 ms after the press.
 * ACTION_UP either flips the card (tap) or drops it (drag). When the optional selectionListener,
 * set through setSelectionListener, holds entries that match the touched card, a tap opens a
 * PostcardDialog with them and a drag hands the first match to the listener.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import vn.talribex.apps.ionline.model.ProductEntry;
import vn.talribex.apps.ionline.game.GameScreen;
import vn.talribex.apps.ionline.dialog.PostcardDialog;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class HolaLayout extends InGameLayout {
    private TableActions selectionListener;

    public HolaLayout(Context context) {
        super(context);
    }

    public HolaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HolaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when a listener is set and ready and its seat info exists with at least one entry.
     */
    private boolean hasPendingCards() {
        return selectionListener != null && selectionListener.isReady()
                && selectionListener.getSeatInfo() != null
                && !selectionListener.getSeatInfo().getEntries().isEmpty();
    }

    public final void setSelectionListener(TableActions listener) {
        selectionListener = listener;
    }

    @Override
    public final boolean onDragTouch(View v, MotionEvent event) {
        // A touch is consumed only when v is a CardLayout and hasType() returns a seat; otherwise
        // the method returns false.
        SeatController sc = table.hasType();
        if (CardLayout.class.isInstance(v) && sc != null) {
            CardLayout c = (CardLayout) v;
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // Masking drops the pointer index bits, so only the action kind is compared.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    enabled = true;
                    locked = false;
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

                    // Stores the distance from the finger to the card's margins, so a later drag
                    // keeps the same grab point on the card.
                    offsetX = x - lParams.leftMargin;
                    offsetY = y - lParams.topMargin;
                    lastTime = event.getDownTime();
                    break;

                case MotionEvent.ACTION_UP:
                    // Tap path: the finger went up before the move threshold locked the gesture
                    // into a drag.
                    if (enabled && !locked) {
                        enabled = false;
                        boolean hasPendingChild = hasPendingCards();
                        // Tapping a card that is not mirrored first clears every mirrored card in
                        // the seat, so after the toggle below the tapped card is the only mirrored
                        // one.
                        if (!c.isMirrored() && (sc.sitInfo.isReady() || hasPendingChild)) {
                            for (CardLayout child : sc.mainSits) {
                                if (child.isMirrored()) {
                                    child.setFaceUpNoListener(false);
                                }
                            }
                        }
                        // Pending entries that match the card's state open the dialog, and the
                        // break skips the flip.
                        if (hasPendingChild && !c.isMirrored()) {
                            List<ProductEntry> parents = selectionListener.getSeatInfo().filterByMajor(
                                    c.getCardState());
                            if (!parents.isEmpty()) {
                                PostcardDialog dlg = new PostcardDialog(screen, screen, table.gameId);
                                dlg.show();
                                dlg.setCallback((GameScreen) screen);
                                dlg.fillCards(parents);
                                break;
                            }
                        }
                        // When the listener is active, a mirrored card with face state 1 is left
                        // as it is; otherwise the tap toggles the card.
                        boolean noChange = selectionListener != null && selectionListener.isActive()
                                && c.getFaceState() == 1 && c.isMirrored();
                        if (!noChange) {
                            c.setFaceUpNoListener(!c.isMirrored());
                        }
                    } else if (enabled && locked) {
                        locked = false;
                        enabled = false;
                        // A match goes straight to the listener, and the break skips settleCard.
                        if (hasPendingCards()) {
                            List<ProductEntry> parents = selectionListener.getSeatInfo().filterByMajor(
                                    c.getCardState());
                            if (!parents.isEmpty()) {
                                selectionListener.handleMessage(parents.get(0));
                                break;
                            }
                        }
                        // For a ready seat, a card with face state other than 1 dropped with its
                        // bottom edge above commonY goes to updateSeat instead. For example, short
                        // side 720, card height 100, getLayy74() 80 and getLayy44() 30 give
                        // commonY 570, so a bottom edge at 500 calls updateSeat.
                        if (c.getFaceState() != 1 && sc.sitInfo.isReady()) {
                            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) c.getLayoutParams();
                            Point pmPoint = new Point(p.leftMargin, p.topMargin + p.height);
                            int commonY = screen.getScreenShortSide() - (p.height + screen.getLayy74())
                                    + screen.getLayy44();
                            boolean atEndSlot = pmPoint.y >= commonY;
                            if (!atEndSlot) {
                                if (selectionListener != null) {
                                    selectionListener.updateSeat(sc, c.getCardValue());
                                }
                                break;
                            }
                        }
                        // Otherwise the card's state is marked verified only while the listener is
                        // active, and the seat's cards are settled again.
                        c.getCardState().setVerified(selectionListener != null && selectionListener.isActive());
                        settleCard(sc, null, true);
                    }
                    // Both flags are cleared so the next ACTION_DOWN starts a new gesture.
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
                        // With a touch slop of 16 the threshold is 22.4 px on each axis; once
                        // locked, every later move drags the card however small it is.
                        float touchFactor = touchSlop * 1.4f;
                        if (locked || Math.abs(ay) >= touchFactor && Math.abs(ax) >= touchFactor
                                && ctime_diff >= 100f) {
                            locked = true;
                            dragCard(event, sc, c);
                        }

                    }
                    break;
            }
            return true;
        }
        return false;
    }
}
