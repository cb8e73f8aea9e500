/*
 * Wraps one key cipher and reports exactly its availability. The field c holds lowercase n/a,
 * unlike the N/A of CompositeCipher, so code comparing these strings must match case. Variants A,
 * B and C only forward constructor arguments.
 */
package app.crypto;

public class KeyOnlyCipher extends z8.f_2 implements CipherMarker {
    public final DelegateCipher keyCipher;

    public static final class KeyOnlyCipherA extends KeyOnlyCipher {
        public KeyOnlyCipherA(String identifier, DelegateCipher keyCipher) {
            super(identifier, keyCipher);
        }
    }

    public static final class KeyOnlyCipherB extends KeyOnlyCipher {
        public KeyOnlyCipherB(String identifier, DelegateCipher keyCipher) {
            super(identifier, keyCipher);
        }
    }

    public static final class KeyOnlyCipherC extends KeyOnlyCipher {
        public KeyOnlyCipherC(String identifier, DelegateCipher keyCipher) {
            super(identifier, keyCipher);
        }
    }

    public KeyOnlyCipher(String identifier, DelegateCipher keyCipher) {
        this.b_3 = identifier;
        this.c = "n/a";
        this.keyCipher = keyCipher;
    }

    @Override
    public final boolean f() {
        return this.keyCipher.f();
    }
}
