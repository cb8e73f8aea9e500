/*
 * Drives the two-factor entry screen end to end under Robolectric against a TwoFaServer started
 * fresh for each test, reading the Compose UI through its unmerged semantics tree. Each test
 * creates a process on the server, opens EntryPointActivity for it through open, then types or
 * clicks through the semantics helpers and polls with waitUntil until the screen or the server
 * shows the expected result. The server's library URL is global and is set before any activity
 * opens. Every opened activity is kept so teardown can destroy it before the server stops.
 */
package ru.evtatia.sdk.two_fa

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RobolectricConfig
import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModelFactory
import twofa.TwoFaServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class TwoFaTest {

    /**
     * Recreated in startServer for every test; processes, sent codes and the clock the tests move
     * all live in it.
     */
    private lateinit var server: TwoFaServer
    /**
     * Holds every activity opened through open, so stopServer can drive each one through pause,
     * stop and destroy.
     */
    private val controllers = mutableListOf<ActivityController<EntryPointActivity>>()

    @Before
    fun startServer() {
        server = TwoFaServer().start()
        // The global URL must point at this test's server before any activity or interactor reads
        // it.
        EvtaTiaTwoFa.serverUrl = server.baseUrl
    }

    @After
    fun stopServer() {
        // The activities are torn down while the server still answers, because the server is
        // stopped only afterwards.
        controllers.forEach { it.pause().stop().destroy() }
        // Compose's UI dispatcher outlives the test; a dispatch left queued would be dropped with the
        // looper's queue and leave the dispatcher waiting for it in the next test.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Polls for up to 20 s of wall time. Each round moves the main looper's clock 50 ms and runs
     * what fell due, then checks, then sleeps 10 ms so network threads can progress. It fails with
     * the given description if time runs out.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }

    /**
     * The intent is built with the library's own createIntent from the process id. setup runs the
     * activity up to resumed before it is returned.
     */
    private fun open(processId: String): EntryPointActivity {
        val intent = EntryPointActivity.createIntent(RuntimeEnvironment.getApplication(), Config(processId))
        val controller = Robolectric.buildActivity(EntryPointActivity::class.java, intent).setup()
        controllers += controller
        return controller.get()
    }

    /**
     * Lists the node and its whole subtree in depth-first, parent-before-children order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * The content view's first child is cast to a ViewGroup, and its first child to RootForTest.
     * Each cast throws if the layout differs. The unmerged tree keeps every text node separate.
     */
    private fun EntryPointActivity.nodes(): List<SemanticsNode> {
        val compose = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (compose.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
    }

    /**
     * Yields an empty list for nodes that have no Text property.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Matches substrings, so a prefix such as "We sent a code" finds the full sentence with the
     * phone or address in it.
     */
    private fun EntryPointActivity.shows(text: String) = nodes().any { node -> node.texts().any { text in it } }

    /**
     * Picks the first clickable node, in tree order, whose subtree has a text exactly equal to
     * label. Unlike shows, this is list membership, not substring matching. Throws
     * NoSuchElementException if no such node exists.
     */
    private fun EntryPointActivity.click(label: String) {
        nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { label in it.texts() }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Requires exactly one node with SetText on screen; single throws on zero or several.
     */
    private fun EntryPointActivity.type(code: String) {
        nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
    }

    @Test
    fun entryPointOpensTheFirstSessionWithAScreenAndClosesWhenThereIsNone() {
        // The PUSH_APP type is listed first, but the screen that opens is the SMS one, as the
        // session type check confirms.
        val processId = server.createProcess(listOf("PUSH_APP", "SMS", "PHONE_CALL"), phone = "+7 900 111-22-33")
        val activity = open(processId)
        waitUntil("the SMS screen") { activity.shows("We sent a code to +7 900 111-22-33") }
        assertEquals("SMS", server.sessionType(processId))

        // A process offering only PUSH_APP has no screen, so the activity finishes with
        // RESULT_CANCELED.
        val none = open(server.createProcess(listOf("PUSH_APP")))
        waitUntil("the activity to close") { none.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).resultCode)
    }

    @Test
    fun wrongSmsCodeShowsTheAttemptsLeftAndTheRightOneConfirms() {
        val processId = server.createProcess(listOf("SMS"))
        val activity = open(processId)
        waitUntil("the code to be sent") { server.codeSent(processId) != null && activity.shows("We sent a code") }
        val code = server.codeSent(processId)!!
        // Shifts each digit up by one modulo 10, for example "1239" becomes "2340". Every digit
        // differs, so the code is surely wrong while keeping the same length.
        val wrong = code.map { (it - '0' + 1) % 10 }.joinToString("")

        activity.type(wrong)
        // After one wrong entry the screen reports 2 attempts left.
        waitUntil("the wrong-code error") { activity.shows("Wrong code. Attempts left: 2") }
        assertFalse(server.isConfirmed(processId))

        activity.type(code)
        waitUntil("the activity to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(server.isConfirmed(processId))
    }

    @Test
    fun aNewCodeWithinTheResendDelayIsRefusedKeepingTheCodeAndAfterItANewOneIsSent() {
        val processId = server.createProcess(listOf("SMS"))
        val activity = open(processId)
        waitUntil("the SMS screen") { activity.shows("We sent a code to") }
        val code = server.codeSent(processId)!!

        activity.click("Send a new code")
        waitUntil("the too-early message") { activity.shows("A new code can be asked for a little later") }
        assertTrue(activity.shows("We sent a code to") && !activity.shows("Could not send the code"))
        // assertSame checks identity: the server still holds the same String object, so the
        // refused request generated no code.
        assertSame(code, server.codeSent(processId))

        // Moves the server clock 31 s ahead, past the delay that refused the first request.
        server.passTime(31 * 1000L)
        activity.click("Send a new code")
        // each session's code is a new string, even when its digits happen to repeat
        waitUntil("a new code") { server.codeSent(processId) !== code }
        activity.type(server.codeSent(processId)!!)
        waitUntil("the activity to close") { activity.isFinishing }
        assertTrue(server.isConfirmed(processId))
    }

    @Test
    fun switchingFromSmsToCallKeepsTheProcessAndItsCallCodeConfirmsIt() {
        val processId = server.createProcess(listOf("SMS", "PHONE_CALL"), phone = "+7 900 444-55-66")
        val activity = open(processId)
        waitUntil("the SMS screen") { activity.shows("We sent a code to") }

        activity.click("Get the code another way")
        waitUntil("the call screen") { activity.shows("We are calling +7 900 444-55-66") }
        assertEquals("PHONE_CALL", server.sessionType(processId))

        activity.type(server.codeSent(processId)!!)
        waitUntil("the activity to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(server.isConfirmed(processId))
    }

    @Test
    fun helpOpensForTheSessionTypeAndItsActionGoesBackToTheCode() {
        val activity = open(server.createProcess(listOf("SMS")))
        waitUntil("the SMS screen") { activity.shows("We sent a code to") }

        activity.click("Didn't get the code?")
        waitUntil("the SMS help") { activity.shows("The SMS may take a few minutes") && !activity.shows("We sent a code") }
        activity.click("Got it")
        waitUntil("the SMS screen again") { activity.shows("We sent a code to") && !activity.shows("The SMS may take") }
    }

    @Test
    fun eMailCodeConfirms() {
        val processId = server.createProcess(listOf("EMAIL"), email = "ann@example.org")
        val activity = open(processId)
        waitUntil("the e-mail screen") { activity.shows("We sent a code to ann@example.org") }

        activity.type(server.codeSent(processId)!!)
        waitUntil("the activity to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(server.isConfirmed(processId))
    }

    @Test
    fun anExpiredCodeMakesTheLogicStartANewSession() {
        val processId = server.createProcess(listOf("SMS"))
        // Builds the view model directly, without an activity, so the test can feed actions and
        // read its states flow.
        val viewModel = SmsConfirmViewModelFactory(Config(processId), SmsConfirmInteractor(TwoFaApi(server.baseUrl))).create()
        // Reads the latest value kept in the flow's replay cache, or null before the first
        // emission.
        fun state() = viewModel.states.replayCache.lastOrNull()
        waitUntil("the first session") { state() is SmsConfirm.State.Content }
        val first = (state() as SmsConfirm.State.Content).session
        val expired = server.codeSent(processId)!!

        // Six minutes on the server clock makes the first code expire.
        server.passTime(6 * 60 * 1000L)
        viewModel.handleAction(SmsConfirm.Action.CodeChanged(expired))
        // A new session is recognised by a validUntil later than the first session's.
        waitUntil("a new session") {
            (state() as? SmsConfirm.State.Content)?.session?.validUntil?.isAfter(first.validUntil) == true
        }
        assertFalse(server.isConfirmed(processId))

        viewModel.handleAction(SmsConfirm.Action.CodeChanged(server.codeSent(processId)!!))
        waitUntil("the confirmation") { server.isConfirmed(processId) }
    }
}
