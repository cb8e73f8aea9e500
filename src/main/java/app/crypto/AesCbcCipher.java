/*
 * Describes an AES-CBC cipher with PKCS5 padding under a caller-chosen identifier, keeping key
 * parameters built from keySize and 0. Availability is decided by
 * CipherSupport.isKeyLengthAllowed. The three nested classes only forward their constructor
 * arguments.
 */
package app.crypto;

import n0.u_2;

public class AesCbcCipher extends z8.f_2 implements CipherAlgorithm {
    public final u_2 keyParams;

    public static final class AesCbc128Cipher extends AesCbcCipher {
        public AesCbc128Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesCbc192Cipher extends AesCbcCipher {
        public AesCbc192Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesCbc256Cipher extends AesCbcCipher {
        public AesCbc256Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public AesCbcCipher(String identifier, int keySize) {
        this.b_3 = identifier;
        this.keyParams = new u_2(keySize, 0);
        this.c = "AES/CBC/PKCS5Padding";
    }

    @Override
    public final boolean f() {
        // Passes half of keyParams.a, so a value of 256 is checked as 128, before CipherSupport
        // applies F8.a_2.a and compares against the JCA maximum.
        return CipherSupport.isKeyLengthAllowed(this.keyParams.a / 2, this.c);
    }
}
