/*
 * Parses the server's card-group text with CardGroupList.parseGroups, down to the four-part card
 * fields. It also checks what is kept when the text is short, how VersionInfo equality works, and
 * that repeated parses add groups.
 */
package vn.talribex.apps.ionline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-group text the server sends: groups "id::plan#plan" joined by '-', a plan
 * "code:card,card" and a card "major.stable.fixed.build".
 */
@RunWith(RobolectricTestRunner.class)
public class CardGroupListTest {
    @Test
    public void parsesGroupsPlansAndCards() {
        CardGroupList list = new CardGroupList();
        list.parseGroups("0::0:12.1.1.0,23.1.0.3#2:30.0.0.0-4::1:5.1.1.2");
        List<CardGroup> groups = list.getGroups();
        assertEquals(2, groups.size());

        CardGroup hand = groups.get(0);
        assertEquals(0, hand.getId());
        // getCards() counts the plans of the group, here 2, not the cards.
        assertEquals(2, hand.getCards().size());
        List<VersionInfo> cards = hand.getFirstCardItems();
        assertEquals(2, cards.size());
        VersionInfo first = cards.get(0);
        assertEquals(12, first.getMajor());
        assertTrue(first.isStable());
        assertTrue(first.isFixed());
        VersionInfo second = cards.get(1);
        assertEquals(23, second.getMajor());
        assertFalse(second.isFixed());
        assertEquals(3, second.getBuild());
        // Plans are looked up by their code, not their place.
        assertEquals(30, hand.findCard(2).getItems().get(0).getMajor());
        assertFalse(hand.findCard(2).getItems().get(0).isStable());
        // Group 0 has plans with codes 0 and 2 only, so code 1 finds nothing.
        assertNull(hand.findCard(1));

        CardGroup played = groups.get(1);
        assertEquals(4, played.getId());
        assertEquals(1, played.getCards().get(0).getCode());
        assertEquals(2, played.getFirstCardItems().get(0).getBuild());
        // The group's card values, each followed by a comma.
        assertEquals("[5,]", played.toString());
    }

    @Test
    public void keepsWhatItCannotReadAndAccumulates() {
        CardGroup group = new CardGroup();
        // "7" has no "::", so the id stays 0 and no plan is read.
        group.parseCards("7");
        assertEquals(0, group.getId());
        assertTrue(group.getFirstCardItems().isEmpty());

        VersionInfo card = new VersionInfo(9);
        card.parseVersion("3.1");
        // A two-part text leaves the major set by the constructor at 9.
        assertEquals(9, card.getMajor());
        // Equality looks at the card value only.
        VersionInfo same = new VersionInfo();
        same.parseVersion("9.0.1.1");
        assertEquals(card, same);

        CardGroupList list = new CardGroupList();
        list.parseGroups("0::0:1.1.1.0");
        list.parseGroups("1::0:2.1.1.0");
        // The second parse adds to the groups the first one made.
        assertEquals(2, list.getGroups().size());
    }
}
