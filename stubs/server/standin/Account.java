// An account of the stand-in game server, kept in memory only.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Account {
	public final String name;
	/** The password as the app sends it at login (StringCodec.encode of the typed one). */
	public String secret;
	public long money = 100000;
	public int level = 1;
	/** Mails not read yet: the e-mail counter of the lobby's heartbeat (ext 86, a125). */
	public int unreadMail;
	/** The picture the player uploaded (ext 54 serves it back), and its version, 0 before any upload. */
	public byte[] avatar;
	public int avatarVersion;
	/** Rounds won by game type: the table areas count them, the record and the ranking show them. */
	public final Map<Integer, Integer> wins = new ConcurrentHashMap<Integer, Integer>();

	public Account(String name, String secret) {
		this.name = name;
		this.secret = secret;
	}
}
