/*
 * Wraps the index ExtTable reports for a name. fromName returns null when the table has no index
 * for that name.
 */
package vn.talribex.apps.ionline.registry;

import vn.talribex.apps.ionline.ActivityHost.ExtTable;

public final class GameId {

	public int value;

	private GameId(int value) {
		this.value = value;
	}

	public static GameId fromName(String str) {
		Integer val = ExtTable.getInstance().indexOf(str);
		if (val == null) {
			return null;
		}
		return new GameId(val);
	}
}
