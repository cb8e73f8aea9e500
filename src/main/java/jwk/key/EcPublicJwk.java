package jwk.key;

import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.LinkedHashMap;
import java.util.Map;

/** EC public JWK: kty=EC, written with crv, x and y. */
public final class EcPublicJwk extends B8.d_2 {

    public String curve; // written as crv; also the key of the curve's parameter spec

    public EcPublicJwk(Map<String, Object> instanceParams) throws F8.e_2 { super(instanceParams); }

    @Override public final String b() { return "EC"; }

    @Override public final void i(LinkedHashMap target) {

        // f must hold an ECPublicKey, or this cast throws ClassCastException.
        final ECPublicKey ecKey = (ECPublicKey) f;

        final ECPoint point    = ecKey.getW();

        // Byte length of one coordinate is the field size rounded up to whole bytes: 256 bits
        // gives 32, 521 bits gives 66.
        final int coordLength = (int) Math.ceil(
                ((ECParameterSpec) E8.c_2.a.get(curve)).getCurve().getField().getFieldSize() / 8.0);

        // Both coordinates are written with the same computed length.
        B8.d_2.m(target, "x", point.getAffineX(), coordLength);
        B8.d_2.m(target, "y", point.getAffineY(), coordLength);
        target.put("crv", curve);
    }
}
