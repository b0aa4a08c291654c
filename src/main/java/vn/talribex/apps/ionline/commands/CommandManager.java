package vn.talribex.apps.ionline.commands;

import android.text.TextUtils;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.model.RewardInfo;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * Keeps the command list newest first, plus reward sections cached by name. selectedIndex 0 to 3
 * marks the first section that has data, and 4 means none.
 */
public final class CommandManager {

	private boolean enabled;
	private int languageIndex;
	private int selectedIndex;
	private int cursor;
	private ArrayList<ParsedCommand> commandList;
	private CommandStore stacks;
	private Map<String, RewardInfo> cache;

	/**
	 * slot 1 marks a bonus command. Only the newest bonus command per phone stays in the list.
	 */
	private static boolean isBonus(final ParsedCommand command) {
		return command != null && command.slot == 1;
	}

	public static CommandManager getInstance() {
		return CommandManagerHolder.instance;
	}

	public CommandManager() {
		this.enabled = true;
		this.languageIndex = 0;
		this.selectedIndex = 4;
		// MIN_VALUE means no cursor.
		this.cursor = Integer.MIN_VALUE;
		this.commandList = new ArrayList<ParsedCommand>();
		this.stacks = new CommandStore();
		this.cache = new HashMap<String, RewardInfo>(6);
	}

	public final void setLanguage(int index) {
		this.languageIndex = index;
		String message = "language index: " + index;
	}

	/**
	 * Sections 183, 187, 188 and 184 are checked in that order, and the first one present sets
	 * selectedIndex. A parse error stops the rest silently, and whatever was already cached stays.
	 */
	public final void parseResponse(final JSONObject data, CommandHost host) {
		try {
			boolean hasTab = false;
			String title = AttrTable.getInstance().getName(183);
			if (!data.isNull(title)) {
				final JSONObject rewardJson = data.getJSONObject(title);
				RewardInfo reward = new RewardInfo();
				reward.parse(rewardJson, this.languageIndex);
				cache.put(title, reward);
				hasTab = true;
				selectedIndex = 0;
			}
			title = AttrTable.getInstance().getName(187);
			if (!data.isNull(title)) {
				final JSONObject rewardJson = data.getJSONObject(title);
				RewardInfo reward = new RewardInfo();
				reward.parse(rewardJson, this.languageIndex);
				cache.put(title, reward);
				if (!hasTab) {
					hasTab = true;
					selectedIndex = 1;
				}
			}
			title = AttrTable.getInstance().getName(188);
			if (!data.isNull(title)) {
				final JSONObject rewardJson = data.getJSONObject(title);
				RewardInfo reward = new RewardInfo();
				reward.parse(rewardJson, this.languageIndex);
				cache.put(title, reward);
				if (!hasTab) {
					hasTab = true;
					selectedIndex = 2;
				}
			}
			title = AttrTable.getInstance().getName(184);
			if (!data.isNull(title)) {
				final JSONObject rewardJson = data.getJSONObject(title);
				RewardInfo reward = new RewardInfo();
				reward.parse(rewardJson, this.languageIndex);
				cache.put(title, reward);
				if (!hasTab) {
					hasTab = true;
					selectedIndex = 3;
				}
			}
			title = AttrTable.getInstance().getName(190);
			if (!data.isNull(title)) {
				final JSONArray items = data.getJSONArray(title);
				for (int i = 0, len = items.length(); i < len; i++) {
					final JSONObject itemJson = items.getJSONObject(i);
					final ParsedCommand command = new ParsedCommand();
					final int idx = this.languageIndex;
					// A missing field stops filling this item, but the item is still added with
					// the fields set so far.
					try {
						command.title = itemJson.getString(AttrTable.getInstance().getName(191));
						command.code = ParseUtils.parseNumber(itemJson.getString(AttrTable.getInstance().getName(84)), 0);
						command.slot = ParseUtils.parseNumber(itemJson.getString("contentType"), 0);
						command.phone = itemJson.getString(AttrTable.getInstance().getName(87));
						JSONArray messageArr = new JSONArray(itemJson.getString(AttrTable.getInstance().getName(2)));
						// The message field holds a JSON array with one entry per language, picked
						// by languageIndex.
						command.message = messageArr.getString(idx);
						command.detail = itemJson.getString(AttrTable.getInstance().getName(192));
						command.isSpecial = true;
						String hintKey = AttrTable.getInstance().getName(65);
						if (itemJson.has(hintKey)) {
							command.hint = itemJson.getString(hintKey);
						}
					}
					catch (Exception me) {
						// Ignore
					}
					if (TextUtils.isEmpty(command.hint) && host != null) {
						command.hint = "0::" + host.getContext().getResources().getString(R.string.dimiss);
					}
					addCommand(command, host);
				}
				// Only reached when section 190 exists. Without any reward section, the list tab
				// is selected.
				if (!hasTab) {
					selectedIndex = 4;
				}
			}
		}
		catch (Exception fe) {
			// Ignore
		}
	}

	/**
	 * A bonus command replaces the list entry for its phone and takes the stack size as its count.
	 * Every command goes to the front of the list.
	 */
	public final void addCommand(final ParsedCommand command, CommandHost host) {
		if (isBonus(command)) {
			commandList.remove(stacks.peekCommand(command.phone));
			stacks.getStack(command.phone, true).commands.push(command);
			command.count = stacks.sizeOf(command.phone);
		}
		commandList.add(0, command);
		if (host != null) {
			host.onCommandsChanged();
		}
	}

	/**
	 * force drops a bonus command's whole stack. Otherwise only this command is removed, and the
	 * next one in the stack is appended to the list with a refreshed count. The host is notified
	 * only if the command was in the list.
	 */
	public final boolean removeCommand(final ParsedCommand command, boolean force, CommandHost host) {
		boolean success = commandList.remove(command);
		if (force) {
			if (isBonus(command)) {
				stacks.commandStacks.remove(command.phone);
			}
		}
		else if (isBonus(command)) {
			final CommandStack stack = stacks.getStack(command.phone, false);
			if (stack != null) {
				stack.commands.remove(command);
			}
			final ParsedCommand nextCommand = stacks.peekCommand(command.phone);
			if (nextCommand != null) {
				if (!commandList.contains(nextCommand)) {
					commandList.add(nextCommand);
				}
				nextCommand.count = stacks.sizeOf(nextCommand.phone);
			}
		}
		if (success && host != null) {
			host.onCommandsChanged();
		}
		return success;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void disable() {
		enabled = false;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final int getCursor() {
		return cursor;
	}

	public final void resetCursor() {
		cursor = Integer.MIN_VALUE;
	}

	public final Map<String, RewardInfo> getCache() {
		return cache;
	}

	public final ArrayList<ParsedCommand> getCommands() {
		return commandList;
	}

	public final int size() {
		return commandList.size();
	}

	public final boolean hasData() {
		return commandList.size() > 0 || !cache.isEmpty();
	}

	public final void clear() {
		commandList.clear();
		stacks.commandStacks.clear();
		if (cache != null) {
			cache.clear();
		}
	}

	/**
	 * With an empty list, selects the first cached section, in the order parseResponse uses.
	 * Otherwise it selects 4.
	 */
	public final void reset() {
		selectedIndex = 4;
		Object[] cachedRewards = new Object[]{
				cache.get(AttrTable.getInstance().getName(183)),
				cache.get(AttrTable.getInstance().getName(187)),
				cache.get(AttrTable.getInstance().getName(188)),
				cache.get(AttrTable.getInstance().getName(184))
		};

		if (commandList.size() == 0) {
			for (int i = 0, len = cachedRewards.length; i < len; i++) {
				if (cachedRewards[i] != null) {
					selectedIndex = i;
					break;
				}
			}
		}
		enabled = true;
		cursor = Integer.MIN_VALUE;
	}
}
