/*
 * Caches the JSON text of values in json. A null json marks the cache as stale and makes toJson
 * rebuild it.
 */
package crypto;

import A0.K_2;

import analytics2.u_2;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public final class JsonPayload {
    public Map<String, Object> values;
    public String json;
    public String encrypted;
    public u_2 provider;

    public final String toJson() {
        if (json == null) {
            Map<String, Object> values = this.values;
            StringWriter writer = new StringWriter();
            String result;
            try {
                K_2.F(writer, values);
                result = writer.toString();
            } catch (IOException e) {
                // The IOException is wrapped in an unchecked exception, so toJson declares none
                // and json stays null.
                throw new RuntimeException(e);
            }
            json = result;
        }

        return json;
    }
}
