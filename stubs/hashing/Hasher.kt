// Stand-in for the RuStore SDK's hasher (the SDK is not served): SHA-256 of the text, in hex.
package hashing

import java.security.MessageDigest

object Hasher {
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
