/*
 * Holds one process-wide Xxtea cipher in a lazily created singleton; getCipher returns null until
 * a caller has passed a cipher to setCipher.
 */
package vn.talribex.apps.ionline.crypto;

public final class CipherManager {
    private static CipherManager instance;
    private Xxtea cipher = null;

    public static CipherManager getInstance() {
        if (instance == null) {
            instance = new CipherManager();
        }
        return instance;
    }

    public final void setCipher(Xxtea xxtea) {
        this.cipher = xxtea;
    }

    public final Xxtea getCipher() {
        return this.cipher;
    }
}
