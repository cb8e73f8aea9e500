/*
 * Reformats date strings for the UI, using Russian-locale patterns that are built fresh on each
 * call.
 */
package ui

import logging.AppLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    /**
     * Parses yyyy.MM.dd text and writes it back as day, full month name and year with the " г."
     * suffix. If parsing throws, the error is logged and the input string is returned unchanged.
     */
    fun formatDate(date: String): String {
        val currentDatesFormat = SimpleDateFormat("yyyy.MM.dd", java.util.Locale("ru"))
        val targetDatesFormat = SimpleDateFormat("d MMMM yyyy", java.util.Locale("ru"))
        var targetDateString: String? = null
        try {
            val convertedDate: Date? = currentDatesFormat.parse(date)
            if (convertedDate != null) targetDateString = targetDatesFormat.format(convertedDate)
            targetDateString += " г."
        } catch (e: ParseException) {
            AppLog.error(e)
        }
        return targetDateString ?: date
    }

    /** A date as dd.MM.yyyy (the points list's date filter). */
    fun format(date: Date): String = SimpleDateFormat("dd.MM.yyyy", java.util.Locale("ru")).format(date)
}
