/*
 * A task with an id, name, url and optional extra, tied to the TaskList that parsed it and ordered
 * by id.
 */
package vn.talribex.apps.ionline.model;

public final class Task implements Comparable {
	final TaskList owner;
	private int id;
	private String name;
	private String url;
	private String extra;

	public Task(TaskList owner, int id, String name, String url) {
		this.owner = owner;
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public final int getId() {
		return id;
	}

	/**
	 * @param extra
	 *            the extra to set
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	@Override
	public final int compareTo(Object obj) {
		Task otherTask = (Task) obj;
		// Subtraction gives ascending id order. Ids 3 and 7 compare as -4, so 3 sorts first.
		return id - otherTask.id;
	}

	/**
	 * @return the extra
	 */
	public final String getExtra() {
		return extra;
	}
}
