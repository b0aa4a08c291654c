/*
 * Clears an effect's throttle flag when playSound's delayed message, keyed by that effect,
 * arrives.
 */
package vn.talribex.apps.ionline.sound;

import android.os.Handler;
import android.os.Message;

final class SoundHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		SoundEffects.setPlaying(message.what, false);
	}
}
