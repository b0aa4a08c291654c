/*
 * Popup that lists products as rows of cards. bindViews() wires the close button and finds the row
 * container. fillCards() rebuilds that container with one CardRowView per product, using a
 * computed margin when a row's cards would exceed the maximum width.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.List;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.model.ProductEntry;
import vn.talribex.apps.ionline.widget.ActionHandler;
import vn.talribex.apps.ionline.widget.CardRowView;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class PostcardDialog extends BaseDialog3 implements View.OnClickListener {
  private BitmapLoader source;
  private LinearLayout cardContainer;
  private int cardIndex;
  /**
   * Maximum row width in pixels, read in bindViews(); it stays zero until then.
   */
  private int cardMaxWidth = 0;
  public ActionHandler callback;

  public PostcardDialog(BitmapLoader source, PopupHost host, int cardIndex) {
    super(host);
    this.cardIndex = cardIndex;
    this.source = source;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.postcard;
  }

  @Override
  public final void bindViews(View source) {
    ClickAnimUtil.setClickListener(source.findViewById(R.id.close_button), this);
    this.cardContainer = (LinearLayout) source.findViewById(R.id.dialog_container);
    this.cardMaxWidth = (int) source.getContext().getResources().getDimension(R.dimen.layx374);
  }

  /**
   * Needs bindViews() to have run, through show() or setup(), because cardContainer is assigned
   * there.
   */
  public final void fillCards(List<ProductEntry> entries) {
    this.cardContainer.removeAllViews();
    for (ProductEntry product : entries) {
      CardRowView card = new CardRowView(source, this);
      int itemCount = product.itemIds.length;
      int margin = 0;
      int fullWidth = source.getCardWidth() * itemCount;
      // overlap the cards when the row is wider than the available space
      if (fullWidth > cardMaxWidth) {
        // Spreads the excess over the gaps between cards: with card width 100, five cards and a
        // 400 px limit, fullWidth 500 gives margin 100 / 4 = 25.
        margin = (fullWidth - cardMaxWidth) / (itemCount - 1);
      }
      String logMessage = "card margin: " + margin;
      int index = 0;
      for (int id : product.itemIds) {
        // index counts cards within this row from 0, while cardIndex is the same for every card.
        card.addCard(cardIndex, id, margin, index++);
      }

      card.setTag(product);
      // The handler is copied into each row now, so calling setCallback() after fillCards() does
      // not reach existing rows.
      card.setActionHandler(callback);
      this.cardContainer.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  public final void setCallback(ActionHandler callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View clicked) {
    if (clicked.getId() == R.id.close_button) {
      this.dismiss();
    }
  }
}
