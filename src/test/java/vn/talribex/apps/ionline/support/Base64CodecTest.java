/*
 * Checks Base64Codec in three ways: against fixed padded encodings, by a round trip of every byte
 * value, and by decoding text with characters outside the alphabet, which yields an empty array
 * instead of an exception.
 */
package vn.talribex.apps.ionline.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {
    @Test
    public void encodesWithPaddingAndDecodesBack() {
        assertEquals("TWE=", Base64Codec.encode("Ma".getBytes()));
        assertArrayEquals("Man!".getBytes(), Base64Codec.decode("TWFuIQ=="));
    }

    @Test
    public void roundTripsEveryByteValueAndRejectsForeignCharacters() {
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        String text = Base64Codec.encode(all);
        // 256 bytes make 86 groups of three, the last holding a single byte, so 86 × 4 = 344
        // characters, two of them padding.
        assertEquals(344, text.length());
        assertArrayEquals(all, Base64Codec.decode(text));
        assertEquals(0, Base64Codec.decode("TW{}").length);
    }
}
