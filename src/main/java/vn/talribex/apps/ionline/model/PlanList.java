/*
 * List of VersionInfo items with a status code, filled by parsing a "code:items" string.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlanList {

	private int code;
	private List<VersionInfo> items;

	public PlanList() {
		items = new ArrayList<VersionInfo>();
	}

	public PlanList(int code, List<VersionInfo> items) {
		this.code = code;
		this.items = items;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Parses a response of the form "code:item,item,...".
	 */
	public final void parse(String response) {
		// Null or empty input leaves everything unchanged. "2:a,b" sets code 2 and adds items
		// parsed from a and b, while "2" sets only the code. A non-numeric code throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(response)) {

			String[] versions, vals = response.split(":");
			code = Integer.parseInt(vals[0]);

			versions = vals.length > 1 ? vals[1].split(",") : null;

			if (versions != null) {
				for (int j = 0, len = versions.length; j < len; j++) {
					VersionInfo item = new VersionInfo();
					item.parseVersion(versions[j]);
					addItem(item);
				}
			}
		}
	}

	public final void addItem(VersionInfo item) {
		// The two-argument constructor accepts a null list, so the list is created on first add.
		if (items == null) {
			items = new ArrayList<VersionInfo>();
		}

		items.add(item);
	}

	public final List<VersionInfo> getItems() {
		return items;
	}
}
