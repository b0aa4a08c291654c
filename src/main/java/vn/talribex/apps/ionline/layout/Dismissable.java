/*
 * A contract for something that reports whether it is dismissed and can be dismissed.
 */
package vn.talribex.apps.ionline.layout;

public interface Dismissable {
	boolean isDismissed();
	void dismiss2();
}
