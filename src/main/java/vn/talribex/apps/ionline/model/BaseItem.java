/*
 * Adds a priority number to the id and name held by BaseItem2; PlayableItem.matchesQuality
 * compares against it.
 */
package vn.talribex.apps.ionline.model;

public class BaseItem extends BaseItem2 {
    protected int priority;

    public final int getPriority() {
        return priority;
    }

    public BaseItem(int id, String name, int priority) {
        super(id, name);
        this.priority = priority;
    }

    public BaseItem() {

    }
}
