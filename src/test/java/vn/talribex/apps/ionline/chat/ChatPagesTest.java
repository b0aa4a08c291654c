/*
 * Covers the chat screen's parts one at a time: how emoticon codes are formatted, when
 * EndlessListview asks for another page, how BaseFragment handles commands that arrive before it
 * is attached and reuses its root view, and how ChatLogFragment's menu closes or clears a thread.
 * Page is a bare BaseFragment that only records command types. Each part runs on its own, either
 * on a plain FragmentActivity or on the application context.
 */
package vn.talribex.apps.ionline.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.handler.card.TypedValue;
import vn.talribex.apps.ionline.ui.popup.menu.ListItemHolder;
import vn.talribex.apps.ionline.widget.EndlessListview;
import vn.talribex.apps.ionline.widget.EndlessScrollListener;

@RunWith(RobolectricTestRunner.class)
public class ChatPagesTest {

    /** A page that records the commands it handles. */
    public static class Page extends BaseFragment {
        /**
         * Records the type of every command that reaches onCommand, in the order they arrive.
         */
        final List<Integer> handled = new ArrayList<Integer>();

        @Override
        public int getLayoutId() {
            return R.layout.listview;
        }

        @Override
        public void initViews(View rootView) {
        }

        @Override
        public void onCommand(TypedValue cmd) {
            handled.add(cmd.type);
        }
    }

    @Test
    public void emoticonCodesShowAsTheirPictures() {
        Context context = RuntimeEnvironment.getApplication();
        // ":)" at index 3 and "<3" at index 6 each get a two-character ImageSpan, and the text
        // itself stays unchanged.
        Spanned text = (Spanned) FriendStore.getInstance(context).format("hi :) <3!");
        assertEquals("hi :) <3!", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        List<Integer> starts = new ArrayList<Integer>();
        for (ImageSpan span : spans) {
            starts.add(text.getSpanStart(span));
            assertEquals(text.getSpanStart(span) + 2, text.getSpanEnd(span));
        }
        assertTrue(starts.contains(3) && starts.contains(6));
        // A null input gives empty text rather than throwing.
        assertEquals("", FriendStore.getInstance(context).format(null).toString());
    }

    @Test
    public void endlessListAsksForOnePageAtATime() {
        EndlessListview list = new EndlessListview(RuntimeEnvironment.getApplication());
        final int[] pages = {0};
        list.setOnLoadMoreListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                pages[0]++;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        // The arguments are first visible row, visible count and total. 15 + 5 reaches the total
        // of 20, so the last row shows, but loading is still off here.
        list.onScroll(list, 15, 5, 20);
        assertEquals("no request before the server says there is more", 0, pages[0]);
        list.setLoadMoreEnabled(true);
        // 10 + 5 = 15 stays below 20, so the last row has not shown yet.
        list.onScroll(list, 10, 5, 20);
        assertEquals("no request before the last row shows", 0, pages[0]);
        list.onScroll(list, 15, 5, 20);
        // While a load is pending, scrolling again asks for nothing more until loadMoreComplete is
        // called.
        list.onScroll(list, 15, 5, 20);
        assertEquals(1, pages[0]);
        list.loadMoreComplete();
        list.onScroll(list, 15, 5, 20);
        assertEquals(2, pages[0]);
        list.loadMoreComplete();
        list.setLoadMoreEnabled(false);
        // Once load-more is off, the list asks for nothing, even at the end.
        list.onScroll(list, 15, 5, 20);
        assertEquals(2, pages[0]);
    }

    @Test
    public void pageHandlesEarlyCommandsAndKeepsItsViewWhenRecreated() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        // A command sent before the page is attached is held rather than handled.
        page.dispatchCommand(new TypedValue(38, null));
        assertTrue(page.handled.isEmpty());

        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // The held command runs once the page is added and the main looper has idled.
        assertEquals(1, page.handled.size());
        View root = page.getRootView();

        // The pager dropped the page: its container already let go of the view.
        FrameLayout pager = new FrameLayout(activity);
        // onCreateView hands back the same root view instead of inflating a new one.
        assertSame(root, page.onCreateView(activity.getLayoutInflater(), pager, null));

        // Still in an old container beside another view: only the page's view leaves it.
        FrameLayout old = new FrameLayout(activity);
        View other = new View(activity);
        old.addView(other);
        old.addView(root);
        // When the root view is still inside another container, only the root is removed from it,
        // and the other child stays.
        assertSame(root, page.onCreateView(activity.getLayoutInflater(), pager, null));
        assertSame(old, other.getParent());
        assertEquals(1, old.getChildCount());
    }

    @Test
    public void closingAChatWindowKeepsItsHistoryButClearingErasesIt() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ChatLogFragment log = new ChatLogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(log, "log").commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        ChatMessage line = new ChatMessage();
        line.init(0, "aGk=", "bob", "me", "10:15 01/02/2015", null);
        ChatRepository.getInstance().getThread("bob").add(line);
        ChatMessage entry = new ChatMessage();
        // The log is given its own copy, so the thread and the log can be checked apart.
        entry.copyFrom(line);
        log.updateEntry(entry);
        ListItemHolder menu = new ListItemHolder(activity, 2);
        menu.setData(entry);

        // Menu action 1 closes the chat window: the entry leaves the log, but the repository still
        // has the thread.
        log.onMenuAction(menu, 1);
        assertTrue(log.getEntries().isEmpty());
        assertFalse(ChatRepository.getInstance().getThread("bob").isEmpty());

        log.updateEntry(entry);
        // Menu action 3 clears the chat: the entry leaves the log and the repository's thread is
        // emptied too.
        log.onMenuAction(menu, 3);
        assertTrue(log.getEntries().isEmpty());
        assertTrue(ChatRepository.getInstance().getThread("bob").isEmpty());
    }
}
