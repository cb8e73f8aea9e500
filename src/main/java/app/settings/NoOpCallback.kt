/*
 * A callback that does nothing, passed where a success result needs no handling.
 */
package app.settings

internal object NoOpCallback : () -> Unit {

    override fun invoke() = Unit

}
