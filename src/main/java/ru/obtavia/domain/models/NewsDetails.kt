package ru.obtavia.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One news item as GET /api/news/{newsId} returns it, with the fields NewsDetailsFragment shows.
 * Keys are snake_case like News; the optional ones decode as null when absent.
 */
@Serializable
data class NewsDetails(
    val id: String,
    val title: String,
    @SerialName("publication_date")
    val date: String,
    val text: String,
    @SerialName("url_image")
    val imageUrl: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val source: String? = null,
    @SerialName("source_url")
    val sourceUrl: String? = null
)
