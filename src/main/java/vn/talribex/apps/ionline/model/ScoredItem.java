/*
 * Adds an index to the BaseItem id, name and priority; the constructor sets it once.
 */
package vn.talribex.apps.ionline.model;

public final class ScoredItem extends BaseItem {
    private int index;

    public final int getIndex() {
        return index;
    }

    public ScoredItem(int id, String name, int priority, int index) {
        super(id, name, priority);
        this.index = index;
    }
}
