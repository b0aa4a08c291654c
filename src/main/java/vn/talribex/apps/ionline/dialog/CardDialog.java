/*
 * Shows a non-cancellable dialog with a row of cards for the player to choose from. setCards
 * rebuilds the row from an array: each card is drawn through the BitmapLoader in the dialog's card
 * mode, tagged with its VersionInfo and given a CardConfirmListener for that card.
 */
package vn.talribex.apps.ionline.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.widget.CardLayout;

public final class CardDialog extends BaseDialog2 {
    private LinearLayout cardContainer;
    private int cardMode;
    /**
     * Package-visible so that other classes in this package can read it.
     */
    CardListener listener;
    private BitmapLoader bitmapLoader;
    private TextView titleView;

    public CardDialog(BitmapLoader bitmapLoader, PopupHost host, int cardMode) {
        super(host);
        this.cardMode = cardMode;
        this.bitmapLoader = bitmapLoader;
        setCancelable(false);
    }

    public final void setListener(CardListener listener) {
        this.listener = listener;
    }

    public final void setCards(VersionInfo[] details, String title) {
        // setupContent must have run first, since it finds the container and the title view. Old
        // cards are cleared so that repeated calls do not stack rows.
        this.cardContainer.removeAllViews();
        this.titleView.setText(title);
        int cardMargin = (int) this.host.getContext().getResources().getDimension(R.dimen.layx5);
        int index = 0;
        for (VersionInfo detail : details) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(this.bitmapLoader.getCardWidth(), this.bitmapLoader.getCardHeight());
            // Only the first card has no left margin: three cards get 0, m and m, where m is the
            // layx5 dimension.
            layout.leftMargin = index == 0 ? 0 : cardMargin;
            index++;
            CardLayout card = new CardLayout(this.bitmapLoader);
            card.setTag(detail);
            card.setCardFace(this.cardMode, detail.getMajor());
            card.setLayoutParams(layout);
            this.cardContainer.addView(card);
            card.setOnClickListener(new CardConfirmListener(this, detail));
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.holdem_choice_card;
    }

    @Override
    public final void setupContent() {
        this.cardContainer = (LinearLayout) findViewById(R.id.container);
        this.titleView = (TextView) findViewById(R.id.choice_title);
    }
}
