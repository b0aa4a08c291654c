package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import vn.talribex.apps.ionline.base.GameBaseActivity;
import vn.talribex.apps.ionline.model.Task;
import vn.talribex.apps.ionline.support.ResourceCache;

/**
 * A menu item: a bottom-menu slot carrying a Task, or a checkable filter or check box. The slot
 * shows the task's icon when the screen has it, and the task name otherwise.
 */
public class ItemMenu extends TextView {
	private boolean active = false;
	private boolean highlighted = false;
	private boolean checked = false;
	private boolean local = false;
	private CheckListener checkListener;

	public ItemMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final Task getTask() {
		Object tag = getTag();
		return tag instanceof Task ? (Task) tag : null;
	}

	/**
	 * The task name while the item is active, else null.
	 */
	public final String getAction() {
		Task task = getTask();
		return active && task != null ? task.getName() : null;
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		if (tag == null || tag instanceof Task) {
			setText(tag == null ? null : ((Task) tag).getName());
		}
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * An inactive item keeps its place but is not shown.
	 */
	public final void setActive(boolean active) {
		this.active = active;
		setVisibility(active ? View.VISIBLE : View.INVISIBLE);
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		setSelected(highlighted || checked);
	}

	public final void unselect() {
		setHighlighted(false);
	}

	public final void setLocal(boolean local) {
		this.local = local;
	}

	/**
	 * A null key clears the icon. A key the screen has not loaded yet is requested from the
	 * server, and the name stays shown meanwhile.
	 */
	public final void setImageUrl(String key) {
		Bitmap bitmap = null;
		if (key != null && getContext() instanceof GameBaseActivity) {
			bitmap = ((GameBaseActivity) getContext()).getBitmapCache().get(key);
			if (bitmap == null) {
				ResourceCache.getInstance().loadImage(key);
			}
		}
		setCompoundDrawablesWithIntrinsicBounds(null,
				bitmap == null ? null : new BitmapDrawable(getResources(), bitmap), null, null);
	}

	public final void setMenuItemListener(MenuItemListener listener) {
		setOnClickListener(listener);
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
		setSelected(checked || highlighted);
	}

	/**
	 * A click then toggles the check and tells the listener.
	 */
	public final void setCheckListener(CheckListener listener) {
		this.checkListener = listener;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(!checked);
				if (checked) {
					checkListener.onChecked(ItemMenu.this);
				} else {
					checkListener.onUnchecked(ItemMenu.this);
				}
			}
		});
	}
}
