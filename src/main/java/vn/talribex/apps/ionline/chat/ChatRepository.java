/*
 * Holds one shared instance with chat threads in memory, keyed by the peer's name, and a per-peer
 * unread counter beside them. init must set the file before keep or save can write anything; until
 * then lines live only in memory. restore rebuilds the threads from the file. add and storeMessage
 * append a single record to it, while clearConversation and clearAll rewrite the whole file from
 * what is left in memory. Every public method but getUserName and the static helpers locks the
 * instance, so readers and writers on different threads see one state.
 */
package vn.talribex.apps.ionline.chat;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.format.FriendStore;
import vn.talribex.apps.ionline.registry.AppState;

/**
 * The chat store: every line by conversation, with the unread counts. Lines are kept in a file
 * of the app (one line each: type, from, to, time, content), so they outlive a restart.
 */
public final class ChatRepository {
    /**
     * The log sits in the app's private files directory under this name.
     */
    private static final String FILE_NAME = "chat_log.txt";
    private static ChatRepository instance;

    private File file;
    /**
     * Insertion order is kept, so getConversations and save walk the conversations in the order
     * they first appeared.
     */
    private final Map<String, List<ChatMessage>> threads = new LinkedHashMap<String, List<ChatMessage>>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();

    /**
     * Created lazily; the class lock stops two threads from each building an instance.
     */
    public static synchronized ChatRepository getInstance() {
        if (instance == null) {
            instance = new ChatRepository();
        }
        return instance;
    }

    /**
     * Locks the same monitor the synchronized instance methods use, so setting file cannot
     * interleave with keep or save.
     */
    public static void init(Context context) {
        ChatRepository repository = getInstance();
        synchronized (repository) {
            repository.file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
        }
    }

    /**
     * The formatter that shows emoticon codes as pictures.
     */
    public static FriendStore with(Context context) {
        return FriendStore.getInstance(context);
    }

    /**
     * Reads back the lines kept by an earlier run.
     */
    public synchronized void restore(Context context) {
        // restore may run before init; the lock is reentrant, so calling init while holding it is
        // allowed.
        if (file == null) {
            init(context);
        }
        // Clearing first keeps a second restore from doubling every line; unread counts start
        // again at zero because the file holds none.
        threads.clear();
        unread.clear();
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // The -1 limit keeps trailing empty fields, so "0\ta\tb\tt\t" with empty
                    // content still gives 5 fields; records of any other length are skipped.
                    String[] f = line.split("\t", -1);
                    if (f.length == 5) {
                        ChatMessage m = new ChatMessage();
                        // The file order is type, from, to, time, content, while init takes type,
                        // content, from, to, time; note is not stored, so it comes back null.
                        m.init(Integer.parseInt(f[0]), f[4], f[1], f[2], f[3], null);
                        // A type 0 line is filed under from, any other under to, matching how add
                        // files new lines.
                        getThread(m.getPeer()).add(m);
                    }
                }
            } finally {
                // A type field that is not a number throws out of the loop, ending the read; lines
                // read before it stay in memory.
                reader.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A line that arrived while no chat window showed it: kept and counted unread.
     */
    public synchronized void add(ChatMessage message) {
        // Counts and writes the line first, then appends it to the in-memory thread.
        storeMessage(message);
        getThread(message.getPeer()).add(message);
    }

    /**
     * Keeps the line and counts it unread; the caller puts it in its thread.
     */
    public synchronized void storeMessage(ChatMessage message) {
        addUnread(message.getPeer());
        keep(message);
    }

    /**
     * Counts one more unread line of the conversation with the peer.
     */
    public synchronized void addUnread(String peer) {
        // A peer with no entry counts from 0, so the first call stores 1.
        unread.put(peer, getUnread(peer) + 1);
    }

    /**
     * Writes the line to the file only.
     */
    public synchronized void keep(ChatMessage message) {
        if (file != null) {
            try {
                // Append mode adds one record at the end; write closes the stream after each line.
                write(new FileOutputStream(file, true), message);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The list is registered on first access, so a caller that adds to the returned list, as
     * ChatFragment does, changes the stored thread.
     */
    public synchronized List<ChatMessage> getThread(String peer) {
        List<ChatMessage> thread = threads.get(peer);
        if (thread == null) {
            thread = new ArrayList<ChatMessage>();
            threads.put(peer, thread);
        }
        return thread;
    }

    /**
     * The last line of each conversation.
     */
    public synchronized List<ChatMessage> getConversations() {
        // The list is new, but its entries are the stored message objects, not copies.
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        for (List<ChatMessage> thread : threads.values()) {
            if (!thread.isEmpty()) {
                list.add(thread.get(thread.size() - 1));
            }
        }
        return list;
    }

    public synchronized ChatMessage findMessage(String peer) {
        List<ChatMessage> thread = threads.get(peer);
        return thread == null || thread.isEmpty() ? null : thread.get(thread.size() - 1);
    }

    public synchronized int getUnread(String peer) {
        Integer count = unread.get(peer);
        return count != null ? count.intValue() : 0;
    }

    /**
     * Sum over all peers; a peer removed by markRead adds nothing.
     */
    public synchronized int getUnreadCount() {
        int count = 0;
        for (Integer c : unread.values()) {
            count += c.intValue();
        }
        return count;
    }

    public synchronized void markRead(String peer) {
        unread.remove(peer);
    }

    public synchronized void clearConversation(String peer) {
        threads.remove(peer);
        unread.remove(peer);
        // The file is rewritten from memory, so the removed conversation's lines leave the file as
        // well.
        save();
    }

    public synchronized void clearAll() {
        threads.clear();
        unread.clear();
        save();
    }

    /**
     * The logged-in player's name.
     */
    public String getUserName() {
        return AppState.user != null ? AppState.user.userName : null;
    }

    /**
     * Opening without append truncates the file before every kept line is written back.
     */
    private void save() {
        if (file == null) {
            return;
        }
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                for (List<ChatMessage> thread : threads.values()) {
                    for (ChatMessage m : thread) {
                        line(out, m);
                    }
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
        }
    }

    private static void write(FileOutputStream stream, ChatMessage m) throws Exception {
        Writer out = new OutputStreamWriter(stream, "UTF-8");
        try {
            line(out, m);
        } finally {
            // Closing the writer also closes the file stream under it.
            out.close();
        }
    }

    private static void line(Writer out, ChatMessage m) throws Exception {
        // Tab-separated fields with a newline at the end, the layout restore splits.
        out.write(m.type + "\t" + text(m.from) + "\t" + text(m.to) + "\t" + text(m.time) + "\t" + text(m.content) + "\n");
    }

    private static String text(String s) {
        // Tabs and newlines become spaces so a field cannot split a record, e.g. "a\tb" is stored
        // as "a b"; null is stored empty and read back as "", not null.
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ');
    }
}
