/*
 * Exercises the SBP bank list screen end to end: a local payments server, SDK components built by
 * kassaComponent and BankListComponent, a view model from their factory, and BankListScreen
 * composed in an activity. openBankList returns the activity and a function that re-reads the
 * semantics tree for bank rows, or for the load-failure text, after polling until one of them
 * shows. The tests cover a failed load followed by a retry, the order of the list and the link
 * opened for a chosen bank, and a saved choice that changes the list the next time it opens.
 */
package ru.evtatia.sdk.kassa.payments

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.PaymentsServer
import ru.evtatia.sdk.kassa.payments.di.component.BankListComponent
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentsModule
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui.BankListScreen
import ru.evtatia.sdk.march.RuntimeViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankListTest {

    private var server = PaymentsServer(port = 0).start()

    @After
    fun stopServer() = server.stop()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The bank list screen for [paymentId], built through the SDK's components; returns its bank rows. */
    private fun openBankList(paymentId: String, host: String = server.baseUrl): Pair<ComponentActivity, () -> List<SemanticsNode>> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val components = BankListComponent(kassaComponent(activity, host), PaymentsModule(), AndroidModule())
        // The factory is bound to paymentId, so the view model it builds loads and links for that
        // one payment.
        val factory = components.interactorProviderFactory.get().viewModelFactory(paymentId)
        // The provider is asked by raw class, so the generic types are asserted by an unchecked
        // cast; a mismatch would only surface when states or actions are used.
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(activity, factory)[RuntimeViewModel::class.java]
            as RuntimeViewModel<BankListState, BankListEvent, BankListAction>
        activity.setContent { BankListScreen(viewModel, onDismiss = activity::finish) }
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val root = (content.getChildAt(0) as RootForTest).semanticsOwner
        // Matches rows tagged BankList.bank and also any node whose texts contain the failed
        // message, so the wait below also ends when loading fails.
        val banks = {
            root.unmergedRootSemanticsNode.all()
                .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "BankList.bank" || failed in it.texts() }
        }
        // Loading runs off the main thread, so the loop alternates draining the looper and
        // sleeping until something matches or 10 seconds pass; on timeout it returns quietly and
        // leaves the failure to the test's assertions.
        val deadline = System.currentTimeMillis() + 10_000
        while (banks().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity to banks
    }

    /**
     * single throws unless the node holds exactly one Text entry.
     */
    private fun SemanticsNode.text() = config[SemanticsProperties.Text].single().text

    /**
     * orEmpty turns nodes without Text into an empty list, so nodes without text never throw here.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private val failed = "Не удалось загрузить список банков"

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheList() {
        // The URL is kept before stopping so that a new server can later take the same port.
        val url = server.baseUrl
        server.stop()
        val (_, rows) = openBankList("pay-4", url)
        // Only the error node matches, and it holds just that one text.
        assertEquals(listOf(failed), rows().flatMap { it.texts() })

        // Restarting on the port taken from url lets the view model, already aimed at that
        // address, reach the new server on retry.
        server = PaymentsServer(port = java.net.URI(url).port).start()
        // Climbs the parents from the error row to the semantics root, so the search below covers
        // the whole screen.
        val root = rows().single().let { generateSequence(it) { node -> node.parent }.last() }
        // Takes the first clickable node in pre-order whose subtree holds the "Повторить" text; an
        // enclosing clickable node would match before an inner one.
        root.all().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { "Повторить" in it.texts() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 10_000
        // Four rows are the count this test expects from the server, the same four banks the next
        // test names for pay-1.
        while (rows().size != 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Asserting after the loop turns a timeout into a test failure.
        assertEquals(4, rows().size)
    }

    @Test
    fun bankListShowsTheServersBanksAndOpensTheChosenBanksLink() {
        val (activity, banks) = openBankList("pay-1")
        assertEquals(
            listOf("Северный банк", "Речной банк", "Озёрный банк", "Волжский кредит"),
            banks().map { it.text() }
        )

        // The second row is tapped, and Robolectric records the started intent instead of
        // launching it, so its data can be read.
        banks()[1].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("rechbank://sbp/pay/pay-1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun openedBankLeadsTheShortListNextTime() {
        val (activity, firstScreen) = openBankList("pay-2")
        // Tapping the third row should make the screen store the choice under "memberIds" in the
        // "sbpBankList" preferences, and since the write may not be immediate it is polled for.
        firstScreen()[2].config[SemanticsActions.OnClick].action!!.invoke()
        val saved = activity.getSharedPreferences("sbpBankList", Context.MODE_PRIVATE)
        val deadline = System.currentTimeMillis() + 10_000
        while (!saved.contains("memberIds") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // A new activity and view model on the same application read those preferences back, so
        // only the bank opened before is listed.
        val (_, secondScreen) = openBankList("pay-3")
        assertEquals(listOf("Озёрный банк"), secondScreen().map { it.text() })
    }
}
