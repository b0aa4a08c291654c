/*
 * Handles a tap on a mission row: it marks the mission done, then either asks the invite manager
 * (task id "6") or opens the mission and reports it to the server the first time. If anything
 * throws, the done flag goes back to its earlier value so the row can be tried again.
 */
package vn.talribex.apps.ionline.dialog;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.model.MissionInfo;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;

final class MissionItemClickListener implements AdapterView.OnItemClickListener {
    final MissionDialog dialog;

    MissionItemClickListener(MissionDialog missionDialog) {
        this.dialog = missionDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        MissionInfo missionInfo = null;
        boolean wasDone = false;
        try {
            missionInfo = this.dialog.items.get(i);
            wasDone = missionInfo.done;
            // The flag is set before acting so the adapter refresh shows the row as done; the
            // catch block restores it if opening fails.
            missionInfo.done = true;
            if (missionInfo.taskId.equals("6")) {
                // This works only from a GameBaseActivity; otherwise nothing happens, yet the row
                // stays marked done.
                if (this.dialog.listView.getContext() instanceof GameBaseActivity) {
                    ((GameBaseActivity) this.dialog.listView.getContext()).getInviteManager().requestInvite(new ResultSubmitter(this, missionInfo));
                }
            } else {
                MissionDialog.openMission(this.dialog, missionInfo);
                this.dialog.adapter.notifyDataSetChanged();
                // The report is sent only after openMission returns, and only when the mission was
                // not done before and is not the avatar one, so a failed open reports nothing.
                if (!"setavatar".equals(missionInfo.link) && !wasDone) {
                    CommandSender takePacket = CommandSender.takePacket();
                    String taskId = missionInfo.taskId;
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put(AttrTable.getInstance().getName(22), ExtTable.getInstance().nameAt(125));
                    hashMap.put(AttrTable.getInstance().getName(81), taskId);
                    takePacket.sendMap(hashMap, false);
                }
            }
        } catch (Exception exception) {
            if (missionInfo != null) {
                missionInfo.done = wasDone;
            }
            Log.w("MissionItemClick", "Could not open mission", exception);
        }
    }
}
