/*
 * Calls DecimalInputFilter.filter the way an EditText does when text is inserted at a cursor.
 * Following the InputFilter contract, null keeps the typed text and an empty result rejects it.
 */
package coordinateconverter

import android.app.Application
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecimalInputFilterTest {
    private val filter = DecimalInputFilter()

    /**
     * Inserts text at position at with no selection; the default position is the end of dest.
     */
    private fun type(text: String, dest: String, at: Int = dest.length): CharSequence? =
        filter.filter(text, 0, text.length, SpannedString(dest), at, at)

    @Test
    fun separatorIsTakenOnceAsDotOrComma() {
        assertNull(type(".", "55"))
        assertEquals("", type(".", "55,1"))
        assertEquals("", type(",", "55.1"))
    }

    @Test
    fun digitsAfterTheSeparatorStopAtSix() {
        assertNull(type("7", "1.12345"))
        assertEquals("", type("7", "1.123456"))
        // the whole part stays editable
        assertNull(type("7", "1.123456", at = 0))
    }
}
