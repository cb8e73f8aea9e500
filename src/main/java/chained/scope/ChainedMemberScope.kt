/*
 * Narrows the lookups of a combined MemberScope so that, among callables from the combined scopes
 * that override each other, only the most specific ones are returned. Functions, properties and
 * the list of contributed descriptors all pass through
 * OverridingUtil.selectMostSpecificInEachOverridableGroup, with an identity selector handing each
 * descriptor over as it is. The Factory builds the scope from the member scopes of the given
 * types, skipping empty ones, and wraps the result only when two or more scopes remain.
 */
package chained.scope

import app.types.OverridingUtil
import lookup.LookupLocation
import typesystem.KotlinType
import scopes.ScopeUtils
import names.Name
import descriptors.CallableMemberDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor

class ChainedMemberScope(
        private val scope: MemberScope
) : ChainedMemberScopeBase() {
    /**
     * Supplies the wrapped scope that the base class delegates to.
     */
    override fun getScope() = scope

    override fun getFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> = OverridingUtil.selectMostSpecificInEachOverridableGroup(super.getFunctions(name, location), FunctionSelector)

    override fun getProperties(name: Name, location: LookupLocation): Collection<PropertyDescriptor> = OverridingUtil.selectMostSpecificInEachOverridableGroup(super.getProperties(name, location), PropertySelector)

    override fun getContributedDescriptors(
            kindFilter: DescriptorKindFilter,
            nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        // Non-callable descriptors pass through unchanged, while callables are narrowed to the
        // most specific ones; in the result, the non-callables come first.
        val originalDescriptors = super.getContributedDescriptors(kindFilter, nameFilter)

        val callableMemberDescriptors =
                originalDescriptors.filterIsInstance<CallableMemberDescriptor>()

        return originalDescriptors.filterNot {
            it is CallableMemberDescriptor
        } + OverridingUtil.selectMostSpecificInEachOverridableGroup(
                callableMemberDescriptors,
                MostSpecificSelector
        )
    }

    /**
     * Identity selector, so each group is compared on the descriptors themselves.
     */
    private object MostSpecificSelector : (CallableMemberDescriptor) -> CallableMemberDescriptor {
        override fun invoke(descriptor: CallableMemberDescriptor) = descriptor
    }

    companion object Factory {
        @JvmStatic
        fun create(message: String, types: Collection<KotlinType>): MemberScope {
            val scopes =
                    ScopeUtils.listOfNonEmptyScopes(types.map { it.memberScope })

            val scope = when (scopes.size) {
                0 -> MemberScope.Empty
                1 -> scopes[0]
                else -> ChainedScope(
                        message,
                        scopes.toTypedArray()
                )
            }

            // Only wrap when more than one scope was combined
            return if (scopes.size <= 1) scope else ChainedMemberScope(scope)
        }
    }
}
