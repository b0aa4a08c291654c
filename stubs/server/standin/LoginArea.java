// The stand-in server's sign-in requests: login (ext 32, answered with the fields that
// GameBaseActivity's case 32 reads) of each login type the app's sendRegistration carries - 0 name and
// password (a121 = 1 registers the name first), 1 guest (a146, the device), 2 Facebook (the SDK's user
// id and token) -, forgot password (ext 69), logout (ext 33) and the logout acknowledgement (ext 84).
package standin;

import static standin.Session.arg;

import java.io.IOException;
import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.StringCodec;

public final class LoginArea implements GameServer.Area {
	@Override
	public void addTo(GameServer server) {
		server.accounts.put("player1", new Account("player1", StringCodec.encode("pass1")));
		server.accounts.put("player2", new Account("player2", StringCodec.encode("pass2")));
		server.on(32, LoginArea::login);
		server.on(69, LoginArea::forgotPassword);
		server.on(33, LoginArea::logout);
		server.on(84, (s, request) -> s.reply(84, 1, "0"));
	}

	/** a1 = 0 and a0 = 1 open the home screen; a1 != 0 shows a2. */
	static void login(Session s, Command request) throws IOException {
		String type = request.getParams().get("logintype"), name = arg(request, 35), secret = arg(request, 19);
		Map<String, Account> accounts = s.server.accounts;
		Account account = null;
		String refusal = null;
		if ("1".equals(type)) {
			name = "guest" + Integer.toHexString(String.valueOf(arg(request, 146)).hashCode());
			account = accounts.computeIfAbsent(name, n -> new Account(n, null));
		} else if ("2".equals(type)) {
			refusal = secret == null || secret.isEmpty() ? "Facebook gave no access token" : null;
			account = refusal != null ? null : accounts.computeIfAbsent(name, n -> new Account(n, null));
		} else if (!"0".equals(type)) {
			refusal = "Login type " + type + " is not served by the stand-in";
		} else if (name == null || name.isEmpty()) {
			refusal = "Enter an account name";
		} else if ("1".equals(arg(request, 121))) {
			account = new Account(name, secret);
			refusal = StringCodec.encode("").equals(secret) ? "Enter a password"
					: accounts.putIfAbsent(name, account) != null ? "The name " + name + " is taken" : null;
		} else {
			account = accounts.get(name);
			refusal = account == null ? "No account named " + name
					: !String.valueOf(account.secret).equals(secret) ? "Wrong password for " + name : null;
		}
		if (refusal != null) {
			s.reply(32, 1, "1", 2, refusal);
		} else {
			s.account = account;
			// DetailInfo reads a117 (the partner id the login carried), a28 level and a90 money;
			// a195-a197 offer card, SMS and in-app top-up; a202 is the notice (Base64), a204 shows it.
			s.reply(32, 1, "0", 2, "", 0, "1", 35, account.name, 117, arg(request, 117), 28, account.level, 90,
					account.money, 195, "1", 196, "1", 197, "1", 202, Base64Codec.encode(("Welcome, " + account.name).getBytes("UTF-8")),
					204, "1");
		}
	}

	/** The app shows a2 in a dialog (GameBaseActivity case 69). */
	static void forgotPassword(Session s, Command request) throws IOException {
		String name = arg(request, 35);
		s.reply(69, 1, "0", 2, s.server.accounts.containsKey(name)
				? "The password of " + name + " has been sent to the phone number of the account"
				: "No account named " + name);
	}

	static void logout(Session s, Command request) throws IOException {
		if (s.account == null) {
			s.reply(33, 1, "1", 2, "Not signed in");
		} else {
			s.account = null;
			s.reply(33, 1, "0");
		}
	}
}
