/*
 * Checks that TaskHelper.create delivers the block's result, or the error it throws, to the
 * listeners given to addListeners, both before and after the task completes. The block runs off
 * the main thread and listeners are posted to the main looper, so each test polls with idleUntil
 * while idling it. Recorder implements both listener interfaces and keeps the last value or error
 * it received.
 */
package app.task

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tasks.OnFailureListener
import tasks.OnSuccessListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskHelperTest {
    private class Recorder<T> : OnFailureListener, OnSuccessListener<T> {
        var value: T? = null
        var error: Throwable? = null

        override fun onFailure(throwable: Throwable) {
            error = throwable
        }

        override fun onSuccess(result: T) {
            value = result
        }
    }

    /** The block runs on a background dispatcher and listeners are posted to the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 500 rounds 10 ms apart. It returns silently on timeout, leaving the assertions to
        // fail.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun valueReachesListenersAddedBeforeAndAfterCompletion() {
        val task = TaskHelper.create { "info" }
        val early = Recorder<String>()
        task.addListeners(early, early)
        idleUntil { early.value != null }

        val late = Recorder<String>()
        // Added after the first listener has the value, so the task must keep its result and
        // deliver it to late listeners.
        task.addListeners(late, late)
        idleUntil { late.value != null }

        assertEquals("info", early.value)
        assertEquals("info", late.value)
        assertNull(early.error)
        assertNull(late.error)
    }

    @Test
    fun errorOfTheBlockReachesOnlyTheFailureListener() {
        // Unit is given explicitly because a block that only throws has type Nothing.
        val task = TaskHelper.create<Unit> { throw IllegalStateException("no store") }
        val recorder = Recorder<Unit>()
        task.addListeners(recorder, recorder)
        idleUntil { recorder.error != null }

        assertTrue(recorder.error is IllegalStateException)
        assertEquals("no store", recorder.error?.message)
        assertNull(recorder.value)
    }
}
