/*
 * Pairs a content cipher with a KeyCipherHelper created per instance, and reports itself available
 * only when both parts are available. The field c holds the string N/A instead of a
 * transformation. Variants A, B and C only forward identifier and content cipher.
 */
package app.crypto;

public class CompositeCipher extends z8.f_2 implements CipherMarker {
    public final DelegateCipher contentCipher;
    public final KeyCipherHelper keyCipherHelper;

    public static final class CompositeCipherA extends CompositeCipher {
        public CompositeCipherA(String identifier, DelegateCipher contentCipher) {
            super(identifier, contentCipher);
        }
    }

    public static final class CompositeCipherB extends CompositeCipher {
        public CompositeCipherB(String identifier, DelegateCipher contentCipher) {
            super(identifier, contentCipher);
        }
    }

    public static final class CompositeCipherC extends CompositeCipher {
        public CompositeCipherC(String identifier, DelegateCipher contentCipher) {
            super(identifier, contentCipher);
        }
    }

    public CompositeCipher(String identifier, DelegateCipher contentCipher) {
        this.b_3 = identifier;
        this.c = "N/A";
        this.contentCipher = contentCipher;
        this.keyCipherHelper = new KeyCipherHelper();
    }

    @Override
    public final boolean f() {
        // && short-circuits: when keyCipherHelper.f() is false, contentCipher.f() is never called,
        // so any checking or logging inside it is skipped.
        return this.keyCipherHelper.f() && this.contentCipher.f();
    }
}
