/*
 * Describes an AES-GCM cipher without padding under a caller-chosen identifier. keyParams is built
 * from keySize divided by 8, and availability is delegated to a per-instance H4.b. The three
 * nested classes only forward constructor arguments.
 */
package app.crypto;

import n0.u_2;

public class AesGcmCipher extends z8.f_2 implements CipherAlgorithm {
    public final H4.b gcmHelper;
    public final u_2 keyParams;

    public static final class AesGcm128Cipher extends AesGcmCipher {
        public AesGcm128Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesGcm192Cipher extends AesGcmCipher {
        public AesGcm192Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesGcm256Cipher extends AesGcmCipher {
        public AesGcm256Cipher(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public AesGcmCipher(String identifier, int keySize) {
        this.b_3 = identifier;
        this.c = "AES/GCM/NoPadding";
        // Integer division: 128 gives 16 and 256 gives 32, and any remainder of a keySize not
        // divisible by 8 is dropped.
        this.keyParams = new u_2(keySize / 8, 0);
        this.gcmHelper = new H4.b();
    }

    @Override
    public final boolean f() {
        // Hands the inherited field a, the value in keyParams.a and the identifier to gcmHelper.b,
        // whose result is returned as is.
        return this.gcmHelper.b(this.a, this.keyParams.a, this.b_3);
    }
}
