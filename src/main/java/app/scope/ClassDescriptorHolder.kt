/*
 * Wraps a class descriptor so that equality and hash depend on that descriptor alone; the type
 * getter and toString both read classDescriptor.r().
 */
package app.scope

import J7.g_2
import J7.i_2
import P7.E_2
import Z6.e_2

class ClassDescriptorHolder(classDescriptor: c7.b) : g_2, i_2 {

  override fun equals(other: Any?): Boolean {
    // A null or non-holder other leaves null on the right, and a non-null descriptor never equals
    // null, so the result is false.
    val classDescriptorHolder = other as? ClassDescriptorHolder
    return classDescriptor == classDescriptorHolder?.classDescriptor
  }

  override val type: E_2
    get() = classDescriptor.r()

  override fun hashCode(): Int {
    return classDescriptor.hashCode()
  }

  override fun q(): e_2 {
    return classDescriptor
  }

  val classDescriptor: e_2
  var lastDescriptor: e_2? = null

  init {
    this.classDescriptor = classDescriptor
  }

  @Override
  override fun toString(): String {
    return "" + "Class{${classDescriptor.r()}" + "}"
  }
}
