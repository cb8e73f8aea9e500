/*
 * Describes one news item decoded by kotlinx.serialization from JSON with snake_case keys; the
 * image URL may be null.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class News(
    val id: String,
    @SerialName("publication_date")
    val publicationDate: String,
    @SerialName("title")
    val title: String,
    @SerialName("url_image")
    val urlImage: String?
)
