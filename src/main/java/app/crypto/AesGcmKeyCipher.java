/*
 * Uses the same GCM transformation and per-instance H4.b availability check as AesGcmCipher. It
 * differs in keeping keySize as a plain int instead of dividing it by 8, and in implementing
 * CipherMarker. The nested classes only forward arguments.
 */
package app.crypto;

public class AesGcmKeyCipher extends z8.f_2 implements CipherMarker {
    public final H4.b gcmHelper;
    public final int keySize;

    public static final class AesGcmKeyCipher128 extends AesGcmKeyCipher {
        public AesGcmKeyCipher128(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesGcmKeyCipher192 extends AesGcmKeyCipher {
        public AesGcmKeyCipher192(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public static final class AesGcmKeyCipher256 extends AesGcmKeyCipher {
        public AesGcmKeyCipher256(String identifier, int keySize) {
            super(identifier, keySize);
        }
    }

    public AesGcmKeyCipher(String identifier, int keySize) {
        this.b_3 = identifier;
        this.c = "AES/GCM/NoPadding";
        this.keySize = keySize;
        this.gcmHelper = new H4.b();
    }

    @Override
    public final boolean f() {
        // keySize reaches gcmHelper.b unchanged, so 128 is passed as 128, whereas AesGcmCipher
        // builds its u_2 from 16.
        return this.gcmHelper.b(this.a, this.keySize, this.b_3);
    }
}
