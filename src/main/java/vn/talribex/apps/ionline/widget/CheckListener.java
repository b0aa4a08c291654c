package vn.talribex.apps.ionline.widget;

/**
 * Told when a checkable menu item is checked or unchecked by a click.
 */
public interface CheckListener {
	void onChecked(ItemMenu item);

	void onUnchecked(ItemMenu item);
}
