/*
 * Marker interface adding no members to z8.a_2; the GCM key, composite, key-only, key-wrap and
 * always-available classes implement it.
 */
package app.crypto;

public interface CipherMarker extends z8.a_2 {
}
