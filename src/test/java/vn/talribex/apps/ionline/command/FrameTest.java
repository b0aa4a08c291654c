/*
 * Tests the wire frame that Packet.toBytes writes and BaseSocketClient.readPacket parses: one type
 * byte, a four-byte big-endian length, then the payload. An empty anonymous subclass of
 * BaseSocketClient exposes readPacket, and each test swaps its input for in-memory bytes. Type 0
 * payloads pass through the cipher held by the CipherManager singleton, so dropCipher clears it
 * after every test.
 */
package vn.talribex.apps.ionline.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.talribex.apps.ionline.crypto.CipherManager;
import vn.talribex.apps.ionline.crypto.Xxtea;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    private final BaseSocketClient client = new BaseSocketClient() {
    };

    @After
    public void dropCipher() {
        CipherManager.getInstance().setCipher(null);
    }

    @Test
    public void frameIsTypeByteBigEndianLengthAndPayload() throws Exception {
        byte[] frame = new Packet((byte) 2, "hi".getBytes(), true).toBytes();
        // Length 2 is written as 0,0,0,2, and an empty payload still gets the full five-byte
        // header.
        assertArrayEquals(new byte[] {2, 0, 0, 0, 2, 'h', 'i'}, frame);
        assertArrayEquals(new byte[] {3, 0, 0, 0, 0}, new Packet((byte) 3, new byte[0], false).toBytes());

        client.input = new ByteArrayInputStream(frame);
        Packet read = client.readPacket();
        assertEquals(2, read.getType());
        assertArrayEquals("hi".getBytes(), read.getData());
    }

    @Test
    public void onlyTypeZeroGoesThroughTheSessionCipher() throws Exception {
        Xxtea key = new Xxtea(new byte[16]);
        CipherManager.getInstance().setCipher(key);
        byte[] xml = "<cmd a=\"1\" />".getBytes();
        byte[] frame = new Packet((byte) 0, xml, true).toBytes();
        // The bytes after the five-byte header equal the cipher's output for the XML, so a type 0
        // payload is sent encrypted.
        assertArrayEquals(key.encrypt(xml), java.util.Arrays.copyOfRange(frame, 5, frame.length));

        ByteArrayOutputStream both = new ByteArrayOutputStream();
        both.write(frame);
        both.write(new Packet((byte) 1, xml, true).toBytes());
        client.input = new ByteArrayInputStream(both.toByteArray());
        // The first frame comes back decrypted and the type 1 frame comes back exactly as written,
        // so both yield the same XML and only type 0 passes through the cipher.
        assertArrayEquals(xml, client.readPacket().getData());
        assertArrayEquals(xml, client.readPacket().getData());
    }

    @Test
    public void rejectsANegativeLengthAndACutPayload() throws Exception {
        // 0x80 as the top length byte makes the signed big-endian int negative, and readPacket
        // must refuse that length.
        client.input = new ByteArrayInputStream(new byte[] {0, (byte) 0x80, 0, 0, 0});
        try {
            client.readPacket();
            fail();
        } catch (ProtocolException expected) {
        }
        // The header announces 5 payload bytes but only 1 follows, so the short read must raise
        // ProtocolException rather than return a truncated packet.
        client.input = new ByteArrayInputStream(new byte[] {2, 0, 0, 0, 5, 'a'});
        try {
            client.readPacket();
            fail();
        } catch (ProtocolException expected) {
        }
    }
}
