/*
 * Reports key type "RSA" and writes the inherited key f as modulus "n" and exponent "e"; the cast
 * throws ClassCastException when f is not an RSAPublicKey.
 */
package jwk.key;

import java.security.interfaces.RSAPublicKey;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RSA public JWK: kty=RSA, written with n and e.
 */
public final class RsaJwk extends B8.d_2 {

    public RsaJwk(Map<String, Object> instanceParams) throws F8.e_2 { super(instanceParams); }

    @Override public final String b() { return "RSA"; }

    @Override public final void i(LinkedHashMap target) {

        final RSAPublicKey rsaKey = (RSAPublicKey) f;

        B8.d_2.l(target, "n", rsaKey.getModulus());
        B8.d_2.l(target, "e", rsaKey.getPublicExponent());
    }
}
