/*
 * Wraps one frame's type byte and payload for the socket client. The constructor runs the payload
 * through the CipherManager cipher only for TYPE_DATA and only when a cipher is set, encrypting or
 * decrypting by its third argument. toBytes frames type, length and data, and getDecodedData
 * reverses the cipher with that same instance.
 */
package vn.talribex.apps.ionline.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;

final public class Packet
{
	static final byte TYPE_DATA = 0;
	static final byte TYPE_CLEAR = 3;

	private byte type_ = -1;
	private byte[] data_ = null;
	/**
	 * Only reported by isEncrypted; whether the cipher runs depends on the constructor's third
	 * argument instead.
	 */
	private boolean encrypted;
	private Xxtea codec;

	public Packet(final byte likeValue, final byte[] bytesKey,
			final boolean boolean_)
	{
		this(likeValue, bytesKey, boolean_, true);
	}

	/**
	 * codec is captured here, so a later cipher change in CipherManager does not affect this
	 * packet; other types, or no cipher, keep the caller's array itself.
	 */
	public Packet(final byte likeValue, final byte[] bytesKey,
			final boolean boolean_, final boolean encrypted)
	{
		super();
		type_ = likeValue;
		this.encrypted = encrypted;
		codec = CipherManager.getInstance().getCipher();
		if (codec != null && likeValue == TYPE_DATA)
		{
			if (boolean_)
			{
				data_ = codec.encrypt(bytesKey);
			}
			else
			{
				data_ = codec.decrypt(bytesKey);
			}
		}
		else
		{
			data_ = bytesKey;
		}
	}

	public Packet(final byte[] data)
	{
		this(TYPE_DATA, data, true);
	}

	public final byte getType()
	{
		return type_;
	}

	public final byte[] getData()
	{
		return data_;
	}

	public final boolean isEncrypted()
	{
		return encrypted;
	}

	/**
	 * The frame is one type byte, a 4-byte big-endian length and the data, so 10 data bytes give a
	 * 15-byte array.
	 */
	public final byte[] toBytes() throws IOException
	{
		if (data_ == null)
			throw new NullPointerException("====== PACKET DATA TO SEND NULL ======");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream oos = new DataOutputStream(bos);
		oos.write(type_);
		oos.writeInt(data_.length);
		oos.write(data_, 0, data_.length);
		byte[] buff = bos.toByteArray();
		bos.close();
		oos.close();
		return buff;
	}

	public final byte[] getDecodedData()
	{
		if (codec != null && type_ == TYPE_DATA)
			return codec.decrypt(data_);
		else
			return data_;
	}
}
