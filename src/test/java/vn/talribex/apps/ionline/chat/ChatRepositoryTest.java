/*
 * Checks that ChatRepository, a process-wide singleton, keeps chat lines across simulated app
 * restarts and groups them by the other party. restart nulls the private static instance by
 * reflection, then runs init and restore with the application context, so whatever the test reads
 * afterwards has to have been persisted. The first test adds, marks read, clears one conversation
 * and then clears everything, restarting between steps. The second test checks how a conversation
 * entry is filled from a single line.
 */
package vn.talribex.apps.ionline.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    /** What ResourceLoadTask does at each start of the app, with a fresh process (no instance yet). */
    private static ChatRepository restart(Context context) throws Exception {
        // Nulling the static field drops the in-memory repository before init and restore run
        // again.
        Field instance = ChatRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ChatRepository.init(context);
        ChatRepository.getInstance().restore(context);
        return ChatRepository.getInstance();
    }

    private static ChatMessage line(int type, String from, String to, String content) {
        ChatMessage m = new ChatMessage();
        // Every line gets the same time string, and the first test checks that it survives a
        // restart unchanged.
        m.init(type, content, from, to, "10:15 01/02/2015", null);
        return m;
    }

    @Test
    public void linesOutliveARestartByConversation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatRepository repository = restart(context);
        repository.add(line(0, "bob", "me", "aGk="));
        repository.add(line(1, "me", "bob", "eW8="));
        repository.add(line(0, "ann", "me", "aGV5"));
        // Three lines give three unread, so the line from me to bob counts too; marking bob read
        // leaves only ann's one line.
        assertEquals(3, repository.getUnreadCount());
        repository.markRead("bob");
        assertEquals(1, repository.getUnreadCount());

        repository = restart(context);
        List<ChatMessage> bob = repository.getThread("bob");
        assertEquals(2, bob.size());
        assertEquals("aGk=", bob.get(0).content);
        assertEquals("10:15 01/02/2015", bob.get(0).time);
        assertEquals("me", bob.get(1).from);
        // There are two conversations, bob and ann, and findMessage returns bob's latest line,
        // which is the reply from me.
        assertEquals(2, repository.getConversations().size());
        assertEquals("eW8=", repository.findMessage("bob").content);

        repository.clearConversation("bob");
        repository = restart(context);
        assertTrue(repository.getThread("bob").isEmpty());
        assertEquals("aGV5", repository.findMessage("ann").content);
        repository.clearAll();
        // After clearAll, even a fresh restore finds nothing for ann.
        assertNull(restart(context).findMessage("ann"));
    }

    @Test
    public void anEntryNamesTheOtherPartyAndItsUnreadLines() {
        // Clearing the singleton first means the entry's unread count reflects only the one line
        // stored here.
        ChatRepository.getInstance().clearAll();
        ChatRepository.getInstance().storeMessage(line(0, "bob", "me", "aGk="));
        ChatMessage entry = new ChatMessage();
        entry.copyFrom(line(0, "bob", "me", "aGk="));
        assertEquals("bob", entry.conversationId);
        assertEquals("hi", new String(entry.statusBytes));
        assertEquals(1, entry.unreadCount);
        // A type 1 line goes from me, so its recipient, bob, becomes the user name.
        entry.copyFrom(line(1, "me", "bob", "eW8="));
        assertEquals("bob", entry.userName);
    }
}
