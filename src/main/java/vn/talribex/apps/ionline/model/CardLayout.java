/*
 * Computes the screen center, card size, margins and a visibility flag for one seat's card group
 * from sizes supplied by a BitmapLoader. The constructor snapshots those sizes, then layout()
 * places the group by layout mode (playerPos) and seat code, and the getters expose the result.
 * Margins switched to vertical values for a side seat stay in place until a later call reaches a
 * side seat again, since the top and bottom seats never reset them.
 */
package vn.talribex.apps.ionline.model;

import vn.talribex.apps.ionline.host.context.BitmapLoader;
import vn.talribex.apps.ionline.widget.SeatController;

/**
 * Container for card layout parameters (positions, margins, sizes).
 * Provides layout calculation logic for card groups at the table.
 */
public final class CardLayout {

  /* ---------- layout parameters ---------- */
  protected int cardWidth;
  protected int cardHeight;
  protected int centerY;
  protected boolean visible;
  protected int padding = 0;
  protected int centerX;
  /**
   * Starts at 1 but the constructor replaces it with getLayy74, the same source as bottomOffset.
   */
  protected int contentHeight = 1;
  protected int margin;
  protected int groupMargin;
  protected int bottomOffset = 0;

  /**
   * Values read from the layout source
   */
  protected int defaultWidth;
  protected int defaultHeight;
  protected int screenWidth;
  protected int screenHeight;
  protected int topOffset;
  protected BitmapLoader layoutSource;

  /**
   * Copies every size from the loader once; layout() later overwrites card size, margins and
   * visibility, and re-reads only the side margins and the large card size.
   */
  public CardLayout(BitmapLoader bitmapProvider) {
    visible = true;
    layoutSource = bitmapProvider;
    cardWidth = layoutSource.getCardWidth();
    cardHeight = layoutSource.getCardHeight();
    defaultWidth = layoutSource.getResizeCardWidth();
    defaultHeight = layoutSource.getResizeCardHeight();
    margin = layoutSource.getHCardMargin();
    groupMargin = layoutSource.getHGroupMargin();
    padding = layoutSource.getCardTransparentWidth();
    contentHeight = layoutSource.getLayy74();
    screenWidth = layoutSource.getScreenLongSide();
    screenHeight = layoutSource.getScreenShortSide();
    bottomOffset = layoutSource.getLayy74();
    topOffset = layoutSource.getLayx86();

  }

  @Override
  public final String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("CenterX: " + centerX + ",CenterY: " + centerY + ",Margin: " + margin + ",GroupMargin: " + groupMargin
               + ",CardWidth: " + cardWidth + ",CardHeight: " + cardHeight);
    return buf.toString();
  }

  /* ---------- accessors ---------- */

  public final int getCardWidth() {
    return cardWidth;
  }

  public final void setMargin(int margin) {
    this.margin = margin;
  }

  public final int getCardHeight() {
    return cardHeight;
  }

  public final int getGroupMargin() {
    return groupMargin;
  }

  /**
   * Calculates the group's center and card size for the given seat and mode.
   *
   * @param controller seat controller holding the seat info
   * @param playerPos layout mode of the group
   * @param priorityPlay true to center the group on the screen
   */
  public final void layout(SeatController controller, int playerPos, boolean priorityPlay) {
    // Full-size cards are used only for layout mode 0 on an active seat; every other case,
    // including a null controller, gets the resize size.
    boolean special = (controller != null && playerPos == 0
                       && controller.sitInfo.isActive());

    this.cardWidth = special ? layoutSource.getCardWidth() : defaultWidth;
    this.cardHeight = special ? layoutSource.getCardHeight() : defaultHeight;

    visible = true;
    centerX = 0;
    centerY = 0;
    int height = contentHeight;
    // The priority branch never reads controller, so it may be null here; the code after it
    // dereferences controller and requires it to be non-null.
    if (priorityPlay) {
      centerX = (screenWidth / 2);
      // With screenHeight 720 and contentHeight 120, centerY is (720 - 120) / 2 = 300.
      centerY = (screenHeight - height) / 2;
      return;
    }
    // The seat code picks bottom (0), top (1), right (2) or left (3); any other code, or a layout
    // mode other than 0, 2, 3 or 4, leaves the center at 0,0.
    int index = controller.sitInfo.getCode();
    switch (playerPos) {
      case 0:
        switch (index) {
          case 0:
            centerX = (screenWidth / 2);
            // With screenHeight 720, bottomOffset 40 and cardHeight 100, centerY is 680 - 50 =
            // 630, so the card's bottom edge sits bottomOffset above the screen bottom.
            centerY = (screenHeight - bottomOffset) - (cardHeight / 2);
            break;
          case 1:
            centerX = (screenWidth / 2);
            centerY = (topOffset) + (cardHeight / 2);
            break;
          case 2:
            centerX = screenWidth - (topOffset) - (cardWidth / 2);
            centerY = (screenHeight - height) / 2;
            // Side seats are hidden and take the vertical card and group margins from the loader.
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
          case 3:
            centerX = topOffset + (cardWidth / 2);
            centerY = (screenHeight - height) / 2;
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
        }
        break;
      case 2:
        switch (index) {
          case 0:
            centerX = (screenWidth / 2);
            // Mode 2 lifts the bottom group by one full-size card height plus getVDistanceLayer,
            // still measured with the full-size height whatever cardHeight was chosen.
            centerY = (screenHeight - bottomOffset) - layoutSource.getCardHeight() - layoutSource.getVDistanceLayer() + (cardHeight / 2);
            break;
          case 1:
            centerX = (screenWidth / 2);
            // The top group moves down by the layer distance only, without an extra card height.
            centerY = (topOffset) + layoutSource.getVDistanceLayer() + (cardHeight / 2);
            break;
          case 2:
            // The float product is truncated to int; with cardWidth 50 the offset from the edge is
            // 70.
            centerX = (int) (screenWidth - (topOffset) - (cardWidth * 1.4f));
            centerY = (int) ((screenHeight - height) / 2f);
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
          case 3:
            centerX = topOffset + (int) (cardWidth * 1.4f);
            centerY = (screenHeight - height) / 2;
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
        }
        break;
      // Modes 3 and 4 share placement: top and bottom groups use half the layer distance,
      // truncated by integer division, and side groups sit one card width from the edge.
      case 3:
      case 4:
        switch (index) {
          case 0:
            centerX = (screenWidth / 2);
            centerY = (screenHeight - bottomOffset - layoutSource.getCardHeight() - layoutSource.getVDistanceLayer() / 2) + (cardHeight / 2);
            break;
          case 1:
            centerX = (screenWidth / 2);
            centerY = (topOffset) + (layoutSource.getVDistanceLayer() / 2) + (cardHeight / 2);
            break;
          case 2:
            centerX = (screenWidth - topOffset - cardWidth);
            centerY = (screenHeight - height) / 2;
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
          case 3:
            centerX = (topOffset + cardWidth);
            centerY = (screenHeight - height) / 2;
            this.visible = false;
            margin = layoutSource.getVCardMargin();
            groupMargin = layoutSource.getVGroupMargin();
            break;
        }
    }
  }

  public final int getCenterX() {
    return centerX;
  }

  public final int getCenterY() {
    return centerY;
  }

  public final int getMargin() {
    return margin;
  }

  public final boolean isVisible() {
    return this.visible;
  }
}
