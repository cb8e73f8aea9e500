/*
 * Immutable holder of optional flags and a job, compared by value.
 */
package app.autofill

data class ComparableState
    (
    val verified : Boolean? = null,

    val programmaticNavigation : Boolean? = null,

    val job : Any? = null,
)
