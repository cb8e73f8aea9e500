/*
 * Checks whether the JCA policy allows a key length for a transformation, returning false and
 * logging the reason when it does not.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

public final class CipherSupport {
    public static final t9.a_2 log;

    static {
        t9.a_2 logger = t9.b.e(CipherSupport.class);
        log = logger;
    }

    public static final boolean isKeyLengthAllowed(int keyLength, String algorithm) {
        boolean supported = false;
        try {
            int maxKeyLength = Cipher.getMaxAllowedKeyLength(algorithm);
            // F8.a_2.a of the requested length must not exceed the maximum; with an unlimited
            // policy the JCA returns Integer.MAX_VALUE, so every length passes.
            if (F8.a_2.a(keyLength) <= maxKeyLength) {
                supported = true;
            } else {
                log.f("max allowed key length for {} is {}", algorithm, Integer.valueOf(maxKeyLength));
            }
        } catch (NoSuchAlgorithmException e) {
            // An unknown transformation also yields false instead of propagating the exception.
            log.f("Unknown/unsupported algorithm, {} {}", algorithm, e);
        }
        return supported;
    }
}
