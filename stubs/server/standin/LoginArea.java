// The stand-in server's sign-in requests: register, login (ext 32, answered with the fields that
// GameBaseActivity's case 32 reads), logout (ext 33) and the logout acknowledgement (ext 84).
package standin;

import static standin.Session.arg;

import java.io.IOException;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.StringCodec;

public final class LoginArea implements GameServer.Area {
	/** The app's code names no register command; the app's register sends this one, with a35 and a19 as login. */
	public static final int REGISTER = 28;

	@Override
	public void addTo(GameServer server) {
		server.accounts.put("player1", new Account("player1", StringCodec.encode("pass1")));
		server.accounts.put("player2", new Account("player2", StringCodec.encode("pass2")));
		server.on(REGISTER, LoginArea::register);
		server.on(32, LoginArea::login);
		server.on(33, LoginArea::logout);
		server.on(84, (s, request) -> s.reply(84, 1, "0"));
	}

	static void register(Session s, Command request) throws IOException {
		String name = arg(request, 35), secret = arg(request, 19);
		if (name == null || name.isEmpty() || secret == null || secret.isEmpty()) {
			s.reply(REGISTER, 1, "1", 2, "A name and a password are needed");
		} else if (s.server.accounts.putIfAbsent(name, new Account(name, secret)) != null) {
			s.reply(REGISTER, 1, "1", 2, "The name " + name + " is taken");
		} else {
			s.reply(REGISTER, 1, "0", 2, "Account " + name + " registered", 35, name);
		}
	}

	/** a1 = 0 and a0 = 1 open the home screen; a1 != 0 shows a2. Only login type 0 (name and password) is served. */
	static void login(Session s, Command request) throws IOException {
		String name = arg(request, 35), type = request.getParams().get("logintype");
		Account account = name == null ? null : s.server.accounts.get(name);
		String refusal = !"0".equals(type) ? "Login type " + type + " is not served by the stand-in"
				: account == null ? "No account named " + name
				: !account.secret.equals(arg(request, 19)) ? "Wrong password for " + name : null;
		if (refusal != null) {
			s.reply(32, 1, "1", 2, refusal);
		} else {
			s.account = account;
			// DetailInfo reads a117 (the partner id the login carried), a28 level and a90 money;
			// a195-a197 offer card, SMS and in-app top-up.
			s.reply(32, 1, "0", 2, "", 0, "1", 35, name, 117, arg(request, 117), 28, account.level, 90, account.money,
					195, "1", 196, "1", 197, "1");
		}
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
