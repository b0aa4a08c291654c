package vn.talribex.apps.ionline.util;

import java.util.LinkedList;

/**
 * A pool of reusable objects: build() hands out a released one, or a new one from create().
 */
public abstract class ObjectPool {
	private final LinkedList<Object> free = new LinkedList<Object>();

	protected abstract Object create();

	public Object build() {
		return free.isEmpty() ? create() : free.removeFirst();
	}

	public void release(Object object) {
		if (object != null && !free.contains(object)) {
			free.add(object);
		}
	}
}
