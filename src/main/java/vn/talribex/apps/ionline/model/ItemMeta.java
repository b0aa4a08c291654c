/*
 * Plain holder of a name, count, index, path and url. Path and url can be set but have no getter,
 * so only name, count and index can be read back.
 */
package vn.talribex.apps.ionline.model;

public final class ItemMeta {
    private String name;
    private int count;
    private String path;
    private String url;
    private int index;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
