/*
 * Marker interface adding no members to z8.a_2; AesCbcCipher and AesGcmCipher implement it.
 */
package app.crypto;

public interface CipherAlgorithm extends z8.a_2 {
}
