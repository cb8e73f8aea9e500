/*
 * Receiver context for a declaration descriptor: a_2 gets the receiver type and kind, and a()
 * returns the optional label.
 */
package app.scope

import J7.a_2
import J7.f_2
import J7.g_2
import P7.E_2

class DeclarationReceiverContext(
    val declarationDescriptor: Z6.a_2,
    receiverType: E_2,
    val label: y7.f_2?,
    kind: g_2?
) : a_2(receiverType, kind), f_2 {

    override fun a(): y7.f_2? {
        return label
    }

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
