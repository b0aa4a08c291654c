/*
 * Delivers each queued message to the card listener on top of the application's stack, then
 * resumes the queue unless the application was paused meanwhile.
 */
package vn.talribex.apps.ionline.base;

import android.os.Handler;
import android.os.Message;

import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.heartbeat.HeartbeatClient;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.listener.CardListener;

final class MessageHandler extends Handler {

    final Application application;

    MessageHandler(Application app) {
        this.application = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            CardListener activity = application.peekActivity();

            // Before dispatch, the heartbeat's connecting flag follows the listener's ready state,
            // and a ping goes out only when it is ready.
            HeartbeatClient.getInstance().connecting = activity.isReady();
            if (activity.isReady()) {
                HeartbeatClient.getInstance().sendPing();
            }
            activity.refresh();
            Object data = msg.obj;
            // what picks the payload type: 0 a Command, 1 a Packet delegate, 2 a title string, 3
            // raw bytes; other codes only get the refresh and ping.
            switch (msg.what) {
                case 0: {
                    Command command = (Command) data;
                    activity.sendCommand(command);
                    break;
                }
                case 2:
                    String title = (String) data;
                    activity.setTitle(title);
                    break;
                case 1:
                    activity.setDelegate((Packet) data);
                    break;
                case 3:
                    activity.sendData((byte[]) data);
                    break;
            }
            // A pauseCore during handling leaves resumed false, so the queue stays paused.
            if (Application.instance.isResumed()) {
                application.resumeCore();
            }
        } catch (Throwable e) {
            // Any Throwable, such as an empty listener stack or a payload of the wrong type,
            // resumes the queue and sets resumed back to true.
            application.resumeCore();
        }
    }

}
