package vn.talribex.apps.ionline.commands;

import java.util.Stack;

/**
 * Commands that share one key. The top is the most recently pushed.
 */
public final class CommandStack {

    public String key;
    public Stack<ParsedCommand> commands;

    public CommandStack(final String key) {
        this.key = key;
        this.commands = new Stack<ParsedCommand>();
    }
}
