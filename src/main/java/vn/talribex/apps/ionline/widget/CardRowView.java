package vn.talribex.apps.ionline.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.talribex.apps.ionline.dialog.PostcardDialog;
import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.model.ProductEntry;

/**
 * One offer as a row of card faces, each overlapping the one before by the margin. A click hands
 * the offer (the row's tag) to the handler and closes the dialog.
 */
public class CardRowView extends LinearLayout implements View.OnClickListener {
	private final BitmapLoader loader;
	private final PostcardDialog dialog;
	private ActionHandler handler;

	public CardRowView(BitmapLoader loader, PostcardDialog dialog) {
		super(loader.getContext());
		this.loader = loader;
		this.dialog = dialog;
		setOrientation(HORIZONTAL);
		setOnClickListener(this);
	}

	public final void addCard(int gameId, int cardValue, int margin, int index) {
		CardLayout card = new CardLayout(loader);
		card.showCardFace(gameId, cardValue);
		card.setClickable(false);
		LayoutParams params = new LayoutParams(loader.getCardWidth(), loader.getCardHeight());
		if (index > 0) {
			params.leftMargin = -margin;
		}
		addView(card, params);
	}

	public final void setActionHandler(ActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		if (handler != null) {
			handler.onOfferReceived((ProductEntry) getTag());
		}
		dialog.dismiss();
	}
}
