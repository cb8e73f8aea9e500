/*
 * Routes each onOverridePair callback inherited from AbstractCodecInternals to
 * processOverridePair. The first descriptor becomes the member and the second becomes the
 * overridden one.
 */
package app.types

import app.descriptors.CallableMemberDescriptor

abstract class OverridePairHandler : AbstractCodecInternals() {
    /**
     * Because this method is final, subclasses can react to pairs only through
     * processOverridePair.
     */
    final override fun onOverridePair(
        first: CallableMemberDescriptor,
        second: CallableMemberDescriptor,
    ) {
        processOverridePair(first, second)
    }

    abstract fun processOverridePair(
        member: CallableMemberDescriptor,
        overriddenDescriptor: CallableMemberDescriptor,
    )
}
