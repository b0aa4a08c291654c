/*
 * Checks how CardFilter parses the id list and the range list: a missing max becomes
 * Integer.MAX_VALUE, a null id list stays null, and a range with no ':' part ends up with a null
 * name.
 */
package vn.talribex.apps.ionline.handler.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The combos a turn allows (attrs 46 and 45): a list of card ids and a list of "name:min[:max]".
 */
@RunWith(RobolectricTestRunner.class)
public class CardFilterTest {
    @Test
    public void readsIdsAndRanges() {
        // "BO:2" gives no max, and "TU:4:9" gives a min of 4 and a max of 9.
        CardFilter filter = new CardFilter("3,7", "BO:2,TU:4:9");
        assertArrayEquals(new Integer[] {3, 7}, filter.getIds());
        CommandRange[] ranges = filter.getRanges();
        assertEquals(2, ranges.length);
        assertEquals(CardFilter.TYPE_BO, ranges[0].getName());
        assertEquals(2, ranges[0].getMin());
        assertEquals(Integer.MAX_VALUE, ranges[0].getMax());
        assertEquals(CardFilter.TYPE_TU, ranges[1].getName());
        assertEquals(9, ranges[1].getMax());

        // A single id, with no comma, still comes back as a one-element array.
        CardFilter single = new CardFilter("5", "SANH:30:60");
        assertArrayEquals(new Integer[] {5}, single.getIds());
        assertEquals(60, single.getRanges()[0].getMax());

        // With a null id text, getIds() returns null rather than an empty array.
        CardFilter none = new CardFilter(null, "BO");
        assertNull(none.getIds());
        // "BO" without a colon yields a range whose name is null, not TYPE_BO.
        assertNull(none.getRanges()[0].getName());
    }
}
