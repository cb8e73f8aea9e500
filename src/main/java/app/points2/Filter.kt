/*
 * Bundles folder, text query and date range criteria, each defaulting to null.
 */
package app.points2

import app.map.model.Folder

data class Filter(val folder: Folder? = null, val query: String? = null, val dateFilter: DateFilter? = null)
