/*
 * Process-wide state for the game client, reached through the static instance set in the
 * constructor. A stack of card listeners holds the screen that receives messages, a MessageQueue
 * started in onCreate carries packets and commands to MessageHandler, and pauseCore and resumeCore
 * gate that queue. Static helpers push, pop and clear the stack and the queue, and onCreate also
 * sets the Facebook session options.
 */
package vn.talribex.apps.ionline.base;

import android.os.Handler;

import com.facebook.SessionDefaultAudience;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.List;
import java.util.Stack;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.listener.CardListener;
import vn.talribex.apps.ionline.registry.AppState;

public class Application extends android.app.Application {

    /**
     * Set by the constructor; every static helper goes through it, so they need the application to
     * have been created.
     */
    static Application instance = null;

    /**
     * The top entry is the listener that MessageHandler delivers each message to.
     */
    private Stack<CardListener> activityStack = new Stack();

    /**
     * Both handlers are built with the no-argument constructor while the Application is
     * constructed, so both post to the main thread's looper, workerHandler included.
     */
    public static final Handler mainHandler = new android.os.Handler();

    public static final Handler workerHandler = new android.os.Handler();

    /**
     * Null until onCreate; the queue helpers need onCreate to have run.
     */
    private MessageQueue queue = null;

    private Handler messageHandler = new MessageHandler(this);

    /**
     * Read by MessageHandler after each message to decide whether to resume the queue.
     */
    private boolean resumed = true;

    public Application() {
        instance = this;
    }

    /**
     * Maps a game ordinal to its localized name; ordinals 5 and 10, and any value outside the
     * cases, give the empty string.
     */
    public static String getGameName(int ordinal) {
        String name = "";
        switch (ordinal) {
            case 0:
                name = instance.getResources().getString(R.string.tlmn_name);
                break;
            case 1:
                name = instance.getResources().getString(R.string.phom_name);
                break;
            case 8:
                name = instance.getResources().getString(R.string.lieng_name);
                break;
            case 6:
                name = instance.getResources().getString(R.string.baicao_name);
                break;
            case 9:
                name = instance.getResources().getString(R.string.poker_name);
                break;
            case 2:
                name = instance.getResources().getString(R.string.xam_name);
                break;
            case 7:
                name = instance.getResources().getString(R.string.chuong_name);
                break;
            case 4:
                name = instance.getResources().getString(R.string.xito_name);
                break;
            case 3:
                name = instance.getResources().getString(R.string.maubinh_name);
                break;
            case 11:
                name = instance.getResources().getString(R.string.xidzach_name);
                break;
        }
        return name;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Empties the list into the front of the queue while keeping its order: taking from the end
     * and inserting each at index 0 turns [a, b, c] into c, then b, then a at the front, leaving
     * a, b, c ahead of anything already queued.
     */
    public static void dispatchCommands(List<Command> commands) {
        while (!commands.isEmpty()) {
            instance.queue.enqueueFirst(commands.remove(commands.size() - 1));
        }
    }

    /**
     * With notify the queue is resumed right after the push, so the new listener can start
     * receiving.
     */
    public static void pushActivity(CardListener target, boolean notify) {
        instance.activityStack.push(target);
        if (notify) {
            instance.resumeCore();
        }
    }

    public static void postMessage(Packet data) {
        instance.queue.enqueue(data);
    }

    public static void clearActivities() {
        instance.activityStack.clear();
    }

    public static void clearQueue() {
        instance.queue.clear();
    }

    /**
     * Closes the game connection and drops what it had queued.
     */
    public static void closeConnection() {
        CommandSender.takePacket().close();
        // Clearing after the close also drops anything queued while the close ran.
        clearQueue();
    }

    /**
     * Back to the start screen: every listener above the first one is dropped.
     */
    public static void finishAll() {
        // An empty or single-entry stack is left unchanged.
        while (instance.activityStack.size() > 1) {
            instance.activityStack.pop();
        }
    }

    /**
     * The user logged out: no stored user is logged in again after a lost connection.
     */
    public final void closeSession() {
        AppState.user = null;
    }

    final CardListener peekActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Pops only when the top listener's token matches, so a screen that is no longer on top cannot
     * remove another; an empty stack or a mismatch leaves the stack unchanged.
     */
    public final void popActivity(String token) {
        CardListener activity = peekActivity();
        String message = "pop activity: " + token + ",top: " + activity;
        if (activity != null && activity.getToken().equals(token)) {
            instance.activityStack.pop();
        }
    }

    /**
     * Messages stay in the queue while paused and wait for resumeCore.
     */
    public final void pauseCore() {
        resumed = false;
        instance.queue.pause();
    }

    public final void resumeCore() {
        resumed = true;
        instance.queue.resume();
    }

    public final boolean isResumed() {
        return resumed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A queue from an earlier onCreate is stopped first, so its worker is told to end before a
        // new one starts.
        if (queue != null) {
            queue.stop();
        }
        queue = new MessageQueue(messageHandler);
        // start2 starts the worker thread; later enqueues notify it through the queue lock.
        queue.start2();

        // configure the Facebook session options
        com.prilelin.fb.core.Permission[] permissions = new com.prilelin.fb.core.Permission[]{
                com.prilelin.fb.core.Permission.PUBLIC_PROFILE
        };

        // Options use the app id resource, an empty namespace, the public profile permission only
        // and an everyone audience.
        com.prilelin.fb.core.OptionsFactory optionsBuilder = new com.prilelin.fb.core.OptionsFactory()
                .setAppId(getResources().getString(R.string.app_id))
                .setNamespace("")
                .setPermissions(permissions)
                .setDefaultAudience(SessionDefaultAudience.EVERYONE);

        com.prilelin.fb.core.FacebookHelper.setOptions(optionsBuilder.build());
    }

}
