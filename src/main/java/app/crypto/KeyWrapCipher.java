/*
 * Base class for ciphers that wrap a freshly generated key using the transformation stored in c.
 * wrapKey obtains a Cipher from t_2.r and initializes it in wrap mode, with or without the
 * optional keyParams. It then wraps random bytes whose length and algorithm name come from
 * keyDescriptor. Failures are rethrown as F8.d_2 or F8.e_2, with a message carrying the algorithm
 * name.
 */
package app.crypto;

import U4.t_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import n0.u_2;

public abstract class KeyWrapCipher extends z8.f_2 implements CipherMarker {
    /**
     * Optional; while null, init receives only the key.
     */
    public AlgorithmParameterSpec keyParams;
    /**
     * Created per instance from getClass(), so subclasses log under their own runtime class.
     */
    public final t9.a_2 log = t9.b.e(getClass());
    /**
     * Chooses which of context.a or context.b wrapKey dereferences.
     */
    public boolean useDefaultRandom = true;

    public KeyWrapCipher(String transformation, String identifier) {
        this.c = transformation;
        this.b_3 = identifier;
    }

    public final void wrapKey(Key key, u_2 keyDescriptor, v8.a_2 context) throws F8.e_2 {
        // keyDescriptor.a gives the byte count; the variant B check passes 16, so 16 random bytes
        // are generated.
        byte[] kdata = new byte[keyDescriptor.a];
        // After these bytes are filled, the next statement dereferences context.a or context.b as
        // useDefaultRandom selects, throwing NullPointerException if that field is null.
        new SecureRandom().nextBytes(kdata);
        (this.useDefaultRandom ? context.a : context.b).getClass();
        Cipher cipher = t_2.r(this.c);
        try {
            AlgorithmParameterSpec algorithmParameterSpec = this.keyParams;
            // mode 3 is Cipher.WRAP_MODE
            if (algorithmParameterSpec == null) {
                cipher.init(3, key);
            } else {
                cipher.init(3, key, algorithmParameterSpec);
            }
            // keyDescriptor.b is cast to String as the key algorithm name; a non-String value
            // throws ClassCastException here.
            cipher.wrap(new SecretKeySpec(kdata, (String) keyDescriptor.b));
        } catch (InvalidKeyException e) {
            // InvalidKeyException becomes F8.d_2, while the other two exceptions become F8.e_2.
            throw new F8.d_2("Unable to encrypt (" + cipher.getAlgorithm() + ") the Content Encryption Key: " + e, e);
        } catch (IllegalBlockSizeException | InvalidAlgorithmParameterException e2) {
            GeneralSecurityException error = e2;
            throw new F8.e_2("Unable to encrypt (" + cipher.getAlgorithm() + ") the Content Encryption Key: " + error, error);
        }
    }
}
