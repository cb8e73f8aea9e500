/*
 * Reports key type "oct" for a key held as raw bytes, and writes keyBytes under "k" when
 * INCLUDE_SYMMETRIC compares at or above PUBLIC_ONLY.
 */
package jwk.key;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Symmetric "oct" JWK — representation of a shared byte-based key.
 */
public final class OctJwk extends B8.b {

    public byte[] keyBytes;

    public OctJwk(Map<String, Object> instanceParams) { super(instanceParams); }

    @Override public final String b() { return "oct"; }

    @Override public final void a(LinkedHashMap target) {

        if (B8.b.b_2.INCLUDE_SYMMETRIC.compareTo(B8.b.b_2.PUBLIC_ONLY) >= 0) {
            target.put("k", new u8.a_2(-1, null, true).d(keyBytes));
        }
    }
}
