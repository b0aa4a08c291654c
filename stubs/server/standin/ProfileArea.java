// The stand-in server's profiles: a player's profile (ext 56) and its edit (ext 62), the password
// (ext 75), the avatar upload (type-1 frame, answered with ext 63) and the images the app asks
// for (ext 54, answered with type-1 frames), the record per game (ext 68), the items bought (ext 58),
// the gift SMS (ext 74) and the rankings by VIP level, money and wins (ext 120, 67, 66).
package standin;

import static standin.Session.arg;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.StringCodec;

public final class ProfileArea implements GameServer.Area {
	/** The game types with a ranking and a record (base.Application.getGameName). */
	static final int[] GAMES = { 0, 1, 2, 3, 4, 6, 7, 8, 9, 11 };

	/** What a player wrote in the edit form. */
	static final class Profile {
		String fullName = "", address = "", birthday = "01-01-1970", phone = "", status = "", email = "";
		int gender;
	}

	final Map<String, Profile> profiles = new ConcurrentHashMap<String, Profile>();

	/** Every player's picture has one address; an upload changes the picture behind it. */
	static String avatarUrl(String name) {
		return "avatar/" + name;
	}

	static String b64(String text) throws IOException {
		return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
	}

	static String text(String b64) throws IOException {
		return b64 == null ? "" : new String(Base64.getDecoder().decode(b64), "UTF-8");
	}

	/** A <cmds> list: the attributes of the head <cmd/> on <cmds>, then the children. */
	static String list(String head, CharSequence children) {
		return "<cmds" + head.substring(4, head.length() - 2) + ">" + children + "</cmds>";
	}

	static boolean online(GameServer server, String name) {
		for (Session s : server.sessions) {
			if (s.account != null && s.account.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	Profile profile(String name) {
		Profile p = profiles.get(name);
		if (p == null) {
			profiles.putIfAbsent(name, new Profile());
			p = profiles.get(name);
		}
		return p;
	}

	@Override
	public void addTo(GameServer server) {
		server.on(56, this::show);
		server.on(62, this::save);
		server.on(75, this::password);
		server.upload = this::upload;
		server.on(54, this::image);
		server.on(68, this::record);
		server.on(58, this::items);
		server.on(74, this::gift);
		server.on(120, (s, request) -> rank(s, request, 120, Comparator.comparingLong((Account a) -> a.money).reversed()));
		server.on(67, (s, request) -> rank(s, request, 67, Comparator.comparingLong((Account a) -> a.money).reversed()));
		server.on(66, (s, request) -> {
			int game = Integer.parseInt(arg(request, 23));
			rank(s, request, 66, Comparator.comparingInt((Account a) -> -wins(a, game))
					.thenComparing(Comparator.comparingLong((Account a) -> a.money).reversed()));
		});
	}

	static int wins(Account a, int game) {
		Integer w = a.wins.get(game);
		return w == null ? 0 : w;
	}

	/** ext 56: the asked player's profile (a35), or the caller's own. */
	void show(Session s, Command request) throws IOException {
		String name = arg(request, 35) != null ? arg(request, 35) : s.account == null ? null : s.account.name;
		Account a = name == null ? null : s.server.accounts.get(name);
		if (a == null) {
			s.reply(56, 1, "1", 2, "No player named " + name);
			return;
		}
		Profile p = profile(name);
		s.reply(56, 1, "0", 35, name, 111, b64(p.fullName), 110, b64(p.address), 113, p.birthday, 109, p.gender,
				112, p.phone, 14, b64(p.status), 201, p.email, 28, a.level, 130, "Level " + a.level, 90, a.money,
				131, "0", 173, "0", 96, "0", 6, avatarUrl(name), 174, avatarUrl(name), 88, online(s.server, name) ? "1" : "0");
	}

	/** ext 62: the edit form. A birthday must be a real dd-MM-yyyy date, a phone number digits only. */
	void save(Session s, Command request) throws IOException {
		String birthday = arg(request, 113), phone = arg(request, 112);
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		format.setLenient(false);
		String refusal = phone == null || !phone.matches("[0-9]*") ? "A phone number has digits only" : null;
		try {
			format.parse(birthday);
		} catch (Exception e) {
			refusal = "The birthday " + birthday + " is not a date (dd-MM-yyyy)";
		}
		if (refusal != null) {
			s.reply(62, 1, "1", 2, refusal);
			return;
		}
		Profile p = profile(s.account.name);
		p.birthday = birthday;
		p.phone = phone;
		p.gender = Integer.parseInt(arg(request, 109));
		p.fullName = text(arg(request, 111));
		p.address = text(arg(request, 110));
		p.status = text(arg(request, 14));
		s.reply(62, 1, "0", 2, "Profile saved");
	}

	/** ext 75: a104 is the old password as the login sends it, a105 the new one as typed. */
	void password(Session s, Command request) throws IOException {
		if (!s.account.secret.equals(arg(request, 104))) {
			s.reply(75, 1, "1", 2, "The old password is wrong");
		} else {
			s.account.secret = StringCodec.encode(arg(request, 105));
			s.reply(75, 1, "0", 2, "Password changed");
		}
	}

	/** A type-1 frame: the caller's new avatar picture. */
	void upload(Session s, byte[] data) throws IOException {
		s.account.avatar = data;
		s.account.avatarVersion++;
		s.reply(63, 1, "0", 2, "Avatar changed", 6, avatarUrl(s.account.name));
	}

	/**
	 * ext 54: the image at a6, as ResourceCache reads it: a type-1 frame of three UTF strings (kind,
	 * version, address), a byte, then the picture. A player's uploaded avatar, else a plain square
	 * coloured from the address.
	 */
	void image(Session s, Command request) throws IOException {
		String url = arg(request, 6);
		Account a = url.startsWith("avatar/") ? s.server.accounts.get(url.substring(7)) : null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("image");
		if (a != null && a.avatar != null) {
			out.writeUTF(String.valueOf(a.avatarVersion));
			out.writeUTF(url);
			out.writeByte(0);
			out.write(a.avatar);
		} else {
			out.writeUTF("0");
			out.writeUTF(url);
			out.writeByte(0);
			BufferedImage square = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((url.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int i = 0; i < 48 * 48; i++) {
				square.setRGB(i % 48, i / 48, rgb);
			}
			ImageIO.write(square, "png", out);
		}
		out.flush();
		s.write(1, bytes.toByteArray());
	}

	/** ext 58: the caller's items and avatars (ext 88 children), those it bought in the shops (PayArea), as the inventory grid reads them. */
	void items(Session s, Command request) throws IOException {
		StringBuilder rows = new StringBuilder();
		Set<String> mine = PayArea.owned.get(s.account);
		for (String[] item : PayArea.SHOP) {
			if (mine != null && mine.contains(item[0])) {
				rows.append(Session.cmd(58, 81, item[0], 30, item[1], 6, item[0], 161, item[2], 138, "30", 84, "1"));
			}
		}
		for (String[] item : PayArea.AVATARS) {
			if (mine != null && mine.contains(item[0])) {
				rows.append(Session.cmd(88, 81, item[0], 30, item[1], 6, item[0], 44, item[2], 161, item[2], 138, "30"));
			}
		}
		s.send(list(Session.cmd(58, 1, "0"), rows));
	}

	/** ext 74: the gift tab's phone number (a71) gets the SMS to send it, a body naming the player (a31) to that number (a32); not a number, no SMS. */
	void gift(Session s, Command request) throws IOException {
		String phone = arg(request, 71);
		if (phone == null || !phone.matches("[0-9]+")) {
			s.reply(74, 1, "1");
		} else {
			s.reply(74, 1, "0", 31, "Gift from " + s.account.name, 32, phone);
		}
	}

	/** ext 68: the asked player's record (a35), one child per game type. */
	void record(Session s, Command request) throws IOException {
		String name = arg(request, 35);
		Account a = name == null ? null : s.server.accounts.get(name);
		StringBuilder xml = new StringBuilder();
		for (int game : a == null ? new int[0] : GAMES) {
			xml.append(Session.cmd(68, 23, game, 28, a.level, 133, wins(a, game), 132, "0", 134, "0", 135, "0", 96, "0"));
		}
		s.send(list(Session.cmd(68, 1, a == null ? "1" : "0", 35, name), xml));
	}

	/** ext 120, 67 and 66: a page (a94 offset, a95 size) of the accounts in the given order. */
	void rank(Session s, Command request, int ext, Comparator<Account> order) throws IOException {
		List<Account> all = new ArrayList<Account>(s.server.accounts.values());
		all.sort(order);
		int offset = Integer.parseInt(arg(request, 94)), size = Integer.parseInt(arg(request, 95));
		List<Account> page = all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size()));
		String game = arg(request, 23);
		StringBuilder xml = new StringBuilder();
		for (Account a : page) {
			Profile p = profile(a.name);
			xml.append(Session.cmd(ext, 35, a.name, 90, a.money, 28, game == null ? a.level : wins(a, Integer.parseInt(game)),
					173, "0", 6, avatarUrl(a.name), 14, b64(p.status), 88, online(s.server, a.name) ? "1" : "0"));
		}
		s.send(list(Session.cmd(ext, 1, "0", 23, game, 94, offset, 95, page.size(), 82, all.size()), xml));
	}
}
