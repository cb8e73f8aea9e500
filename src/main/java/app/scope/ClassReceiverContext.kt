/*
 * Receiver context for a class descriptor: a_2 gets the receiver type and null, and a() returns
 * the label.
 */
package app.scope

import J7.a_2
import J7.f_2
import P7.E_2
import Z6.e_2

class ClassReceiverContext(
  val classDescriptor: e_2,
  receiverType: E_2,
  val label: y7.f_2?,
) : a_2(
  receiverType, null
), f_2 {

  override fun a(): y7.f_2? {
    return label
  }

  @Override
  override fun toString(): String {
    return type.toString() + ": " + "Ctx { $classDescriptor }"
  }
}
