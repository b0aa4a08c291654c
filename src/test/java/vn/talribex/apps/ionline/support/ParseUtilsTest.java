/*
 * Pins the behaviour of ParseUtils in four areas: number parsing with fallbacks, dot-separated
 * tokens and server-list splitting, {n} pattern formatting, and money formatting with dot
 * grouping, optional unit and K/M short forms. It also covers the star and room-level lookups,
 * which resolve to app resources and strings.
 */
package vn.talribex.apps.ionline.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ivegas.taltenor2015.vegasok1.bai1202.R;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilsTest {
    @Test
    public void numberParsersFallBackOnNullOrGarbage() {
        assertEquals(12, ParseUtils.parseInt(" 12 "));
        assertEquals(0, ParseUtils.parseInt(null));
        // The second argument is the fallback returned when the text does not parse; the
        // one-argument form falls back to 0, as null shows.
        assertEquals(-1, ParseUtils.parseInt("x1", -1));
        assertEquals(-1, ParseUtils.parseStatus(null));
        // 5000000000 exceeds the int range, so this checks that parseLong keeps the full value.
        assertEquals(5000000000L, ParseUtils.parseLong("5000000000"));
        assertEquals(0L, ParseUtils.toLong(""));
        assertArrayEquals(new Integer[] {3, 14}, ParseUtils.toIntegerArray("3, 14".split(",")));
        assertEquals(7, ParseUtils.getToken("7.1.0.2", 0));
        assertEquals(2, ParseUtils.getToken("7.1.0.2", 3));
    }

    @Test
    public void splitsTheServerListAndFormatsPatterns() {
        assertArrayEquals(new String[] {"10.0.0.1:80", "h:90"}, ParseUtils.split("10.0.0.1:80, h:90"));
        // A blank list yields null, not an empty array, so callers must check for null.
        assertNull(ParseUtils.split(" "));
        assertEquals("<cmd name=\"a\" bet=\"500\" />",
                ParseUtils.format("<cmd name=\"{0}\" bet=\"{1}\" />", new String[] {"a", "500"}));
        assertEquals("1-2-3", ParseUtils.format("{0}-{1}-{2}", 1, 2, 3));
    }

    @Test
    public void formatsMoneyInFullOrShort() {
        assertEquals("1.234.567", ParseUtils.formatMoney(1234567L));
        assertEquals("1.234 Gold", ParseUtils.formatWithUnit(ParseUtils.formatMoney("1234"), "Gold"));
        assertEquals("1.234", ParseUtils.formatMoney(1234L, false, "Gold"));
        assertEquals("999 Gold", ParseUtils.formatAmount(999L, "Gold"));
        // With the flag false the short form drops the unit, so 1500 becomes 1.5K; with it true,
        // 2000000 becomes 2M Gold.
        assertEquals("1.5K", ParseUtils.formatAmount(1500L, false, "Gold"));
        assertEquals("2M Gold", ParseUtils.formatAmount(2000000L, true, "Gold"));
    }

    @Test
    public void starsComeInTiersOfFive() {
        assertEquals(0, ParseUtils.getStarLevel(0));
        assertEquals(R.drawable.small_star_0, ParseUtils.getStarDrawable(0));
        assertEquals(5, ParseUtils.getStarLevel(5));
        // Levels run in tiers of five: 5 stays 5, while 6 restarts at 1 and maps to small_star_2.
        // A far larger value such as 99 still maps to small_star_3.
        assertEquals(1, ParseUtils.getStarLevel(6));
        assertEquals(R.drawable.small_star_2, ParseUtils.getStarDrawable(6));
        assertEquals(R.drawable.small_star_3, ParseUtils.getStarDrawable(99));
        assertEquals(-1, ParseUtils.getVipIcon(4));
        // Room level 2 is named by the listroom_viptab string, resolved through the given context.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.listroom_viptab),
                ParseUtils.getRoomLevelName(2, RuntimeEnvironment.getApplication()));
    }
}
