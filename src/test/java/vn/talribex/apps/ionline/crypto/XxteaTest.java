/*
 * Checks Xxtea's sealed format: a clear four-byte length of the plain text, then the encrypted
 * data padded to 8-byte blocks. It also checks that decrypt refuses a buffer of the wrong shape or
 * one whose length word claims more than its blocks hold.
 */
package vn.talribex.apps.ionline.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XxteaTest {
    private final Xxtea cipher = new Xxtea("0123456789abcdef".getBytes());

    @Test
    public void encryptsBlocksBehindAClearLengthWordAndDecryptsBack() {
        byte[] plain = "<cmd name=\"xy\" />".getBytes();
        byte[] sealed = cipher.encrypt(plain);
        // 17 bytes: the length word, then three 8-byte blocks
        assertEquals(4 + 24, sealed.length);
        assertArrayEquals(new byte[] {0, 0, 0, 17}, java.util.Arrays.copyOf(sealed, 4));
        assertArrayEquals(plain, cipher.decrypt(sealed));
        // A second instance with the same key decrypts too, so nothing from the encrypt call is
        // needed.
        assertArrayEquals(plain, new Xxtea("0123456789abcdef".getBytes()).decrypt(sealed));
    }

    @Test
    public void rejectsABufferThatIsNotALengthWordPlusBlocks() {
        try {
            // Eight bytes are a length word plus only four bytes, which is not a whole block.
            cipher.decrypt(new byte[8]);
            fail();
        } catch (RuntimeException expected) {
        }
        // Three bytes seal to the length word plus one 8-byte block, so a length of 9 overruns it.
        byte[] sealed = cipher.encrypt(new byte[3]);
        sealed[3] = 9; // claims more bytes than the blocks hold
        try {
            cipher.decrypt(sealed);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
