// One client connection of the stand-in game server: its frames (type byte, big-endian length,
// payload, as the app's Packet), its session key and its state.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vn.talribex.apps.ionline.ActivityHost.CommandParser;
import vn.talribex.apps.ionline.crypto.Xxtea;
import vn.talribex.apps.ionline.handler.card.Command;

public final class Session extends Thread {
	private static final SecureRandom RANDOM = new SecureRandom();

	public final GameServer server;
	private final Socket socket;
	private final DataOutputStream out;
	private volatile Xxtea cipher;
	/** The signed-in account, null until a login succeeds. */
	public volatile Account account;
	/** Any area's per-connection state. */
	public final Map<String, Object> state = new ConcurrentHashMap<String, Object>();

	Session(GameServer server, Socket socket) throws IOException {
		super("standin-session");
		setDaemon(true);
		this.server = server;
		this.socket = socket;
		this.out = new DataOutputStream(socket.getOutputStream());
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			for (int type = in.read(); type != -1; type = in.read()) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (type == 3) {
					// The empty type-3 frame asks for a session key: a fresh one for each request.
					byte[] key = new byte[16];
					RANDOM.nextBytes(key);
					cipher = new Xxtea(key);
					write(3, key);
				} else if (type == 0) {
					dispatch(data);
				} else if (type == 1 && server.upload != null) {
					try {
						server.upload.take(this, data);
					} catch (Exception e) {
						System.err.println("standin: upload of " + data.length + " bytes: " + e);
					}
				}
			}
		} catch (IOException closed) {
		} finally {
			server.sessions.remove(this);
			close();
		}
	}

	private void dispatch(byte[] data) {
		Command request = null;
		try {
			request = new CommandParser().parse(new ByteArrayInputStream(cipher == null ? data : cipher.decrypt(data)));
			if (request != null) {
				server.received.offer(request);
				String name = arg(request, 22);
				GameServer.Handler handler = server.handlers.get(Names.extIndex(name));
				if (handler != null) {
					handler.handle(this, request);
				} else {
					sendText(name + ": the stand-in server has no handler for this request");
				}
			}
		} catch (Exception e) {
			System.err.println("standin: request " + (request == null ? "undecodable" : request.getParams()) + ": " + e);
		}
	}

	/** Attribute attr of a request. */
	public static String arg(Command request, int attr) {
		return request.getParams() == null ? null : request.getParams().get(Names.attr(attr));
	}

	/** A <cmd/> of command ext with the given (attribute index, value) pairs; null values are left out. */
	public static String cmd(int ext, Object... pairs) {
		StringBuilder xml = new StringBuilder("<cmd ").append(Names.attr(22)).append("=\"").append(Names.ext(ext)).append('"');
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				xml.append(' ').append(Names.attr((Integer) pairs[i])).append("=\"")
						.append(GameServer.escape(String.valueOf(pairs[i + 1]))).append('"');
			}
		}
		return xml.append("/>").toString();
	}

	/** Answers with a <cmd/> of command ext (see cmd). */
	public void reply(int ext, Object... pairs) throws IOException {
		send(cmd(ext, pairs));
	}

	/** Sends a <cmd/> or <cmds>...</cmds> document as a type-0 frame, encrypted once a key is set. */
	public void send(String xml) throws IOException {
		byte[] data = xml.getBytes("UTF-8");
		write(0, cipher == null ? data : cipher.encrypt(data));
	}

	/** A type-2 frame: the app shows the text as a toast. */
	public void sendText(String text) throws IOException {
		write(2, text.getBytes("UTF-8"));
	}

	public synchronized void write(int type, byte[] data) throws IOException {
		out.write(type);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
