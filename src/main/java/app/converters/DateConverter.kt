package app.converters

import java.util.Date

/**
 * Room type converter of the points-db: dates are stored as epoch milliseconds.
 */
class DateConverter {
    companion object {
        @JvmStatic
        fun dateToTimestamp(date: Date): Long = date.time
    }
}
