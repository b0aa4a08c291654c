/*
 * Connects a TCP socket to a "host:port" string, then runs a reader thread that turns
 * length-prefixed frames into packets and a writer thread that drains a bounded send queue. send
 * adds packets to the queue and wakes the writer through the queue's monitor, where nextPacket
 * waits. The shared connected flag ends both loops. close clears that flag, wakes the waiting
 * writer, releases the socket and stops the heartbeat. After an encrypted packet is written, an
 * 18-second timer closes the connection unless a packet is read first.
 */
package vn.talribex.apps.ionline.command;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import vn.talribex.apps.ionline.base.Application;
import vn.talribex.apps.ionline.base.ActivityHost;
import vn.talribex.apps.ionline.heartbeat.HeartbeatClient;
import vn.talribex.apps.ionline.dialog.ConnectionManager;

public abstract class BaseSocketClient {

	/**
	 * Each thread loop checks that it is still the thread stored here, so nulling these in close
	 * stops old threads even after a reconnect.
	 */
	Thread readThread, writeThread;
	public boolean connected = false;
	public boolean connecting = false;
	public boolean reconnecting = false;

	private Socket socket = null;
	InputStream input = null;
	OutputStream output = null;
	ActivityHost listener;
	/**
	 * IdleCloseTask checks this flag when it fires, so clearing it cancels a close that is already
	 * posted.
	 */
	boolean idleTimerActive = false;

	/**
	 * The queue holds at most 500 packets; put in send blocks the caller while it is full.
	 */
	private final BlockingQueue<Packet> sendQueue = new ArrayBlockingQueue<Packet>(
			500);
	Runnable idleTask = null;

	// Returns 1 when connected, 2 on an I/O error, 3 when the host is unknown.
	private int openSocket(String info) {
		int status = 1;
		connected = false;
		connecting = true;
		try {
			try {
				try {
					String s = "connect: " + info;
					// A missing port or a non-numeric port throws an unchecked exception that none
					// of these catches handle, so it reaches connect's caller.
					String[] parts = info.split(":");
					socket = new Socket();
					// A timeout after 10000 ms is an IOException, so the outer catch turns it into
					// status 2.
					socket.connect(new InetSocketAddress(parts[0], Integer
							.parseInt(parts[1])),
							10000);
				} catch (UnknownHostException uhe) {
					connected = false;
					connecting = false;
					return 3;
				}

				socket.setTcpNoDelay(true);
				// Linger 0 makes close reset the connection and discard unsent data.
				socket.setSoLinger(true, 0);
				socket.setReuseAddress(false);
				socket.setOOBInline(true);
				socket.setKeepAlive(true);

			} catch (SocketException e) {
				connected = false;
				connecting = false;
				return 2;

			} catch (NullPointerException e) {
				connected = false;
				connecting = false;
				return 2;
			}
			input = socket.getInputStream();
			output = socket.getOutputStream();
			connected = true;
			idleTimerActive = false;
		} catch (IOException ioe) {
			connected = false;
			connecting = false;
			return 2;
		}

		if (connected) {
			connecting = false;
		}
		return status;
	}

	Packet nextPacket() {
		Packet cp = null;
		// A null result is returned only after connected turns false; swallowed interrupts just
		// repeat the check.
		while (connected) {
			try {
				synchronized (sendQueue) {
					cp = sendQueue.poll();
					// The check runs inside the lock that close uses for notifyAll, so a close
					// cannot slip in before the wait unnoticed.
					if (cp != null || !connected)
						break;
					sendQueue.wait();
				}
			} catch (InterruptedException e) {
			}
		}
		return cp;
	}

	void activateIdleTimer() {
		// Only the first encrypted write since the last read starts the timer; later writes do not
		// push the deadline back.
		if (!idleTimerActive) {
			idleTimerActive = true;
			if (idleTask != null) {
				Application.mainHandler.removeCallbacks(idleTask);
				idleTask = null;
			}
			idleTask = new IdleCloseTask(this);
			Application.mainHandler.postDelayed(idleTask, 18000L);
		}
	}

	Packet readPacket() throws IOException {
		if (input == null) {
			throw new PacketException("INPUT NULL");
		}
		// Frame layout: one type byte, a 4-byte big-endian length, then the payload; bytes 05 00
		// 00 01 00 give type 5 and length 256.
		int code = input.read();
		if (code == -1) {
			throw new ProtocolException(
					"====== IONLINE ERROR READ COMMAND CODE ======");
		}
		byte msgCode = (byte) code;
		int ch1 = input.read(), ch2 = input.read(), ch3 = input.read(), ch4 = input
				.read();
		// The OR is negative only if one of the reads returned -1.
		if ((ch1 | ch2 | ch3 | ch4) < 0) {
			throw new ProtocolException(
					"====== IONLINE ERROR READ HEADER LENGTH ======");
		}
		int len = (ch1 << 24) | (ch2 << 16) | (ch3 << 8) | (ch4 << 0);
		// The length is negative when its top byte is 0x80 or more.
		if (len < 0) {
			throw new ProtocolException(
					"====== IONLINE ERROR READ HEADER LENGTH ======");
		}
		// Reads of at most 8192 bytes grow the buffer, so a large declared length is not allocated
		// up front; length 0 gives empty data.
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int read, count = 0;
		while (count < len) {
			read = input.read(chunk, 0, Math.min(chunk.length, len - count));
			if (read == -1) {
				throw new ProtocolException(
						"====== IONLINE ERROR READ DATA PACKET ======");
			}
			buffer.write(chunk, 0, read);
			count += read;
		}
		byte[] data = buffer.toByteArray();
		return new Packet(msgCode, data, msgCode != 0, false);
	}

	void deactivateIdleTimer() {
		if (idleTimerActive) {
			idleTimerActive = false;
			if (idleTask != null) {
				Application.mainHandler.removeCallbacks(idleTask);
				idleTask = null;
			}
		}
	}

	// ===========================Public
	// methods====================================================================
	public final int connect(String info) {
		int status = openSocket(info);
		// The reader, the writer and the heartbeat start only on status 1.
		if (status == 1) {
			readThread = new ReadThread(this);
			readThread.start();
			writeThread = new WriteThread(this);
			writeThread.start();
			
			HeartbeatClient.getInstance().setAutoReconnect(true);
			HeartbeatClient.getInstance().startConnect();
		}
		return status;
	}

	public final void close() {
		try {
			// Clearing connected before notifyAll makes nextPacket return null and ends both
			// loops.
			connected = false;
			connected = false;
			synchronized (sendQueue) {
				sendQueue.notifyAll();
			}
			String s = "(closeConnect) CONNECT: " + connected;
			if (socket != null) {
				try {
					socket.shutdownInput();
				} catch (SocketException e) {
					if (socket != null) {
						// The socket is closed here only if shutdownInput fails; otherwise closing
						// its streams below closes it.
						socket.close();
					}
				}
				socket = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (Exception e) {

		}
		sendQueue.clear();
		idleTimerActive = false;
		readThread = null;
		writeThread = null;
		
		//disconnect heartbeat
		HeartbeatClient.getInstance().setAutoReconnect(false);
		HeartbeatClient.getInstance().disconnect();
		
		ConnectionManager.getInstance().reset();
	}

	public final void setListener(ActivityHost p) {
		listener = p;
	}

	public final void send(Packet cp) {
		try {
			// When disconnected, send closes and shows a network error instead of queuing; any
			// throwable is swallowed.
			if (!connected) {
				close();
				listener.showMessage(listener.getContext().getString(
						R.string.msg_error_network));
			} else {
				try {
					sendQueue.put(cp);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (sendQueue) {
					sendQueue.notifyAll();
				}
			}
		} catch (Throwable e) {

		}
	}

}
