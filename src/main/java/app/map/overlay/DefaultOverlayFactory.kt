/*
 * A no-argument callback whose invocation does nothing and just returns Unit.
 */
package app.map.overlay

internal object DefaultOverlayFactory : Function0<Unit> {
    override fun invoke() = Unit
}
