/*
 * Shows one mail from an OrderInfo with reply, delete and dismiss buttons. The info's visible flag
 * decides the layout and the reply behaviour. When it is set, reply opens an ActionDialog
 * prefilled from the mail; when it is not set, the reply button is hidden, a dismiss button is
 * shown and the delete button is restyled. Delete reports the mail's level through CommandSender
 * before closing.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.chat.ChatRepository;
import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.model.OrderInfo;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class ReadMailDialog extends BaseDialog3 implements View.OnClickListener {
    private OrderInfo info;
    private DialogListener listener;

    public ReadMailDialog(PopupHost host, OrderInfo info) {
        super(host);
        this.info = info;
    }

    @Override
    public final void bindViews(View layout) {
        TextView mailTitle = (TextView) layout.findViewById(R.id.title_popup);
        Button btnReply = (Button) layout.findViewById(R.id.reply_email);
        TextView mailTitleEmail = (TextView) layout.findViewById(R.id.title_email);
        // The same FriendStore formats both the price shown on the title line and the description
        // shown as the body.
        FriendStore formatter = ChatRepository.with(layout.getContext());
        TextView mailContentEmail = (TextView) layout.findViewById(R.id.content_email);
        ClickAnimUtil.setClickListener(layout.findViewById(R.id.dismiss_button), this);
        ClickAnimUtil.setClickListener(btnReply, this);
        ClickAnimUtil.setClickListener(layout.findViewById(R.id.delete_email), this);
        // All three buttons are wired above whatever the flag is; this block only changes which of
        // them are visible.
        if (!this.info.visible) {
            btnReply.setVisibility(View.GONE);
            layout.findViewById(R.id.dismiss_button).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.delete_email).setBackgroundResource(R.drawable.yellow_btn);
        }
        mailTitle.setText(this.info.name);
        mailTitleEmail.setText(formatter.format(this.info.price));
        mailContentEmail.setText(formatter.format(this.info.description));
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.read_mail_dl;
    }

    @Override
    public final void onClick(View v) {
        ActionDialog dialog;
        switch (v.getId()) {
            case R.id.reply_email:
                if (this.info.visible) {
                    dialog = new ActionDialog(this.host);
                    // The ActionDialog gets a false flag, the mail's level, name and price, and an
                    // empty final string.
                    dialog.configure(false, this.info.level, this.info.name, this.info.price, "");
                    dialog.show();
                } else if (this.listener != null) {
                    this.listener.onReply(this.host, this.info.level, this.info.price, this.info.description);
                }
                // The mail dialog closes whichever reply path ran.
                dismiss();
                break;
            case R.id.delete_email:
                CommandSender.takePacket().sendStatus(this.info.level);
                // falls through: deleting also closes the dialog
            case R.id.dismiss_button:
                dismiss();
                break;
            default:
                break;
        }
    }
}
