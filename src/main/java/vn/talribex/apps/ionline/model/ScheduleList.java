/*
 * Holds entries parsed from a dash-separated string. filterByMajor returns those whose quantity
 * equals a VersionInfo's major number. parseEntries appends to the existing list rather than
 * replacing it.
 */
package vn.talribex.apps.ionline.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import vn.talribex.apps.ionline.support.ParseUtils;

public final class ScheduleList {
    private List<ProductEntry> entries = new ArrayList<>();

    public final List<ProductEntry> getEntries() {
        return entries;
    }

    public final List<ProductEntry> filterByMajor(VersionInfo versionInfo) {
        int major = versionInfo.getMajor();
        List<ProductEntry> result = new ArrayList<>();
        for (ProductEntry it : entries) {
            if (it.quantity == major) {
                result.add(it);
            }
        }
        return result;
    }

    // Entries are separated by "-", each as "label:id,id,...:quantity".
    public final void parseEntries(String value) {
        for (String part : value.split("-")) {
            ProductEntry entry = new ProductEntry();
            if (!TextUtils.isEmpty(part)) {
                try {
                    // productId keeps the whole part. For "gold:7,9:2", label is "gold", quantity
                    // comes from "2" and itemIds come from "7" and "9".
                    entry.productId = part;
                    String[] fields = part.split(":");
                    entry.label = fields[0];
                    // quantity is read before itemIds, so a part with only two fields throws here.
                    // It keeps productId and label but leaves itemIds unset.
                    entry.quantity = ParseUtils.toInt(fields[2]);
                    String[] ids = fields[1].split(",");
                    entry.itemIds = new int[ids.length];
                    int length = ids.length - 1;
                    for (int i = 0; i <= length; i++) {
                        entry.itemIds[i] = ParseUtils.toInt(ids[i]);
                    }
                } catch (Exception e) {
                }
            }
            // Added even for empty or failed parts, so entries gains one item per dash-separated
            // part. An empty input still splits into one empty part and so adds one blank entry.
            entries.add(entry);
        }
    }
}
