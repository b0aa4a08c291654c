/*
 * A compose popup. configure and setTargetName store the receiver, title and content, and
 * bindViews copies them into three fields. On send, each field must be non-empty, checked in
 * order. The mail then goes out through CommandSender with the reply id, and the popup closes.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

/**
 * Compose-mail popup for a reply or a forward: receiver, title and content, sent with the id of the
 * mail it answers.
 */
public final class ActionDialog extends BaseDialog3 implements View.OnClickListener {
    /**
     * Until configure is called, the popup has an editable receiver and replyId -1.
     */
    private boolean targetEditable = true;
    private int replyId = -1;
    private String target;
    private String title;
    private String content;
    private EditText targetField;
    private EditText titleField;
    private EditText contentField;

    public ActionDialog(PopupHost host) {
        super(host);
    }

    /**
     * Must be called before show(). replyId -1 sends the mail as a new one.
     */
    public final void configure(boolean targetEditable, int replyId, String target, String title, String content) {
        this.targetEditable = targetEditable;
        this.replyId = replyId;
        this.target = target;
        this.title = title;
        this.content = content;
    }

    public final void setTargetName(String name) {
        this.target = name;
        // Before the views are bound, the name is only stored, and bindViews shows it later.
        if (this.targetField != null) {
            this.targetField.setText(name);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.send_email;
    }

    @Override
    public final void bindViews(View view) {
        this.targetField = (EditText) view.findViewById(R.id.msg_sender);
        this.titleField = (EditText) view.findViewById(R.id.msg_title);
        this.contentField = (EditText) view.findViewById(R.id.msg_content);
        // The stored values are copied only at binding, so a configure call made after that does
        // not change what is shown.
        this.targetField.setText(this.target);
        this.targetField.setEnabled(this.targetEditable);
        this.titleField.setText(this.title);
        this.contentField.setText(this.content);
        view.findViewById(R.id.friend_button).setVisibility(View.GONE);
        ClickAnimUtil.setClickListener(view.findViewById(R.id.send_email), this);
    }

    @Override
    public final void onClick(View view) {
        String to = this.targetField.getText().toString();
        String subject = this.titleField.getText().toString();
        String body = this.contentField.getText().toString();
        // The first empty field shows its toast and leaves the popup open with what was typed.
        if (TextUtils.isEmpty(to)) {
            toast(getString2(R.string.email_address_not_empty));
        } else if (TextUtils.isEmpty(subject)) {
            toast(getString2(R.string.email_subject_label));
        } else if (TextUtils.isEmpty(body)) {
            toast(getString2(R.string.email_content_not_empty));
        } else {
            // The title and body are Base64-encoded from getBytes, which uses the platform's
            // default charset. The receiver goes out as typed.
            CommandSender.takePacket().sendMessage(to, this.replyId, Base64Codec.encode(subject.getBytes()), Base64Codec.encode(body.getBytes()));
            dismiss();
        }
    }
}
