// Stand-in game server: speaks the app's wire protocol on 127.0.0.1 (frames, key exchange, the app's
// Xxtea, <cmd/> maps named as in the shipped name tables), echoes the heartbeat and serves the help
// pages and the payment URL over HTTP. Every class of this package that implements Area adds its
// handlers at start, so each area keeps its requests in its own file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.StreamUtil;

public final class GameServer {
	/** The fixed ports of src/main/res/values/settings.xml. */
	public static final int GAME_PORT = 8989, HEARTBEAT_PORT = 8899, HTTP_PORT = 8990;

	/** Answers one request of command index ext; s is the connection it came on. */
	public interface Handler {
		void handle(Session s, Command request) throws Exception;
	}

	/** Takes a type-1 frame: the raw bytes the app uploads (an avatar picture). */
	public interface Upload {
		void take(Session s, byte[] data) throws Exception;
	}

	/** One area's requests: made at start, it adds its handlers with server.on(ext, handler). */
	public interface Area {
		void addTo(GameServer server);
	}

	public final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();
	/** Set by the area that takes uploads; type-1 frames are ignored while it is null. */
	public volatile Upload upload;
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	public final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	/** Every request as decoded, for tests. */
	public final BlockingQueue<Command> received = new LinkedBlockingQueue<Command>();
	/** The game port. */
	public int port;
	private HttpServer http;
	private final List<Closeable> open = new CopyOnWriteArrayList<Closeable>();

	/** Starts the server on port (0 = any free port), with the heartbeat and HTTP on their fixed ports. */
	public static GameServer start(int port) throws Exception {
		GameServer server = new GameServer();
		File dir = new File(GameServer.class.getResource("").toURI());
		for (String file : dir.list()) {
			Class<?> type = file.endsWith(".class") ? Class.forName("standin." + file.replace(".class", "")) : null;
			if (type != null && Area.class.isAssignableFrom(type) && !type.isInterface()) {
				((Area) type.getConstructor().newInstance()).addTo(server);
			}
		}
		ServerSocket game = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		server.port = game.getLocalPort();
		server.accept(game, false);
		try {
			server.accept(new ServerSocket(HEARTBEAT_PORT, 50, InetAddress.getLoopbackAddress()), true);
		} catch (IOException taken) {
			// Another instance answers the heartbeat and HTTP: both are stateless.
		}
		try {
			server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 0);
			server.http.createContext("/help/index.php", GameServer::help);
			server.http.createContext("/iap/index.php", GameServer::pay);
			server.http.start();
		} catch (IOException taken) {
		}
		return server;
	}

	public void on(int ext, Handler handler) {
		handlers.put(ext, handler);
	}

	public void stop() {
		for (Closeable c : open) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
		if (http != null) {
			http.stop(0);
		}
	}

	private void accept(final ServerSocket listener, final boolean echo) {
		open.add(listener);
		Thread thread = new Thread("standin-" + listener.getLocalPort()) {
			@Override
			public void run() {
				try {
					while (true) {
						Socket socket = listener.accept();
						open.add(socket);
						if (echo) {
							echo(socket);
						} else {
							Session session = new Session(GameServer.this, socket);
							sessions.add(session);
							session.start();
						}
					}
				} catch (IOException closed) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** The heartbeat: each byte comes straight back (notes/10 §6.8). */
	private static void echo(final Socket socket) {
		Thread thread = new Thread("standin-heartbeat") {
			@Override
			public void run() {
				try {
					InputStream in = socket.getInputStream();
					OutputStream out = socket.getOutputStream();
					for (int b = in.read(); b != -1; b = in.read()) {
						out.write(b);
						out.flush();
					}
					socket.close();
				} catch (IOException closed) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** A help page made from its query: the topic as title, in the asked text colour. */
	private static void help(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String topic = escape(q.get("query"));
		respond(exchange, "text/html", "<html><body style=\"color:#" + escape(q.get("color")) + "\"><h3>" + topic
				+ "</h3><p>Help on " + topic + " (" + escape(q.get("lang")) + ", " + escape(q.get("version"))
				+ ").</p></body></html>");
	}

	/** The payment server takes no payment: it lists the products (PayArea.pay) and answers every receipt unpaid. */
	private static void pay(HttpExchange exchange) throws IOException {
		try {
			respond(exchange, "application/json", PayArea.pay(new String(StreamUtil.readAll(exchange.getRequestBody()), "UTF-8")));
		} catch (Exception e) {
			respond(exchange, "application/json", "{\"code\":1,\"message\":\"Not paid\",\"data\":[]}");
		}
	}

	private static void respond(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
