/*
 * Order fields filled from a command's parameters through the attribute table. Two of the values
 * arrive Base64 encoded and are decoded into text.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class OrderInfo {
	public String name;

	public int level;

	public String image;

	public String description;

	public String price;

	public String url;

	public boolean enabled;

	public boolean visible = true;

	private static String lookup(Map<String, String> params, int attr) {
		return AttrTable.getInstance().lookup(params, attr);
	}

	public final void load(Command cmd) {
		Map<String, String> params = cmd.getParams();

		String val = lookup(params, 81);
		// ParseUtils.parseInt is given 0 as its fallback value.
		level = ParseUtils.parseInt(val, 0);

		val = lookup(params, 92);
		// An absent image, description or price becomes an empty string. Name and url take the
		// lookup result as it is.
		image = val != null ? val : "";

		// Extract description
		val = lookup(params, 93);
		// new String(bytes) turns the decoded bytes into text using the platform default charset.
		description = val != null ? new String(Base64Codec.decode(val)) : "";

		val = lookup(params, 30);
		price = val != null ? new String(Base64Codec.decode(val)) : "";

		val = lookup(params, 124);
		name = val;

		url = lookup(params, 6);

		val = lookup(params, 85);
		enabled = (ParseUtils.toInt(val) == 1);
	}
}
