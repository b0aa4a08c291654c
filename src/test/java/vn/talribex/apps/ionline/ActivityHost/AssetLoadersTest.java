/*
 * Runs the start-up loaders against the app's own assets under Robolectric. It covers the command
 * and attribute name tables, card metadata for twelve games and the 800x480 font glyphs, and
 * checks that each one yields usable data.
 */
package vn.talribex.apps.ionline.ActivityHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.talribex.apps.ionline.font.FontGlyph;
import vn.talribex.apps.ionline.font.FontManager;
import vn.talribex.apps.ionline.registry.AppState;

/** The start-up loaders of ResourceLoadTask on the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class AssetLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nameTablesCardMetadataAndGlyphsLoad() throws Exception {
        ExtTable.getInstance().load(context);
        AttrTable.getInstance().load(context);
        String login = ExtTable.getInstance().nameAt(32);
        assertNotNull(login);
        // Lookup must round-trip: the name at 32 maps back to 32, and an unknown name gives null
        // rather than an index.
        assertEquals(32, (int) ExtTable.getInstance().indexOf(login));
        assertEquals(null, ExtTable.getInstance().indexOf("no such command"));
        assertEquals("name", AttrTable.getInstance().getName(22));
        assertEquals("buttontext", AttrTable.getInstance().getName(203));

        new CardLoader().loadAll(context);
        // The card loader must fill gameCache with entries 0 through 11, each holding at least one
        // item.
        assertEquals(12, AppState.gameCache.size());
        for (int game = 0; game < 12; game++) {
            assertTrue("game " + game, AppState.gameCache.get(game).size() > 0);
        }

        FontManager.getInstance().loadFont(context, "800x480");
        // Glyph types 1 to 6 each need at least one glyph. Type 3 must hold the digit "0" with an
        // image and a positive width.
        for (byte type = 1; type <= 6; type++) {
            assertTrue("font " + type, FontManager.getInstance().getGlyphs(type).size() > 0);
        }
        FontGlyph digit = FontManager.getInstance().getGlyphs((byte) 3).get("0");
        assertNotNull(digit.image);
        assertTrue(digit.width > 0);
    }
}
