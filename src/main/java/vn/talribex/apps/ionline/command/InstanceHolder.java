/*
 * Holds the single shared CommandSender, created when this class is initialised.
 */
package vn.talribex.apps.ionline.command;

final class InstanceHolder
{
	public final static CommandSender instance = new CommandSender();
}
