package ru.evtatia.sdk.guiCompose.views.listItems.constructor

/**
 * ListItem style
 */
sealed class ListItemStyle {

    /**
     * ListItem default style
     * @param title title
     */
    data class Default(val title: String) : ListItemStyle()

    /**
     * ListItem large style with a subtitle shown with the title.
     */
    data class Large(val title: String, val subtitle: String) : ListItemStyle()
}
