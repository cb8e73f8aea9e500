/*
 * Runs the owner's block against the held scope builder when invoked.
 */
package app.drawing

class ApplyBlockAction(
    private val owner: DrawWithCacheModifier,
    private val scope: DrawScopeBuilder,
) : Function0<Unit> {
    override operator fun invoke() {
        owner.block(scope)
    }
}
