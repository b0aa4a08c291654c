package com.prilelin.fb.core.listeners;

import java.util.List;

/**
 * Implement to receive notification of the result of sending invites
 */
public interface InviteCallback {

	/**
	 *
	 * @param recipulist
	 *          list of receiver's uid
	 * @param requestId
	 *          id of the sent request
     */
	void onInvitesSent(List<String> recipulist, String requestId);
}
