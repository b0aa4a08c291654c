/*
 * Dialog for sending a text comment together with one of four ratings, picked through radio-style
 * images. selectCheckbox keeps the chosen rating as an index and a value. On OK, onClick checks
 * the text, Base64-encodes its UTF-8 bytes, sends the text and rating through CommandSender, then
 * dismisses. bindViews must run before any click, since it sets all the views and listeners.
 */
package vn.talribex.apps.ionline.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.analytics.tracking.android.ar;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class CommentDialog
extends BaseDialog3
implements View.OnClickListener {
    /**
     * Maps a checkbox position to the rating value that is sent; index i gives value i + 1.
     */
    private static final int[] CHECKBOX_VALUES = new int[]{1, 2, 3, 4};
    private EditText commentEdit;
    private ImageView checkbox1;
    private ImageView checkbox2;
    private ImageView checkbox3;
    private ImageView checkbox4;
    /**
     * Starts on the fourth checkbox with value 4, which is what gets sent if the user never picks
     * another.
     */
    private int selectedIndex = 3;
    private int selectedValue = 4;

    public CommentDialog(PopupHost baseActivity) {
        super(baseActivity);
    }

    /**
     * A repeat click on the selected box returns at once. Otherwise the old image is unchecked,
     * then the new one is checked and its value stored; clicking checkbox_2 sets index 1 and value
     * 2.
     */
    private void selectCheckbox(int index) {
        int i;
        if (index != this.selectedIndex) {
            ImageView[] views = new ImageView[]{this.checkbox1, this.checkbox2, this.checkbox3, this.checkbox4};
            int count = views.length;
            for (i = 0; i < count; ++i) {
                if (i != this.selectedIndex) continue;
                views[i].setImageResource(R.drawable.button_radio_uncheck);
                break;
            }
            this.selectedIndex = index;
            for (i = 0; i < count; ++i) {
                if (i != this.selectedIndex) continue;
                views[i].setImageResource(R.drawable.button_radio_check);
                this.selectedValue = CHECKBOX_VALUES[i];
                break;
            }
        }
    }

    @Override
    public final void bindViews(View view) {
        this.commentEdit = (EditText)view.findViewById(R.id.comment_content);
        this.checkbox1 = (ImageView)view.findViewById(R.id.checkbox_1);
        this.checkbox2 = (ImageView)view.findViewById(R.id.checkbox_2);
        this.checkbox3 = (ImageView)view.findViewById(R.id.checkbox_3);
        this.checkbox4 = (ImageView)view.findViewById(R.id.checkbox_4);
        this.checkbox1.setOnClickListener(this);
        this.checkbox2.setOnClickListener(this);
        this.checkbox3.setOnClickListener(this);
        this.checkbox4.setOnClickListener(this);
        ClickAnimUtil.setClickListener(view.findViewById(R.id.btn_ok), this);
        ClickAnimUtil.setClickListener(view.findViewById(R.id.btn_cancel), this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.box_comment;
    }

    @Override
    public final void onClick(View view) {
        // Integer.MIN_VALUE marks clicks that leave the selection unchanged
        int index = 1;
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                index = Integer.MIN_VALUE;
                break;
            case R.id.btn_ok:
                try {
                    String content = this.commentEdit.getText().toString();
                    // Text made only of spaces counts as empty, so the user gets a hint toast,
                    // focus moves to the field and the dialog stays open.
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                        this.toast(this.getString2(R.string.comment_msg_hint));
                        this.commentEdit.requestFocus();
                        index = Integer.MIN_VALUE;
                        break;
                    }
                    try {
                        // If UTF-8 encoding were unavailable, the plain text would be sent
                        // instead; Java requires every platform to support UTF-8.
                        content = Base64Codec.encode(content.getBytes("UTF-8"));
                    }
                    catch (UnsupportedEncodingException e) {
                        ar.a(e);
                    }
                    CommandSender commandSender = CommandSender.takePacket();
                    int value = this.selectedValue;
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(109));
                    hashMap.put(AttrTable.getInstance().getName(84), String.valueOf(value));
                    hashMap.put(AttrTable.getInstance().getName(93), content);
                    // The map carries the selected value under attribute 84 and the encoded text
                    // under attribute 93.
                    commandSender.sendMap(hashMap, true);
                }
                catch (Exception e) {
                    ar.a(e);
                }
                // Runs after the try block, so the dialog closes even when building or sending the
                // map threw.
                this.dismiss();
                index = Integer.MIN_VALUE;
                break;
            case R.id.checkbox_1:
                index = 0;
                break;
            case R.id.checkbox_2:
                index = 1;
                break;
            case R.id.checkbox_3:
                index = 2;
                break;
            case R.id.checkbox_4:
                index = 3;
                break;
            default:
                index = Integer.MIN_VALUE;
                break;
        }
        // Cancel, OK and unknown views set the marker, so only the four checkbox cases reach
        // selectCheckbox.
        if (index != Integer.MIN_VALUE) {
            this.selectCheckbox(index);
        }
    }

}
