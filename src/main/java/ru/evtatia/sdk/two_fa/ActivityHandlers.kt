package ru.evtatia.sdk.two_fa

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowInsetsControllerCompat

/** Back as the system button does it: the nav host pops a screen, or the activity closes. */
internal class ActivityBackHandler(private val activity: ComponentActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressedDispatcher.onBackPressed()
}

/** Leaves the two-factor flow unconfirmed. */
internal class ActivityCloseHandler(private val activity: Activity) : () -> Unit {
    override fun invoke() = activity.finish()
}

/** Dark status-bar icons on a light [color], light ones on a dark one. */
internal class WindowStyleEffect(
    private val windowStyle: WindowInsetsControllerCompat?,
    private val color: Color
) : () -> Unit {
    override fun invoke() {
        windowStyle?.isAppearanceLightStatusBars = color.luminance() > 0.5f
    }
}
