/*
 * Asks how many players to seat. Each of the three choice buttons sends its number through
 * CommandSender.sendCategory, and any click, the close button included, then dismisses the panel.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.widget.ClickAnimUtil;

public final class PlayerCountPanel extends BaseDialog3 implements View.OnClickListener {

    public PlayerCountPanel(PopupHost host) {
        super(host);
    }

    @Override
    public final void bindViews(View view) {
        // Only the close button goes through ClickAnimUtil; the three choices get a plain
        // listener.
        ClickAnimUtil.setClickListener(view.findViewById(R.id.btn_close), this);
        view.findViewById(R.id.two_player_button).setOnClickListener(this);
        view.findViewById(R.id.three_player_button).setOnClickListener(this);
        view.findViewById(R.id.four_player_button).setOnClickListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setting_number_player;
    }

    @Override
    public final void onClick(View v) {

        // Example: three_player_button sends 3, while the close button matches no case and only
        // dismisses.
        switch (v.getId()) {
            case R.id.two_player_button:
                CommandSender.takePacket().sendCategory(2);
                break;
            case R.id.three_player_button:
                CommandSender.takePacket().sendCategory(3);
                break;
            case R.id.four_player_button:
                CommandSender.takePacket().sendCategory(4);
                break;
            default:
                break;
        }

        dismiss();
    }

}
