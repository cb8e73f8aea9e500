// Stand-in for the RuStore SDK's signature holder (the SDK is not served): holds no signature.
package signature

class SignatureHolder(val value: String) {
    object Factory {
        fun create(source: Any?): SignatureHolder = SignatureHolder("")
    }
}
