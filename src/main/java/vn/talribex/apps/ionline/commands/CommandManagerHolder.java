package vn.talribex.apps.ionline.commands;

/**
 * The instance is built when this class is first used. JVM class initialization makes that
 * thread-safe.
 */
final class CommandManagerHolder {

    public static final CommandManager instance = new CommandManager();
}
