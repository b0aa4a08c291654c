package vn.talribex.apps.ionline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import standin.GameServer;
import standin.Names;
import taltenor.ivg.com.HomeActivity;
import taltenor.ivg.com.ListBoard;
import taltenor.ivg.com.ListRoom;
import taltenor.ivg.com.iVG;
import vn.talribex.apps.ionline.adapter.TabAdapter;
import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.base.MessageQueue;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.handler.service.LocalService;
import vn.talribex.apps.ionline.registry.AppState;
import vn.talribex.apps.ionline.support.ResourceCache;
import vn.talribex.apps.ionline.widget.ItemMenu;

/**
 * The shared end-to-end driver: the stand-in game server on 127.0.0.1, the app launched from
 * taltenor.ivg.com.iVG under Robolectric, and a user's steps on it. It does the host's part: runs the
 * main looper while the app's socket threads deliver, and builds each activity the app starts. Each
 * area adds the steps it needs as small methods.
 */
public final class AppDriver {
    public final GameServer server;
    /** The app's local service: its binder holds it weakly, so the driver keeps it while the app runs. */
    private LocalService service;
    /** The activities reached, oldest first. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    /** What the app handed to other apps (an intent none of its screens takes: the messaging app's), oldest first. */
    public final List<Intent> handedOut = new ArrayList<Intent>();

    private AppDriver(GameServer server) {
        this.server = server;
    }

    /**
     * Starts the server on port (0: any free port; the app is pointed at it through the last-connected
     * address, as after an earlier run) and launches iVG.
     */
    public static AppDriver start(int port) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // what an earlier test left in the app's singletons
        closeSession();
        ReflectionHelpers.setStaticField(ResourceCache.class, "instance", null);
        // frames come as the main looper's clock reaches them, as on the device (else every frame of an
        // animation moves the clock on at once, and one pump runs through all of it)
        ShadowChoreographer.setPaused(true);
        AppDriver driver = new AppDriver(GameServer.start(port));
        if (port != GameServer.GAME_PORT) {
            app.getSharedPreferences("vn.talribex.apps.iVegas", 0).edit()
                    .putString("IP_CONNECTED", "127.0.0.1:" + driver.server.port).commit();
        }
        // the device's part: its id, and the binder of the screens' local service
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        driver.service = Robolectric.setupService(LocalService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalService.class), driver.service.onBind(null));
        driver.screens.add(Robolectric.buildActivity(iVG.class).setup());
        return driver;
    }

    /** The app from its launcher up to the login page (the splash gone). */
    public static AppDriver toLoginPage() throws Exception {
        AppDriver driver = start(0);
        driver.waitForLoginPage();
        return driver;
    }

    /** The app from its launcher to Home, logged in as the stand-in's player1. */
    public static AppDriver atHome() throws Exception {
        AppDriver driver = toLoginPage();
        driver.logIn("player1", "pass1");
        return driver;
    }

    public void waitForLoginPage() {
        waitFor(() -> top() instanceof iVG && top().findViewById(R.id.login_layout).isShown());
    }

    /** The app's connection, session key and user dropped. */
    private static void closeSession() {
        CommandSender.takePacket().close();
        CipherManager.getInstance().setCipher(null);
        AppState.user = null;
    }

    /** From the login page to Home with this account. */
    public HomeActivity logIn(String user, String password) {
        type(R.id.txt_login_username, user);
        type(R.id.txt_password, password);
        tap(R.id.login_button);
        waitFor(() -> top() instanceof HomeActivity);
        return (HomeActivity) top();
    }

    /** The end of a test: its screens destroyed, the dialogs they left closed, the connection and the server stopped. */
    public void stop() {
        destroyScreens();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        CommandSender.takePacket().close();
        // the worker of the app's message queue (the next test's Application starts its own)
        ((MessageQueue) ReflectionHelpers.getField(Application.getInstance(), "queue")).stop();
        server.stop();
    }

    private void destroyScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.remove(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The activity on top: the newest that is not finishing. */
    public Activity top() {
        for (int i = screens.size() - 1; i > 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        return screens.get(0).get();
    }

    /**
     * Runs the app's threads for ms of real time (a frame, 16 ms, at least) and the main looper for as
     * long on its clock, so the app's timers and animations keep pace with its sockets.
     */
    public void pump(long ms) {
        try {
            ms = Math.max(ms, 16);
            Thread.sleep(ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            follow();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Pumps until done holds; fails after 15 s of real time. */
    public void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + top().getLocalClassName() + " showing " + texts());
            }
            pump(20);
        }
    }

    /** Builds each activity the app started; one it already runs comes back to the top (CLEAR_TOP). */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // an action the app's manifest declares (the gallery's pick) goes to its screen
                ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (declared == null) {
                    handedOut.add(next);
                    continue;
                }
                next = new Intent(next).setClassName(declared.activityInfo.packageName, declared.activityInfo.name);
            }
            String name = next.getComponent().getClassName();
            int i = screens.size() - 1;
            while (i >= 0 && !(screens.get(i).get().getClass().getName().equals(name)
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                i--;
            }
            ActivityController<? extends Activity> previous = screens.get(screens.size() - 1);
            if (i >= 0) {
                while (screens.size() > i + 1) {
                    screens.remove(screens.size() - 1).pause().stop().destroy();
                }
                screens.get(i).newIntent(next).restart().resume();
            } else {
                previous.pause();
                try {
                    screens.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                previous.stop();
            }
        }
        // a finished screen goes, and the one under it comes back
        while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
            Activity done = screens.remove(screens.size() - 1).pause().stop().destroy().get();
            returnResult(done, screens.get(screens.size() - 1).restart().get());
            screens.get(screens.size() - 1).resume();
        }
        // as on the device, only the top screen's window shows
        for (ActivityController<? extends Activity> screen : screens) {
            screen.get().getWindow().getDecorView().setVisibility(screen.get() == top() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    public void tap(int id) {
        tap(top().findViewById(id));
    }

    /**
     * A finger down and up on the view, with the press animation already over (ClickAnimUtil's views
     * act on the lift). The same view takes one tap a second (ClickAnimUtil.clickDelay).
     */
    public void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.clearAnimation();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        pump(0);
    }

    /** The value of attribute attr in a request. */
    public static String arg(Command request, int attr) {
        return request.getParams().get(Names.attr(attr));
    }

    /** The next request of command ext that the server received (earlier ones are dropped). */
    public Command request(int ext) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Command c = server.received.poll();
            if (c == null) {
                pump(50);
            } else if (Names.ext(ext).equals(arg(c, 22))) {
                return c;
            }
        }
        throw new AssertionError("no request " + Names.ext(ext));
    }

    /** The texts shown in every window (activities, dialogs, popups), then the latest toast. */
    public List<String> texts() {
        List<String> texts = new ArrayList<String>();
        for (View root : windows()) {
            collect(root, texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            texts.add(ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    /** Waits until some window or the latest toast shows text. */
    public void waitForText(final String text) {
        waitFor(() -> {
            for (String t : texts()) {
                if (t.contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---- lobby (LOBBY) ----

    /** The back key pressed and released on the top activity: a press it tracks goes back on release. */
    public void back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Activity activity = top();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            activity.onBackPressed();
        }
        pump(0);
    }

    /** The shown view of this id in the newest window that has one (activities, dialogs, popups). */
    public View find(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the newest shown text of a window (a popup menu's entry). */
    public void tapText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<View>();
            roots.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && found.get(0).isShown()) {
                found.get(0).performClick();
                pump(0);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts());
    }

    /** The grid of the pager's current page: ListRoom's rooms, ListBoard's boards; null before it shows. */
    public GridView grid() {
        ViewPager pager = (ViewPager) top().findViewById(R.id.pager);
        View page = pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0 ? null
                : ((TabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : (GridView) page.findViewById(R.id.gridview);
    }

    /** From Home, a game's icon: its room list showing the rooms (the last district picked when asked). */
    public ListRoom openRooms(int gameIcon) {
        tap(gameIcon);
        waitFor(() -> top() instanceof ListRoom && (find(R.id.list_view_id) != null || grid() != null && grid().getCount() > 0));
        if (find(R.id.list_view_id) != null) {
            ListView districts = (ListView) find(R.id.list_view_id);
            districts.performItemClick(null, districts.getCount() - 1, 0);
            waitFor(() -> grid() != null && grid().getCount() > 0);
        }
        return (ListRoom) top();
    }

    /** The room at this position of the room grid: its boards, once shown. */
    public ListBoard openBoards(int position) {
        grid().performItemClick(null, position, 0);
        waitFor(() -> top() instanceof ListBoard && grid() != null && grid().getCount() > 0);
        return (ListBoard) top();
    }

    /** The board at this position of the board grid, the notice and the rules question answered OK: the screen it opens. */
    public Activity joinBoard(int position) {
        final Activity boards = top();
        grid().performItemClick(null, position, 0);
        pump(0);
        for (int i = 0; i < 2 && top() == boards && find(R.id.ok_button) != null; i++) {
            tap(find(R.id.ok_button));
        }
        waitFor(() -> top() != boards);
        return top();
    }

    // ---- tables (GAMES-A) ----

    /** From Home, a game's quick play: its table, once the seats and the start action show. */
    public BaseScreen sitAtTable(int gameIcon) {
        openRooms(gameIcon);
        tap(R.id.menu_frame);
        tapText(top().getString(R.string.menu_quick_play2));
        waitFor(() -> action(3) != null);
        return (BaseScreen) top();
    }

    /** The table's shown menu action of command ext, or null. */
    public ItemMenu action(int ext) {
        if (top() instanceof BaseScreen) {
            for (ItemMenu item : ((BaseScreen) top()).bottomMenu.getMenuItems()) {
                if (item.isShown() && Names.ext(ext).equals(item.getAction())) {
                    return item;
                }
            }
        }
        return null;
    }

    // ---- social (SOCIAL) ----

    /** The app closed and launched again (its files kept) against the same server, at the login page. */
    public void relaunch() {
        destroyScreens();
        closeSession();
        screens.add(Robolectric.buildActivity(iVG.class).setup());
        waitForLoginPage();
    }

    /** A button that starts a screen: the screen, once on top. */
    public <T extends Activity> T open(int button, final Class<T> screen) {
        tap(button);
        waitFor(() -> screen.isInstance(top()));
        return screen.cast(top());
    }

    /** A tap on the row at this position of a list, once the list shows it. */
    public void tapRow(final AbsListView list, final int position) {
        waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        pump(0);
    }

    /** A screen started for a result has finished: its result goes to onActivityResult of the one under it. */
    private static void returnResult(Activity done, Activity caller) {
        int code = -1;
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            boolean same = asked.intent.getComponent() == null ? String.valueOf(asked.intent.getAction()).equals(done.getIntent().getAction())
                    : asked.intent.getComponent().equals(done.getIntent().getComponent());
            code = same && asked.requestCode >= 0 ? asked.requestCode : code;
        }
        if (code >= 0) {
            shadowOf(caller).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /** The root views of every window (activities, dialogs, popups), oldest first. */
    private static List<View> windows() {
        return ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
