package ru.obtavia.app.ui.fragments.points

import ru.obtavia.app.R

/**
 * The marker icons of points and folders, stored by name (Point.icon, Folder.icon). FOLDER comes
 * last, so options[ordinal] is the option itself.
 */
enum class IconOption(val iconRes: Int) {
    PIN(R.drawable.ic_placemark_red),
    TREE(R.drawable.ic_point_tree),
    EXCLAMATION(R.drawable.ic_point_exclamation),
    SNAG(R.drawable.ic_point_snag),
    BOAT(R.drawable.ic_point_boat),
    FISH(R.drawable.ic_point_fish),
    CAR(R.drawable.ic_point_car),
    QUESTION(R.drawable.ic_point_question),
    REDDOT(R.drawable.ic_point_reddot),
    ROCK(R.drawable.ic_point_rock),
    OBSTRUCTION(R.drawable.ic_point_obstruction),
    FOLDER(R.drawable.ic_folder);

    companion object {
        val options: List<IconOption> = entries - FOLDER

        /** The option of that name; an unknown name gives PIN. */
        fun find(name: String?): IconOption = entries.firstOrNull { it.name == name } ?: PIN

        /** The drawable of the icon stored under that name. */
        fun iconResId(name: String?): Int = find(name).iconRes

        /** The name stored for a drawable; an unknown drawable gives PIN's. */
        fun iconName(iconRes: Int): String = (entries.firstOrNull { it.iconRes == iconRes } ?: PIN).name
    }
}
