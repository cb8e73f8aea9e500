/*
 * Serializable folder record holding visibility and color as int and name.
 */
package app.map.model

import java.io.Serializable

data class Folder(
    val id: Long,
    val title: String,
    val icon: String,
    val visible: Boolean,
    val color: Int,
    val colorName: String,
) : Serializable
