/*
 * Encrypts and decrypts byte arrays with a 16-byte key, using 32 rounds per pair of words. encrypt
 * packs the input big-endian behind a word that holds its length, enciphers the later words in
 * pairs and unpacks all of them to bytes. decrypt undoes these steps and uses the length word to
 * drop the zero padding.
 */
package vn.talribex.apps.ionline.crypto;

/**
 * TEA-style block cipher working on pairs of 32-bit words. The first word of
 * an encrypted buffer holds the length of the plain data.
 */
public class Xxtea {
    private static final int DELTA = -1640531527;
    /**
     * Filled once by the constructor and read by both cipher directions.
     */
    private int[] key = new int[4];

    public Xxtea(byte[] keyBytes) {
        if (keyBytes == null) {
            throw new RuntimeException();
        }
        if (keyBytes.length < 16) {
            throw new RuntimeException();
        }
        int pos = 0;
        for (int i = 0; i < 4; ++i) {
            int b0 = keyBytes[pos++] & 255;
            int b1 = keyBytes[pos++] & 255;
            int b2 = keyBytes[pos++] & 255;
            int b3 = keyBytes[pos++] & 255;
            // key words are read little-endian
            this.key[i] = b0 | b1 << 8 | b2 << 16 | b3 << 24;
        }
    }

    // Packs bytes big-endian into words, starting at the given word index.
    private static void copyBytesToInts(byte[] bytes, int[] words, int index) {
        assert (bytes.length / 4 + index <= words.length);
        // Each word is cleared before bytes are OR-ed into it, so a trailing partial word keeps
        // zeros in its low bytes.
        words[index] = 0;
        int shift = 24;
        for (int i = 0; i < bytes.length; ++i) {
            words[index] |= (bytes[i] & 255) << shift;
            if (shift == 0) {
                ++index;
                if (index < words.length) {
                    words[index] = 0;
                }
                shift = 24;
            } else {
                shift -= 8;
            }
        }
    }

    private void decipher(int[] words) {
        assert (words.length % 2 == 1);
        int pos = 1;
        // Word 0 is skipped here and in encrypt, so the length word is kept as plain data.
        while (pos < words.length) {
            int rounds = 32;
            int v0 = words[pos];
            int v1 = words[pos + 1];
            // DELTA * 32
            int sum = -957401312;
            // Undoes the encrypt rounds in reverse order: v1 is undone before v0, and sum steps
            // down from its final value.
            while (rounds-- > 0) {
                v1 -= (((v0 << 4) + this.key[2]) ^ v0) + ((v0 >>> 5) ^ sum) + this.key[3];
                v0 -= (((v1 << 4) + this.key[0]) ^ v1) + ((v1 >>> 5) ^ sum) + this.key[1];
                sum -= DELTA;
            }
            words[pos] = v0;
            words[pos + 1] = v1;
            pos += 2;
        }
    }

    // Unpacks big-endian words into bytes, starting at the given word index.
    private static byte[] copyIntsToBytes(int[] words, int index, int length) {
        assert (length <= 4 * (words.length - index));
        byte[] bytes = new byte[length];
        int byteInWord = 0;
        for (int i = 0; i < length; ++i) {
            // Takes the high byte first; when byteInWord is 1, the word is shifted right by 16 to
            // get the second byte.
            bytes[i] = (byte)(words[index] >> 24 - byteInWord * 8 & 255);
            if (++byteInWord != 4) continue;
            byteInWord = 0;
            ++index;
        }
        return bytes;
    }

    public final byte[] encrypt(byte[] bytes) {
        // For 10 input bytes, padding is 1, wordCount is 4, words holds 5 entries and the result
        // is 20 bytes.
        int padding = bytes.length % 8 == 0 ? 0 : 1;
        int wordCount = (bytes.length / 8 + padding) * 2;
        int[] words = new int[wordCount + 1];
        words[0] = bytes.length;
        Xxtea.copyBytesToInts(bytes, words, 1);
        assert (words.length % 2 == 1);
        int pos = 1;
        while (pos < words.length) {
            int rounds = 32;
            int v0 = words[pos];
            int v1 = words[pos + 1];
            int sum = 0;
            while (rounds-- > 0) {
                sum += DELTA;
                v0 += (((v1 << 4) + this.key[0]) ^ v1) + ((v1 >>> 5) ^ sum) + this.key[1];
                v1 += (((v0 << 4) + this.key[2]) ^ v0) + ((v0 >>> 5) ^ sum) + this.key[3];
            }
            words[pos] = v0;
            words[pos + 1] = v1;
            pos += 2;
        }
        return Xxtea.copyIntsToBytes(words, 0, words.length * 4);
    }

    public final byte[] decrypt(byte[] bytes) {
        // Requires an odd number of whole words: 20 bytes (5 words) pass, while 16 or 18 bytes
        // throw.
        if (bytes == null || bytes.length % 4 != 0 || bytes.length / 4 % 2 != 1) {
            throw new RuntimeException();
        }
        int[] words = new int[bytes.length / 4];
        Xxtea.copyBytesToInts(bytes, words, 0);
        this.decipher(words);
        int length = words[0];
        // The length must fit in the data words, for example at most 16 bytes for 5 words, or the
        // method throws.
        if (length < 0 || length > 4 * (words.length - 1)) {
            throw new RuntimeException();
        }
        return Xxtea.copyIntsToBytes(words, 1, length);
    }
}
