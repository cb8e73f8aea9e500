/*
 * Stores a map point with coordinates, display attributes and folder membership; it can be passed
 * as a map item and Java-serialized.
 */
package ru.obtavia.domain.models

import app.map.model.MapItem
import java.io.Serializable
import java.util.Date

/**
 * Only longitude and latitude must be given; creationDate defaults to the moment of construction.
 */
data class Point(
    val id: Long = 0,
    val longitude: Double,
    val latitude: Double,
    val name: String = "",
    val description: String = "",
    val colorName: String = "",
    val color: Int = 0,
    val icon: String = "",
    val creationDate: Date = Date(),
    val folderId: Long = -1,
    val visible: Boolean = true,
    val imagePath: String? = null
) : Serializable, MapItem
