package vn.talribex.apps.ionline.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import vn.talribex.apps.ionline.command.CommandSender;

/**
 * Tells the other user of a ChatFragment that this user is typing, and that typing has stopped once
 * the owner's inputState has counted down with no key pressed.
 */
final class TypingWatcher extends Handler {
	private static final long STEP = 500L;
	final ChatFragment owner;
	private boolean active = false;

	TypingWatcher(ChatFragment owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	final void setActive(boolean active) {
		if (this.active == active) {
			return;
		}
		this.active = active;
		removeMessages(0);
		CommandSender.takePacket().sendFlag(owner.getTitle(), active);
		if (active) {
			sendEmptyMessageDelayed(0, STEP);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.inputState--;
		if (owner.inputState <= 0) {
			setActive(false);
		} else {
			sendEmptyMessageDelayed(0, STEP);
		}
	}
}
