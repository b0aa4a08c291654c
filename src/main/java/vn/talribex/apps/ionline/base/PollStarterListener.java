/*
 * When progress finishes, opens the owner's chat log, creating it on first use over the owner's
 * chat message list with a PollResultCallback; later calls reuse that log.
 */
package vn.talribex.apps.ionline.base;

import vn.talribex.apps.ionline.format.ChatBuffer;
import vn.talribex.apps.ionline.format.ChatLog;
import vn.talribex.apps.ionline.widget.ProgressFinishedListener;

final class PollStarterListener implements ProgressFinishedListener {

    final BaseScreen owner;

    PollStarterListener(BaseScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished() {
        if (owner.chatLog == null) {
            owner.chatLog = new ChatLog(owner, new ChatBuffer(owner, owner.chatMessages));
            owner.chatLog.setCallback(new PollResultCallback(this));
        }
        owner.chatLog.open();
    }
}
