/*
 * Each instance gets a Calendar from Calendar.getInstance() with device defaults; the companion's
 * ru-RU locale and UTC zone are not applied to it.
 */
package app.bootstrap

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class CalendarHolder {
    companion object {
        private val locale: Locale = Locale("ru", "RU")

        private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    }

    private val calendar: Calendar = Calendar.getInstance()
}
