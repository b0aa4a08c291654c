package vn.talribex.apps.ionline.commands;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * count stays 1 except for bonus commands, where it holds the size of their stack.
 */
public final class ParsedCommand {

	public int count = 1;
	public int code;
	public int slot;
	public String hint;
	public String tag;
	public String phone;
	public String detail;
	public String message;
	public String payload;
	public String extra;
	public String title;
	public String serial;
	public String text;
	public long timestamp = 0;
	public boolean isSpecial;

	private static String getValue(final Map<String, String> table, int index) {
		return AttrTable.getInstance().lookup(table, index);
	}

	/**
	 * Fields are looked up by AttrTable index. timestamp falls back to 0, and code and slot to -1.
	 * isSpecial is true only when the flag parses to 1.
	 */
	public final void parse(final Command command) {
		final Map<String, String> keyValues = command.getParams();
		this.title = getValue(keyValues, 35);
		this.text = getValue(keyValues, 83);
		this.phone = getValue(keyValues, 87);
		this.message = getValue(keyValues, 2);
		this.serial = getValue(keyValues, 92);
		this.hint = getValue(keyValues, 65);
		this.extra = getValue(keyValues, 66);
		this.tag = getValue(keyValues, 50);
		this.detail = getValue(keyValues, 6);
		this.payload = getValue(keyValues, 7);
		this.timestamp = ParseUtils.parseNumber(getValue(keyValues, 8), 0);
		this.isSpecial = ParseUtils.parseInt(getValue(keyValues, 9)) == 1;
		this.code = ParseUtils.parseNumber(getValue(keyValues, 84), -1);
		this.slot = ParseUtils.parseNumber(getValue(keyValues, 36), -1);
	}

	/**
	 * Returns null for a null or empty payload. Otherwise the payload is Base64-decoded.
	 */
	public final byte[] getPayloadBytes() {
		return !TextUtils.isEmpty(payload) ? Base64Codec.decode(payload) : null;
	}
}
