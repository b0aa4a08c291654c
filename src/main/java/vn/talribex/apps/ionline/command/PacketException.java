/*
 * Unchecked packet error; as a NullPointerException subclass, catching NullPointerException also
 * catches it.
 */
package vn.talribex.apps.ionline.command;

final public class PacketException extends NullPointerException
{
	public PacketException()
	{
	}

	public PacketException(String detailMessage)
	{
		super(detailMessage);
	}
}
