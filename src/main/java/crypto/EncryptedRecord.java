/*
 * Wraps a JsonPayload and caches its encrypted form lazily. putValue drops both cached strings,
 * and encryptedPayload rebuilds them on demand.
 */
package crypto;

import analytics2.u_2;

import java.security.Key;
import java.util.Set;

import z8.c_2;

public abstract class EncryptedRecord {

    public static final v8.a_2 defaultCodec = new v8.a_2();

    public boolean enabled;
    public u_2 provider;
    public String label;
    public c_2 transform;
    public Set<String> names;
    public v8.a_2 encoder;
    public JsonPayload payload;
    public Key key;
    public byte[] keyBytes;

    public final String encryptedPayload() {
        JsonPayload x = payload;
        // Computed only when no cached result exists. The work is done by the payload's own
        // provider, not by this record's provider field.
        if (x.encrypted == null) {
            String json = x.toJson();
            u_2 provider = x.provider;
            provider.getClass();
            byte[] iv = H0.a_2.h(json, "UTF-8");
            x.encrypted = ((u8.a_2) provider.b).d(iv);
        }
        return x.encrypted;
    }

    public final void putValue(String name, String value) {
        JsonPayload x = payload;
        x.values.put(name, value);
        // Both caches are cleared, so the next toJson and encryptedPayload calls reflect the new
        // value instead of stale text.
        x.json = null;
        x.encrypted = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(payload.toJson());

        // The arrow and label are appended only when label is set.
        if (label != null) {
            sb.append("->");
            sb.append(label);
        }

        return sb.toString();
    }
}
