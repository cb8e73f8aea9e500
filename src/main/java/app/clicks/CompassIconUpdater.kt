/*
 * Used as a callback for rotation-mode changes to set the compass button icon; FIXED_NORTH also
 * resets the camera azimuth to 0 at getCurrentRange(), and a null or unmatched mode changes
 * nothing.
 */
package app.clicks

import app.map.RotationMode

class CompassIconUpdater(
    private val delegate: MapDelegate,
) : (RotationMode?) -> Unit {

    override fun invoke(mode: RotationMode?) {
        when (mode) {
            RotationMode.FIXED_NORTH -> {
                delegate.setCameraPosition(delegate.mapManager.getCurrentRange(), 0f)
                delegate.binding.btnCompass.setIconResource(app.core.R.drawable.ic_wrong_compass)
            }
            RotationMode.FREE -> {
                delegate.binding.btnCompass.setIconResource(app.core.R.drawable.ic_compass_navigation)
            }
            RotationMode.COURSE, RotationMode.COMPASS -> {
                // Counter-rotates the button, so a value of 90 gives a rotation of 270 degrees.
                delegate.binding.btnCompass.rotation =
                    360F - delegate.mapManager.getAnimationFraction()
                delegate.binding.btnCompass.setIconResource(app.core.R.drawable.ic_wrong_compass)
            }
            else -> Unit
        }
    }
}
