package taltenor.ivg.com;

import android.content.Context;
import android.os.PowerManager;

import java.util.TimerTask;

/**
 * Releases the wake lock a push message took, when its timer fires.
 */
final class WakeLockReleaser extends TimerTask {
	final Context context;
	private final PowerManager.WakeLock wakeLock;

	WakeLockReleaser(Context context, PowerManager.WakeLock wakeLock) {
		this.context = context;
		this.wakeLock = wakeLock;
	}

	@Override
	public final void run() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
