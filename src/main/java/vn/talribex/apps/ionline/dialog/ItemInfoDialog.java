/*
 * Popup that shows one item. bindViews looks up the views, makes this dialog the click handler for
 * all four buttons and sets the header, and showItem fills the views from a ContentInfo and picks
 * which actions to reveal. A click sends either a trade request or a sendReport call carrying
 * item.link through CommandSender, then closes the popup. showItem relies on the views assigned in
 * bindViews, and onClick relies on the item stored by showItem.
 */
package vn.talribex.apps.ionline.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.ContentInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ItemInfoDialog extends BaseDialog3 implements View.OnClickListener {

    /**
     * Copied into the header only in bindViews, so setHeaderTitle must run before the views are
     * bound.
     */
    private String headerTitle;
    private int width;
    private int height;
    private ContentInfo item;
    private ImageView itemImage = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView descriptionView = null;
    private TextView dayView = null;
    private Button buyButton = null;
    private Button sellButton = null;
    private Button setAvatarButton = null;
    private Button cancelButton = null;
    private TextView headerView;
    /**
     * Once set it stays true; it only swaps the expiry label used in showItem.
     */
    private boolean avatarMode = false;
    private int contentWidth = getDimension2(R.dimen.layx525);
    private int contentHeight = getDimension2(R.dimen.layy350);
    /**
     * Field initializers run after the base constructor, so they see the screenLong it left; e.g.
     * screenLong 1280 and contentWidth 525 give (1280 - 525) / 2 = 377.5, which is cast to 377.
     */
    private int offsetX = (int) ((this.screenLong - this.contentWidth) / 2.0F);
    private int offsetY = (int) ((this.screenShort - this.contentHeight) / 2.0F);

    public ItemInfoDialog(PopupHost host) {
        super(host);
    }


    public final void setAvatarMode() {
        this.avatarMode = true;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void bindViews(View contentView) {
        this.headerView = (TextView) contentView.findViewById(R.id.popup_header);
        this.itemImage = (ImageView) contentView.findViewById(R.id.item_image);
        this.titleView = (TextView) contentView.findViewById(R.id.txt_item_title);
        this.priceView = (TextView) contentView.findViewById(R.id.txt_price);
        this.descriptionView = (TextView) contentView.findViewById(R.id.txt_description);
        this.dayView = (TextView) contentView.findViewById(R.id.txt_day);
        this.buyButton = (Button) contentView.findViewById(R.id.btn_buy);
        this.sellButton = (Button) contentView.findViewById(R.id.btn_sell);
        this.setAvatarButton = (Button) contentView.findViewById(R.id.btn_set_avatar);
        this.cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        ClickAnimUtil.setClickListener(this.buyButton, this);
        ClickAnimUtil.setClickListener(this.sellButton, this);
        ClickAnimUtil.setClickListener(this.setAvatarButton, this);
        ClickAnimUtil.setClickListener(this.cancelButton, this);
        this.headerView.setText(this.headerTitle);
    }

    public final void setHeaderTitle(String title) {
        this.headerTitle = title;
    }


    public final void showItem(ContentInfo item, Map<String, Bitmap> bitmaps) {
        // show() comes first and item is stored before any setter runs; the view fields stay null
        // until bindViews assigns them, so they must be bound by the time these setters run.
        this.show();
        this.item = item;
        this.titleView.setText(item.date);
        this.descriptionView.setText(item.image);
        String avatarDateFormat = this.avatarMode ? this.getString2(R.string.avata_expired_date) : this.getString2(R.string.item_expired_date);
        // The chosen label is a format string whose placeholder receives item.subtitle.
        this.dayView.setText(String.format(avatarDateFormat, item.subtitle));
        // extra1 wins when it is non-empty; e.g. extra1 "" and time "5000" take the price from
        // time and parse it as 5000.
        long price = ParseUtils.parseLong(TextUtils.isEmpty(item.extra1) ? item.time : item.extra1);
        String priceStr = ParseUtils.formatMoney(price, true, pointUnit);
        this.priceView.setText(priceStr);

        // The image is looked up by item.label; when no bitmap is cached, the image view is left
        // unchanged.
        Bitmap bitmap = bitmaps.get(item.label);
        if (bitmap != null) {
            itemImage.setImageBitmap(bitmap);
        }


        // Sell is always revealed; type 3 adds cancel, any other type adds set-avatar, and buy
        // isn't changed here.
        sellButton.setVisibility(View.VISIBLE);
        if (this.item.type == 3) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            setAvatarButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_info_dialog_layout;
    }


    @Override
    public final void onClick(View v) {
        // Each button dismisses the popup after its action, and every case except cancel needs
        // item to have been stored by showItem.
        switch (v.getId()) {
            case R.id.btn_buy:
            case R.id.btn_sell:
                // Buy and sell are one trade request: type 2 items send ExtTable entry 60 and
                // other types entry 61, both with item.link under attribute 81.
                if (this.item.type == 2) {
                    CommandSender sender = CommandSender.takePacket();
                    String link = item.link;
                    Map<String, String> params = new HashMap<>();
                    params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(60));
                    params.put(AttrTable.getInstance().getName(81), link);
                    sender.sendMap(params, true);
                } else {
                    CommandSender sender = CommandSender.takePacket();
                    String link = item.link;
                    Map<String, String> params = new HashMap<>();
                    params.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(61));
                    params.put(AttrTable.getInstance().getName(81), link);
                    sender.sendMap(params, true);
                }
                this.dismiss();
                break;
            case R.id.btn_set_avatar:
                // Set-avatar sends item.link through sendReport whatever the item type.
                CommandSender.takePacket().sendReport(item.link);
                this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }
}
