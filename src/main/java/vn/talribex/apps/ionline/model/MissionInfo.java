/*
 * Mission fields filled from a command's parameters. load reads most values through the attribute
 * table, and takes fbid and appid straight from the map.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.Map;

import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;

public final class MissionInfo {
	public String taskId;

	public String title;

	public String link;

	public boolean done;

	public String fbId;

	public String appId;

	private static String lookup(Map<String, String> params, int attr) {
		return AttrTable.getInstance().lookup(params, attr);
	}

	/**
	 * Load information from command
	 * 
	 * @param cmd
	 */
	public final void load(Command cmd) {
		Map<String, String> params = cmd.getParams();
		String val;

		title = lookup(params, 30);
		taskId = lookup(params, 81);
		link = lookup(params, 200);

		val = lookup(params, 14);
		// Only a parsed value of exactly 1 marks the mission done; every other value leaves done
		// false.
		done = (ParseUtils.toInt(val) == 1);

		String fbid = params.get("fbid");
		// An empty or missing id keeps whatever value the field already held, so repeated loads do
		// not clear it.
		if (!TextUtils.isEmpty(fbid)) {
			fbId = fbid;
		}

		String appid = params.get("appid");
		if (!TextUtils.isEmpty(appid)) {
			appId = appid;
		}

		String text = "@Mission, title: " + title + ", id: " + taskId
				+ ", url: " + link + ", donetask: " + done;
	}
}
