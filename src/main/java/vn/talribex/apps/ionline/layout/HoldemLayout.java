/*
 * Supplies PokerLayout's card placement hooks for a table with up to five cards per seat. Cards
 * fan out beside each seat's avatar, each one half a card width after the one before. They go to
 * the left for seat codes 4 and 7, whose card order is also reversed, and to the right for every
 * other code. getCardSlots picks which positions get cards, and both round callbacks do nothing.
 */
package vn.talribex.apps.ionline.layout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Collections;
import java.util.Random;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.CardLayoutManager;
import vn.talribex.apps.ionline.widget.CardLayoutPolicy;
import vn.talribex.apps.ionline.widget.SeatController;

public class HoldemLayout extends PokerLayout {
    Random random = new Random();

    public HoldemLayout(Context context) {
        super(context);
    }

    public HoldemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HoldemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getPlayerYOffset(SeatController sc, int cardHeight) {
        // Code 0 uses the seat's screen y as it is, codes 5 and 7 shift it down by layx20, and
        // every other code uses PokerLayout's value.
        if (sc.sitInfo.getCode() == 0) {
            return sc.getLocationOnScreen().y;
        } else if (sc.sitInfo.getCode() == 5 || sc.sitInfo.getCode() == 7) {
            return sc.getLocationOnScreen().y + getDimen(R.dimen.layx20);
        }
        return super.getPlayerYOffset(sc, cardHeight);
    }

    @Override
    protected final int getCardX(SeatController sc, int index, int singleWidth) {
        // Despite its name, this holds half of singleWidth and is the step between neighbouring
        // cards.
        int quarterWidth = (int) (singleWidth / 2f);
        int row0Count = 5;
        int sx = 0;
        Point avatarCenter = sc.sit.getAvatarCenter();
        int position = sc.sitInfo.getCode();
        if (position == 4 || position == 7) {
            // Ends the fan layx5 left of the avatar. For example, singleWidth 60 gives a step of
            // 30 and a span of 4 * 30 + 60 = 180; with the avatar centered at 500, width 80 and
            // layx5 10, sx = 500 - 40 - 180 - 10 = 270, and the fifth card ends at 450.
            sx = (int) (avatarCenter.x - sc.sit.getAvatarWidth() / 2f - ((row0Count - 1) * quarterWidth + singleWidth)
                    - getDimen(R.dimen.layx5));
        } else {
            // Starts layx5 right of the avatar's right edge.
            sx = (int) (avatarCenter.x + sc.sit.getAvatarWidth() / 2f + getDimen(R.dimen.layx5));
        }
        sx += (quarterWidth * index);
        return sx;
    }

    @Override
    protected final Point getCardAreaPoint(boolean main) {
        if (main) {
            // Main cards use the full card size, all others the resized size.
            return new Point(screen.getCardWidth(), screen.getCardHeight());
        }
        return new Point(screen.getResizeCardWidth(), screen.getResizeCardHeight());
    }

    @Override
    protected final RelativeLayout.LayoutParams createCardParams(SeatController sc, int index, int singleWidth,
                                                                 int cardHeight) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(singleWidth, cardHeight);
        lp.leftMargin = getCardX(sc, index, lp.width);
        lp.topMargin = getPlayerYOffset(sc, lp.height);
        return lp;
    }

    @Override
    protected final CardLayout createCard(BitmapLoader cardLoader, SeatController sc) {
        return new HoldemCardView(this, cardLoader);
    }

    @Override
    protected final void applyRotation(int index, CardLayoutManager mgr) {
        // Every card except the first is rotated.
        mgr.setRotate(index != 0);
    }

    @Override
    protected final void reverseCardOrder(int posIndex, CardLayoutManager manager) {
        // Applies to the same codes 4 and 7 whose cards getCardX lays out leftward.
        if (posIndex == 4 || posIndex == 7) {
            Collections.reverse(manager.cards);
        }
    }

    @Override
    public final void onRoundStart(SeatController seat) {

    }

    @Override
    protected final CardLayoutPolicy createCardView() {
        return new HoldemCardRotator(this);
    }

    @Override
    protected final int getCardCount() {
        return 5;
    }

    @Override
    public final void onRoundEnd(SeatController seat) {

    }

    @Override
    protected final int[] getCardSlots() {
        int[] slots;
        // Single mode uses two slots, 0 and 1; otherwise five slots are used.
        if (isSingleModeActive()) {
            slots = new int[]{0, 1};
        } else {
            slots = new int[]{0, 4, 5, 6, 7};
        }
        return slots;
    }
}
