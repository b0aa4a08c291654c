/*
 * Reward entry read from a JSON object for one level. Title and icon are arrays indexed by level,
 * while count, out id and description are single values, all under keys taken from the attribute
 * table.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class RewardInfo {
	private int count = -1;
	private String title;
	private String description;
	private String icon;
	private int outId = 0;

	public final String getTitle() {
		return title;
	}

	/**
	 * Reads the entry at the given level from the reward object.
	 */
	public final void parse(JSONObject rewardObj, int level) {
		// The catch ignores any failure, so a failure partway keeps the fields already read and
		// leaves the rest at their previous values.
		try {
			// Array fields are stored as JSON text inside a string. A missing key parses as "[]",
			// and a level past the end of the array gives null.
			JSONArray titleArry = new JSONArray(rewardObj.optString(AttrTable
					.getInstance().getName(30), "[]"));
			this.title = titleArry.optString(level, null);

			JSONArray iconArry = new JSONArray(rewardObj.optString(AttrTable
					.getInstance().getName(184), "[]"));
			this.icon = iconArry.optString(level, null);

			String str = rewardObj.optString(AttrTable.getInstance().getName(
					84));
			if (!TextUtils.isEmpty(str)) {
				// count starts at -1 and stays -1 when the key is empty; an unparsable value also
				// gives -1 through the fallback.
				count = ParseUtils.parseInt(str, -1);
			}

			str = rewardObj.optString(AttrTable.getInstance().getName(
					185));
			if (!TextUtils.isEmpty(str)) {
				// outId starts at 0, but an unparsable value sets it to -1. So 0 means the key was
				// absent or empty, or the value really was 0.
				outId = ParseUtils.parseInt(str, -1);
			}

			description = rewardObj.optString(AttrTable.getInstance().getName(
					193), null);
		} catch (Exception e) {
		}
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @return the icon
	 */
	public final String getIcon() {
		return icon;
	}

	/**
	 * @return the outId
	 */
	public final int getOutId() {
		return outId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return super.toString() + ",title: " + title + ",outId: " + outId;
	}
}
