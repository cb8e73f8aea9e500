package app.gpx

import ru.obtavia.app.R

/**
 * The colours a point or track can take, stored by name (Point.colorName). NO (no tint) comes
 * last, so options[ordinal] is the option itself.
 */
enum class ColorOption(val argb: Int) {
    WHITE(0xFFFFFFFF.toInt()),
    RED(0xFFE53935.toInt()),
    ORANGE(0xFFFB8C00.toInt()),
    YELLOW(0xFFFDD835.toInt()),
    GREEN(0xFF43A047.toInt()),
    BLUE(0xFF1E88E5.toInt()),
    PURPLE(0xFF8E24AA.toInt()),
    BLACK(0xFF000000.toInt()),
    NO(0x00000000);

    /** The colour resource of this option (a track row's swatch). */
    val colorRes: Int
        get() = when (this) {
            WHITE -> R.color.track_color_white
            RED -> R.color.track_color_red
            ORANGE -> R.color.track_color_orange
            YELLOW -> R.color.track_color_yellow
            GREEN -> R.color.track_color_green
            BLUE -> R.color.track_color_blue
            PURPLE -> R.color.track_color_purple
            BLACK -> R.color.track_color_black
            NO -> R.color.track_color_default
        }

    companion object {
        val options: List<ColorOption> = entries - NO

        /** The option of that name; an unknown name gives NO. */
        fun find(name: String?): ColorOption = entries.firstOrNull { it.name == name } ?: NO

        fun create(name: String?): ColorOption = find(name)

        /** Unlike find, an unknown name throws IllegalArgumentException (the track list falls back itself). */
        fun fromName(name: String): ColorOption = valueOf(name)
    }
}
