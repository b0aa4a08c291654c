/*
 * Holds tasks parsed from a dash-separated string and returns the stored list itself, sorting it
 * by id on request.
 */
package vn.talribex.apps.ionline.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskList {

	private List<Task> tasks = null;

	public TaskList() {
		super();
		tasks = new ArrayList<Task>();
	}

	public final List<Task> getTasks() {
		return getSortedTasks(false);
	}

	public final List<Task> getSortedTasks(boolean sort) {
		if (sort) {
			// Sorting reorders the stored list in place, so later getTasks calls also see the
			// sorted order.
			Collections.sort(tasks);
		}
		return tasks;
	}

	/**
	 * Parses entries of the form "id:name:url[:extra]" separated by '-'.
	 */
	public final void parse(String response) {
		String[] res = response.split("-");

		for (int i = 0, len = res.length; i < len; i++) {
			// A malformed entry such as "x:name" is skipped by the catch. "5:a:b-6:c:d:e" adds two
			// tasks, the second with extra e.
			try {
				String[] item = res[i].split(":");
				Task task = new Task(this, Integer.parseInt(item[0]), item[1],
						item[2]);

				if (item.length > 3) {
					task.setExtra(item[3]);
				}
				
				tasks.add(task);
			} catch (Exception e) {
			}
		}
	}
}
