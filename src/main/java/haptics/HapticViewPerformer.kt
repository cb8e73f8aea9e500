/*
 * Plays the text-handle-move haptic effect on the wrapped view whenever feedback is requested.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

class HapticViewPerformer(val view: View) : HapticFeedback {
    override fun performHapticFeedback() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
