/*
 * Zero-argument callback that empties the adapter's schemes collection when invoked.
 */
package app.obroro

class ClearSchemesAction(
    private val owner: SchemeListAdapter,
) : () -> Unit {
    override fun invoke() { owner.schemes.clear() }
}
