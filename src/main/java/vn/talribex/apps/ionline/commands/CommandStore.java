package vn.talribex.apps.ionline.commands;

import java.util.HashMap;

/**
 * Per-key stacks of commands. CommandManager uses command.phone as the key.
 */
public final class CommandStore {

    public HashMap<String, CommandStack> commandStacks = new HashMap<String, CommandStack>();

    /**
     * Returns 0 for an unknown key.
     */
    public final int sizeOf(final String key) {
        final CommandStack stack = getStack(key, false);
        return stack != null ? stack.commands.size() : 0;
    }

    /**
     * With create false the map is never changed.
     */
    public final CommandStack getStack(final String key, final boolean create) {
        CommandStack stack = commandStacks.get(key);
        if (stack == null && create) {
            stack = new CommandStack(key);
            commandStacks.put(key, stack);
        }
        return stack;
    }

    /**
     * Returns null when the key is missing or its stack is empty.
     */
    public final ParsedCommand peekCommand(final String key) {
        final CommandStack stack = getStack(key, false);
        if (stack != null && !stack.commands.isEmpty()) {
            return stack.commands.peek();
        }
        return null;
    }
}
