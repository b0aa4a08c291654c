/*
 * A Parcelable command made of string params and one level of child commands. writeToParcel writes
 * the params count and key/value pairs (-2 when params are null), then the child count (or -1 for
 * none) and each child's params. readFromParcel reads them back in the same order. Grandchildren
 * are not written, and the handled flag is not parcelled.
 */
package vn.talribex.apps.ionline.handler.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class Command implements Parcelable {
    private Map<String, String> params;
    private Vector<Command> children;
    public boolean handled;

    public Command() {
        super();
    }

    public Command(Parcel in) {
        this();
        this.readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        int size = in.readInt();
        // A -2 marker reads back as an empty map, not null, so getParams on a parcelled copy is
        // non-null.
        if (size != -2) {
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                putParam(key, value);
            }
        } else {
            if (params == null)
                params = new ConcurrentHashMap<String, String>();
        }
        int cSize = in.readInt();
        // An empty or absent child list is written as -1, so after a round trip children stays
        // null and hasChildren is false.
        if (cSize != -1) {
            for (int i = 0; i < cSize; i++) {
                // A child whose params were null was written as -2, so this loop runs zero times
                // and that child keeps null params.
                int cParamsSize = in.readInt();
                Command child = new Command();
                for (int j = 0; j < cParamsSize; j++) {
                    String key = in.readString();
                    String value = in.readString();
                    child.putParam(key, value);
                }
                this.addChild(child);
            }
        }
    }

    private static void writeParams(Parcel dest, Command cmd) {
        if (cmd.params != null) {
            Set<String> keys = cmd.params.keySet();
            dest.writeInt(cmd.params.size());
            for (String key : keys) {
                dest.writeString(key);
                dest.writeString(cmd.params.get(key));
            }
        } else
            dest.writeInt(-2); //marker for null params
    }

    public final Map<String, String> getParams() {
        return params;
    }

    /**
     * Params live in a ConcurrentHashMap, so a null key or value throws NullPointerException, also
     * when one is read from a parcel.
     */
    public final void putParam(String key, String value) {
        if (params == null)
            params = new ConcurrentHashMap<String, String>();
        params.put(key, value);
    }

    public final void addChild(Command child) {
        if (children == null)
            children = new Vector<Command>();
        children.add(child);
    }

    public final Vector<Command> getChildren() {
        return children;
    }

    /**
     * Only addChild creates the vector, so true means at least one child was added.
     */
    public final boolean hasChildren() {
        return children != null;
    }

    /**
     * True once a receiver has acted on this command; a copy made from a parcel starts unhandled.
     */
    public final boolean isHandled() {
        return handled;
    }

    /**
     * Android looks up this static field by name to rebuild a Command from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new CommandCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this != null) {
            writeParams(dest, this);
            if (children != null && children.size() > 0) {
                dest.writeInt(children.size());
                for (Command child : children) {
                    writeParams(dest, child);
                }
            } else
                dest.writeInt(-1); //marker for no children
        }
    }
}
