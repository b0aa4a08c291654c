/*
 * Listener that, each time onInvited is called, sends one map through CommandSender carrying the
 * mission's task id, the invite content and the target.
 */
package vn.talribex.apps.ionline.dialog;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.base.InviteListener;
import vn.talribex.apps.ionline.model.MissionInfo;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class ResultSubmitter
implements InviteListener {
    final MissionItemClickListener parent;
    /**
     * Supplies taskId, which is read on every onInvited call, so the field's current value is
     * sent.
     */
    private final MissionInfo user;

    ResultSubmitter(MissionItemClickListener missionItemClickListener, MissionInfo missionInfo) {
        this.parent = missionItemClickListener;
        this.user = missionInfo;
    }

    @Override
    public final void onInvited(String target, String content) {
        CommandSender commandSender = CommandSender.takePacket();
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(125));
        hashMap.put(AttrTable.getInstance().getName(81), this.user.taskId);
        hashMap.put(AttrTable.getInstance().getName(146), content);
        hashMap.put(AttrTable.getInstance().getName(170), target);
        // A new map is built for each call, so repeated invites send separate requests with the
        // same task id.
        commandSender.sendMap(hashMap, false);
    }
}
