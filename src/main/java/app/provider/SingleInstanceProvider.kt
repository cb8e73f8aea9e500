/*
 * Caches one instance per provider: get builds it lazily under a lock on the provider, and later
 * calls return the stored object.
 */
package app.provider

import definition.BeanDefinition
import resolution.ResolutionContext

class SingleInstanceProvider < T >
    (
    definition : BeanDefinition,
) : MappingEntry < T >(definition)
{
    /**
     * Null until the first get; it is written only inside the synchronized block.
     */
    private var instance : T? = null


    /**
     * Returns the cached object if one is set and otherwise builds through the parent entry;
     * storing the result is left to get.
     */
    override fun create(context : ResolutionContext) : T {
        var instance = instance

        if (instance == null) {
            instance = super.create(context)
        } else {
            if (instance == null) {
                error("Single instance created couldn't return value")
            }
        }

        return instance
    }

    // Creates the instance once under the lock and returns the cached one afterwards
    override fun get(context : ResolutionContext) : T {
        synchronized(this) {
            if (instance == null) {
                instance = create(context)
            }
        }

        return instance ?: error("Single instance created couldn't return value")
    }
}
