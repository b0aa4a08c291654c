/*
 * Fills one news row from a server command's parameters, looking up each field by number through
 * the shared attribute table.
 */
package vn.talribex.apps.ionline.model;

import java.util.Map;

import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.support.Base64Codec;
import vn.talribex.apps.ionline.support.ParseUtils;

/**
 * One news row: Base64 title (attribute 30), time (92) and badge (85: 1 new, 2 hot, 0 none).
 */
public final class NewsItem {
    public String title;
    public String time;
    public int badge;

    public final void fromCommand(Command command) {
        Map<String, String> params = command.getParams();
        String value = AttrTable.getInstance().lookup(params, 30);
        // A missing title gives an empty string; the decoded bytes become text in the platform's
        // default charset.
        title = value != null ? new String(Base64Codec.decode(value)) : "";
        time = AttrTable.getInstance().lookup(params, 92);
        // A missing or non-numeric badge falls back to 0, no badge.
        badge = ParseUtils.parseInt(AttrTable.getInstance().lookup(params, 85), 0);
    }
}
