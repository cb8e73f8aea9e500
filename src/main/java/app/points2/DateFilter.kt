/*
 * Holds a date range whose two ends both default to the moment of creation.
 */
package app.points2

import java.util.Date

data class DateFilter(val startDate: Date = Date(), val endDate: Date = Date())
