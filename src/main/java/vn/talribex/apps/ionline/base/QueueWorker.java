/*
 * Worker loop that drains a MessageQueue's list and hands each item to the queue's handler as an
 * Android Message. It waits on the queue's lock while shouldWait is true and then removes the
 * first item. A Packet is converted by type: 0 is parsed into a Command, 1 goes as the packet
 * itself, 2 as a UTF-8 string and 3 as raw bytes. Each send first pauses the queue, so the loop
 * waits again until the queue is resumed.
 */
package vn.talribex.apps.ionline.base;

import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParserException;

import vn.talribex.apps.ionline.command.Packet;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.ActivityHost.CommandParser;

final class QueueWorker implements Runnable {
	final MessageQueue queue;

	QueueWorker(MessageQueue messageQueue) {
		this.queue = messageQueue;
	}

	private void sendToHandler(int what, Object obj) {
		this.queue.pause();
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		this.queue.handler.sendMessage(message);
	}

	@Override
	public final void run() {
		// The loop ends only when running turns false. Any Throwable in an iteration is swallowed,
		// so the worker carries on with the next item.
		while (this.queue.running) {
			try {
				synchronized (this.queue.lock) {
					// shouldWait (paused or empty) is rechecked after each wake-up, so a wake-up with
					// nothing to deliver goes back to waiting.
					while (MessageQueue.shouldWait(this.queue)) {
						this.queue.lock.wait();
					}
				}
				if (!this.queue.queue.isEmpty()) {
					Object remove = this.queue.queue.remove(0);
					if (remove instanceof Packet) {
						Packet packet = (Packet) remove;
						byte type = packet.getType();
						switch (type) {
							case 0:
								CommandParser commandParser = new CommandParser();
								Command command = null;
								try {
									command = commandParser.parse(new ByteArrayInputStream(packet.getData()));
								} catch (XmlPullParserException e) {
								} catch (IOException e) {
								} catch (Exception e) {
								}
								// A failed parse leaves command null, so the packet is dropped
								// without pausing the queue, and the next item is taken at once.
								if (command != null)
									sendToHandler(type, command);
								break;
							case 1:
								sendToHandler(type, packet);
								break;
							case 2:
								try {
									sendToHandler(type, new String(packet.getData(), "UTF-8"));
								} catch (UnsupportedEncodingException e) {
								}
								break;
							case 3:
								sendToHandler(type, packet.getData());
								break;
							// Unknown packet types are dropped without pausing, as are items that
							// are neither Packet nor Command.
							default:
								break;
						}
					} else if (remove instanceof Command) {
						// A Command that was queued directly skips parsing and goes out as type 0.
						sendToHandler(0, (Command) remove);
					}
				}
			} catch (Throwable th) {
			}
		}
	}
}
