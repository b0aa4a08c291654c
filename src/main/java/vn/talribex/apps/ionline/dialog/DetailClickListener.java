/*
 * Handles the detail button of NotifyCenterPanel: it sends the tagged RewardInfo's out id through
 * CommandSender, then dismisses the panel.
 */
package vn.talribex.apps.ionline.dialog;

import android.view.View;

import vn.talribex.apps.ionline.model.RewardInfo;
import vn.talribex.apps.ionline.command.CommandSender;

final class DetailClickListener implements View.OnClickListener {
    final NotifyCenterPanel panel;

    DetailClickListener(NotifyCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {

        try {
            RewardInfo rewardInfo = (RewardInfo) v.getTag();
            // The tag is set by selectTab; a null tag or an out id of -1 only dismisses. Any
            // exception, including a tag that is not a RewardInfo, is swallowed and skips the
            // dismiss.
            if (rewardInfo != null && rewardInfo.getOutId() != -1) {
                CommandSender.takePacket().sendUserId(rewardInfo.getOutId());
            }

            this.panel.dismiss();
        } catch (Exception e) {
        }

    }
}
