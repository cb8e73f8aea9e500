package app.gpx

import androidx.annotation.ColorRes
import ru.obtavia.app.R

/**
 * The colours a track (and its GPX extension) can take; stored by name.
 */
enum class ColorOption(@ColorRes val colorRes: Int) {
    WHITE(R.color.track_color_white),
    RED(R.color.track_color_red),
    ORANGE(R.color.track_color_orange),
    GREEN(R.color.track_color_green),
    BLUE(R.color.track_color_blue);

    companion object {
        /** Throws IllegalArgumentException for a name that is no option. */
        fun fromName(name: String): ColorOption = valueOf(name)
    }
}
