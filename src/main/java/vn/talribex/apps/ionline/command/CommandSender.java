/*
 * Builds text commands for a socket connection and sends them through the inherited send method.
 * Most public methods fill a HashMap keyed by AttrTable names, always starting with attribute 22
 * set to an ExtTable name. The map then passes through sendMap or sendMapNoCheck into
 * buildAndSend. That method writes one <cmd .../> element with every value escaped, wraps the
 * bytes in a TYPE_DATA Packet, and may switch on ConnectionManager auto-reconnect before sending.
 * A few methods skip the map and send a ready-made Packet. The one shared instance comes from
 * InstanceHolder through two accessors that return the same object.
 */
package vn.talribex.apps.ionline.command;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.StringCodec;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

final public class CommandSender extends BaseSocketClient
{
	/**
	 * Returns the same shared instance as getInstance; both read InstanceHolder.instance, so no
	 * call ever creates a second sender.
	 */
	public final static CommandSender takePacket()
	{
		return InstanceHolder.instance;
	}

	public final static CommandSender getInstance()
	{
		return InstanceHolder.instance;
	}

	/**
	 * Passing true to sendMap builds the packet with its encrypted flag set and switches
	 * auto-reconnect on before sending; senders that pass false leave the current auto-reconnect
	 * setting as it was.
	 */
	public final void sendCode(int code)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(110));
		attrs.put(AttrTable.getInstance().getName(23),
				String.valueOf(code));

		sendMap(attrs, true);
	}

	/**
	 * objectParent travels in attribute 12 next to the ID in attribute 23; false means
	 * auto-reconnect is not touched.
	 */
	public final void sendPair(int objectID, int objectParent)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(9));
		attrs.put(AttrTable.getInstance().getName(23),
				String.valueOf(objectID));

		attrs.put(AttrTable.getInstance().getName(12), String
				.valueOf(objectParent));
		sendMap(attrs, false);
	}

	/**
	 * tabId goes in attribute 116, attribute 94 is always sent as "0" and stars fills attribute
	 * 95.
	 */
	public final void sendRating(int id, int tabId, int stars)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(36));
		attrs.put(AttrTable.getInstance().getName(84),
				String.valueOf(id));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(0));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(stars));
		attrs.put(AttrTable.getInstance().getName(116),
				String.valueOf(tabId));
		sendMap(attrs, true);
	}

	/**
	 * Attribute 95 is fixed at "10" here, as in sendBatch, sendPage and sendCountPair; only
	 * attributes 94 and 23 follow the arguments.
	 */
	public final void sendSizedPair(int mobileID, int size)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(66));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(mobileID));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(10));

		attrs.put(AttrTable.getInstance().getName(23),
				String.valueOf(size));
		sendMap(attrs, false);
	}

	/**
	 * Two optional fields rely on sentinels: sizeD equal to Integer.MIN_VALUE leaves attribute 34
	 * out, and a null itemName leaves attribute 19 out, so callers without those values must pass
	 * exactly these. isAuto goes to sendMap and decides whether auto-reconnect is switched on. For
	 * example, sendDetailed(5, 2, 1, 0, 3, Integer.MIN_VALUE, null, false) sends only attributes
	 * 22, 23, 12, 24, 27 and 18.
	 */
	public final void sendDetailed(int id, int tabId, int cat1, int cat2,
			int size, int sizeD, String itemName, boolean isAuto)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(11));
		attrs.put(AttrTable.getInstance().getName(23),
				String.valueOf(id));
		attrs.put(AttrTable.getInstance().getName(12), String
				.valueOf(tabId));

		attrs.put(AttrTable.getInstance().getName(24),
				String.valueOf(cat1));
		attrs.put(AttrTable.getInstance().getName(27),
				String.valueOf(cat2));
		attrs.put(AttrTable.getInstance().getName(18),
				String.valueOf(size));
		if (sizeD != Integer.MIN_VALUE)
			attrs.put(AttrTable.getInstance().getName(34),
					String.valueOf(sizeD));
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(19),
					itemName);
		sendMap(attrs, isAuto);
	}

	/**
	 * Unlike the other senders, the ExtTable index comes from the caller's tabId, so the caller
	 * chooses the name placed in attribute 22; a null itemName omits attribute 56.
	 */
	public final void sendNamed(int tabId, String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(tabId));
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(56),
					itemName);
		sendMap(attrs, false);
	}

	/**
	 * inviteList is put even when null; buildAndSend then writes it as the text null, because
	 * escapeAttribute returns null and StringBuffer.append prints a null String that way.
	 */
	public final void sendText(String inviteList, String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(6));
		attrs.put(AttrTable.getInstance().getName(41), inviteList);
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(56),
					itemName);
		sendMap(attrs, false);
	}

	/**
	 * A supID of -1 leaves attribute 47 out, while any other value, including 0, is sent; topic
	 * and capped are always put, null or not.
	 */
	public final void sendMessage(String simey, int supID, String topic,
			String capped)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(73));
		attrs.put(AttrTable.getInstance().getName(71), simey);
		if (supID != -1)
			attrs.put(AttrTable.getInstance().getName(47),
					String.valueOf(supID));
		attrs.put(AttrTable.getInstance().getName(30), topic);
		attrs.put(AttrTable.getInstance().getName(93), capped);
		sendMap(attrs, true);
	}

	/**
	 * sendQuery and sendSearch differ only in the ExtTable index, 51 against 52; both carry the
	 * text in attribute 71.
	 */
	public final void sendQuery(String query)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(51));
		attrs.put(AttrTable.getInstance().getName(71), query);
		sendMap(attrs, true);
	}

	public final void sendSearch(String query)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(52));
		attrs.put(AttrTable.getInstance().getName(71), query);
		sendMap(attrs, true);
	}

	/**
	 * Attribute 81 carries the argument here, as in sendStatus and sendUserId, each under its own
	 * ExtTable index.
	 */
	public final void sendReport(String query)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(63));
		attrs.put(AttrTable.getInstance().getName(81), query);
		sendMap(attrs, true);
	}

	public final void sendStatus(int status)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(43));
		attrs.put(AttrTable.getInstance().getName(81),
				String.valueOf(status));
		sendMap(attrs, true);
	}

	/**
	 * The text is only sent, in attribute 71 under ExtTable index 29; nothing in this method
	 * displays it.
	 */
	public final void showMessage(String msg)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(29));
		attrs.put(AttrTable.getInstance().getName(71), msg);
		sendMap(attrs, true);
	}

	public final void sendUserId(int userId)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(85));
		attrs.put(AttrTable.getInstance().getName(81),
				String.valueOf(userId));
		sendMap(attrs, true);
	}

	public final void sendBatch(int tabId)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(120));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(tabId));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(10));
		sendMap(attrs, false);
	}

	public final void sendFeedback(String username)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(68));
		attrs.put(AttrTable.getInstance().getName(35), username);
		sendMap(attrs, false);
	}

	public final void sendOptionalName(String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(30));
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(56),
					itemName);
		sendMap(attrs, false);
	}

	/**
	 * Uses ExtTable index 56 like sendLogout; the only difference is attribute 35 carrying
	 * itemName.
	 */
	public final void sendItemName(String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(56));
		attrs.put(AttrTable.getInstance().getName(35), itemName);
		sendMap(attrs, false);
	}

	/**
	 * Attribute 84 is always "-1" and 94 always "0", so only likeValue in attribute 95 varies
	 * between calls.
	 */
	public final void sendLimit(int likeValue)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(38));
		attrs.put(AttrTable.getInstance().getName(84),
				String.valueOf(-1));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(0));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(likeValue));
		sendMap(attrs, false);
	}

	/**
	 * Only attribute 22 is sent, the same shape as sendLogout, sendRefresh and sendHeartbeat.
	 */
	public final void sendEmpty()
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(89));
		sendMap(attrs, false);
	}

	/**
	 * No connection is opened here; it builds and sends a command like the others, with attribute
	 * 56 only for non-null rawContent.
	 */
	public final void openSocket(String rawContent)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(7));
		if (rawContent != null)
		{
			attrs.put(AttrTable.getInstance().getName(56),
					rawContent);
		}
		sendMap(attrs, false);
	}

	public final void sendCategory(int likeValue)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(40));
		attrs.put(AttrTable.getInstance().getName(114),
				String.valueOf(likeValue));
		sendMap(attrs, false);
	}

	public final void sendNamedText(String inviteList, String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(24));
		attrs.put(AttrTable.getInstance().getName(41), inviteList);
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(56),
					itemName);
		sendMap(attrs, false);
	}

	/**
	 * The argument order differs from the attribute layout: tabId goes to 94, pageId to 95 and id
	 * to 84.
	 */
	public final void sendIndexed(int id, int tabId, int pageId)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(41));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(tabId));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(pageId));
		attrs.put(AttrTable.getInstance().getName(84),
				String.valueOf(id));
		sendMap(attrs, false);
	}

	/**
	 * The long id is written with Long.toString, so the full 64-bit value reaches attribute 90 in
	 * decimal.
	 */
	public final void sendLongValue(long id, String itemName)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(57));
		attrs.put(AttrTable.getInstance().getName(90),
				Long.toString(id));
		if (itemName != null)
			attrs.put(AttrTable.getInstance().getName(56),
					itemName);
		sendMap(attrs, false);
	}

	/**
	 * The mapping is inverted: flag true sends "0" and false sends "1" in attribute 84.
	 * sendMapNoCheck with false builds the packet with its encrypted flag off and leaves
	 * auto-reconnect untouched.
	 */
	public final void sendFlag(String sims, boolean flag)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(55));
		attrs.put(AttrTable.getInstance().getName(68), sims);
		attrs.put(AttrTable.getInstance().getName(84),
				flag ? String.valueOf(0) : String.valueOf(1));
		sendMapNoCheck(attrs, false);
	}

	public final void sendPage(int tabId)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(67));
		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(tabId));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(10));
		sendMap(attrs, false);
	}

	/**
	 * A TYPE_CLEAR packet with an empty payload; since its type is not TYPE_DATA, Packet keeps the
	 * bytes without running the cipher, and auto-reconnect is not changed.
	 */
	public final void sendDisconnect()
	{
		send(new Packet(Packet.TYPE_CLEAR, "".getBytes(), false));
	}

	/**
	 * Goes through sendMapNoCheck, so the encrypted flag is set but auto-reconnect is never
	 * changed, unlike sendMap with true.
	 */
	public final void sendHeartbeat()
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(86));
		sendMapNoCheck(attrs, true);
	}

	public final void sendLogout()
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(56));
		sendMap(attrs, false);
	}

	public final void sendRefresh()
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(58));
		sendMap(attrs, false);
	}

	/**
	 * val1 goes to attribute 115 and val2 to 94, with 95 fixed at "10".
	 */
	public final void sendCountPair(int val1, int val2)
	{
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(47));
		attrs.put(AttrTable.getInstance().getName(115),
				String.valueOf(val1));

		attrs.put(AttrTable.getInstance().getName(94),
				String.valueOf(val2));
		attrs.put(AttrTable.getInstance().getName(95),
				String.valueOf(10));
		sendMap(attrs, false);
	}

	/**
	 * The raw bytes become a TYPE_DATA packet that the current cipher encrypts when one is set,
	 * and sendForced switches auto-reconnect on before sending.
	 */
	public final void sendBytes(byte[] tabId)
	{
		sendForced(new Packet(tabId));
	}

	/**
	 * customLink, colMax and uuid are Base64-encoded from their default-charset bytes unless
	 * TextUtils.isEmpty finds them null or empty, in which case an empty string is sent; the other
	 * values go in as given, so a null mapLevel appears as the text null.
	 */
	public final void sendPost(String pickColor, int randomID,
			String customLink, String mapLevel, String colMax, String uuid,
			String newLocation)
	{

		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(62));
		attrs.put(AttrTable.getInstance().getName(35), pickColor);
		attrs.put(AttrTable.getInstance().getName(109),
				String.valueOf(randomID));
		attrs.put(AttrTable.getInstance().getName(110),
				TextUtils.isEmpty(customLink) ? "" : Base64Codec.encode(customLink.getBytes()));
		attrs.put(AttrTable.getInstance().getName(113), mapLevel);
		attrs.put(AttrTable.getInstance().getName(14),
				TextUtils.isEmpty(colMax) ? "" : Base64Codec.encode(colMax.getBytes()));
		attrs.put(AttrTable.getInstance().getName(111),
				TextUtils.isEmpty(uuid) ? "" : Base64Codec.encode(uuid.getBytes()));
		attrs.put(AttrTable.getInstance().getName(112), newLocation);
		sendMap(attrs, false);
	}

	/**
	 * Every shared attribute is put before the branch on inumber, which only adds the credential
	 * fields. logintype, devicetoken and sid are literal keys, not AttrTable names; devicetoken
	 * and sid are added only when non-null, and attribute 170 is always "3". Any inumber other
	 * than 0, 1 or 2 matches neither branch, so nothing is sent.
	 */
	public final void sendRegistration(String customLink, String mapLevel,
			String maxCol, String maxRow, String mcLookupTable, String sectionID,
			int numberX, int imax, String facingName,
			String maxNumRows, String maxNumCols, String buildingID, int inumber, String startPos, byte[] jimage, String id, String num)
	{

		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put(AttrTable.getInstance().getName(22),
				ExtTable.getInstance().nameAt(32));
		attrs.put(AttrTable.getInstance().getName(117), maxNumRows);
		attrs.put(AttrTable.getInstance().getName(119), maxCol);
		attrs.put(AttrTable.getInstance().getName(148), maxRow);
		attrs.put(AttrTable.getInstance().getName(118), sectionID);
		attrs.put(AttrTable.getInstance().getName(120),
				String.valueOf(numberX));
		attrs.put(AttrTable.getInstance().getName(121),
				String.valueOf(imax));
		attrs.put(AttrTable.getInstance().getName(83), facingName);
		attrs.put(AttrTable.getInstance().getName(122), maxNumCols);
		attrs.put(AttrTable.getInstance().getName(137), buildingID);
		attrs.put("logintype",
				String.valueOf(inumber));
		attrs.put(AttrTable.getInstance().getName(123), startPos);

		attrs.put(AttrTable.getInstance().getName(170),
				String.valueOf(3));

		if(mcLookupTable != null){
			attrs.put("devicetoken", mcLookupTable);
		}
		if(id != null)
			attrs.put("sid", id);

		attrs.put(AttrTable.getInstance().getName(177), num);

		// login types 0 and 2 send the name and secret, type 1 sends the byte payload instead
		if(inumber == 0 || inumber == 2)
		{
			attrs.put(AttrTable.getInstance().getName(35), customLink);
			// Type 2 sends mapLevel as given, while type 0 passes it through StringCodec.encode
			// first.
			attrs.put(AttrTable.getInstance().getName(19),  inumber == 2 ? mapLevel : StringCodec.encode(mapLevel));

			sendMap(attrs, false);
		}
		else if(inumber == 1)
		{
			attrs.put(AttrTable.getInstance().getName(146),
					Base64Codec.encode(jimage));

			sendMap(attrs, false);
		}
	}

	/**
	 * Always builds the packet with its encrypted flag set; boolean_ decides whether
	 * auto-reconnect is switched on first, and false leaves the current setting unchanged.
	 */
	public final void sendMap(Map<String, String> tabId, final boolean boolean_)
	{
		buildAndSend(tabId, true, boolean_, true);
	}

	/**
	 * Never touches auto-reconnect, because boolean2_ is passed as false; boolean_ becomes the
	 * packet's encrypted flag instead.
	 */
	public final void sendMapNoCheck(Map<String, String> tabId,
			final boolean boolean_)
	{
		buildAndSend(tabId, boolean_, false, true);
	}

	/**
	 * Switches auto-reconnect on before sending, whatever it was set to before.
	 */
	public final void sendForced(Packet tabId)
	{
		ConnectionManager.getInstance().setAutoReconnect(true);
		send(tabId);
	}

	// Serialises the attributes as a <cmd .../> element and sends it.
	public final void buildAndSend(final Map<String, String> tabId,
			final boolean boolean_, final boolean boolean2_,
			final boolean boolean3_)
	{
		// Each key is followed by its escaped value in quotes and a space, so a map {A=x&y} gives
		// <cmd A="x&amp;y" />; attribute order follows HashMap iteration and is not fixed.
		StringBuffer stringBuffer = new StringBuffer("<cmd ");
		String attrId;
		// The append runs in the loop's update clause, after the body has read attrId from the
		// iterator, so each key is written exactly once with its own value.
		for (Iterator iterator = tabId.keySet().iterator(); iterator.hasNext(); stringBuffer
				.append(attrId).append("=\"").append(escapeAttribute(tabId.get(attrId)))
				.append("\"").append(" "))
			attrId = (String) iterator.next();
		String pair = stringBuffer.append("/>").toString();

		// The third argument true asks Packet to encrypt the bytes when a cipher is set, and
		// boolean_ only becomes the packet's encrypted flag; pair.getBytes uses the platform
		// default charset.
		Packet code = new Packet(Packet.TYPE_DATA, pair.getBytes(),
				true, boolean_);
		// boolean3_ is applied only when boolean2_ is set; both callers in this class pass true
		// for it.
		if (boolean2_)
			ConnectionManager.getInstance().setAutoReconnect(boolean3_);
		send(code);
	}

	/**
	 * Replaces the five XML special characters with entities, so a value cannot end its quoted
	 * attribute early; for example a"b<c becomes a&quot;b&lt;c, and a null value comes back null.
	 */
	private static String escapeAttribute(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
