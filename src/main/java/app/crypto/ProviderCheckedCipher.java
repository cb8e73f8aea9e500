/*
 * Key-wrap ciphers whose availability depends on the provider. By default f is true when t_2.r
 * returns a non-null Cipher for the transformation in c, and false when it returns null or throws
 * F8.e_2. Variant B replaces this with an actual wrap attempt. A and C only forward constructor
 * arguments.
 */
package app.crypto;

import A0.s_2;

import U4.t_2;

import n0.u_2;

public class ProviderCheckedCipher extends KeyWrapCipher {

    public static final class ProviderCheckedCipherA extends ProviderCheckedCipher {
        public ProviderCheckedCipherA(String transformation, String identifier) {
            super(transformation, identifier);
        }
    }

    public static final class ProviderCheckedCipherB extends ProviderCheckedCipher {
        public ProviderCheckedCipherB(String transformation, String identifier) {
            super(transformation, identifier);
        }

        // Available only if wrapping a random 16-byte key actually succeeds.
        @Override
        public final boolean f() {
            try {
                // The wrapping key is the f field of the value from B8.b.a_2.a(), and a fresh
                // v8.a_2 serves as the context.
                B8.b kp = B8.b.a_2.a();
                wrapKey(kp.f, new u_2(16, 0), new v8.a_2());
                return true;
            } catch (F8.e_2 e) {
                // Logs the cause through log.b and reports unavailable instead of throwing; only
                // F8.e_2 is caught here.
                this.log.b(this.b_3 + " is not available due to " + s_2.s(e));
                return false;
            }
        }
    }

    public static final class ProviderCheckedCipherC extends ProviderCheckedCipher {
        public ProviderCheckedCipherC(String transformation, String identifier) {
            super(transformation, identifier);
        }
    }

    public ProviderCheckedCipher(String transformation, String identifier) {
        super(transformation, identifier);
    }

    @Override
    public boolean f() {
        try {
            return t_2.r(this.c) != null;
        } catch (F8.e_2 e) {
            return false;
        }
    }
}
