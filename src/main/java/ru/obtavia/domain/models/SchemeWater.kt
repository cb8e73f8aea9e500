/*
 * Serializable id and name pair whose JSON keys match the property names.
 */
package ru.obtavia.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class SchemeWater(val id: String, val name: String)
