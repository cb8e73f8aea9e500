/*
 * Renders kit composables in a plain ComponentActivity and inspects them through Compose's
 * semantics tree rather than Android views. Each test sets content and drains the main looper,
 * then digs the compose root out of the content view and flattens its unmerged semantics tree with
 * all(); tagged() then picks the one node carrying a test tag. The first test types into the input
 * through SetText and fires the button's OnClick, expecting the typed value to reach the handler.
 * The second checks that an input in error shows its error text and a hint, and stays editable.
 */
package ru.evtatia.sdk.guiCompose

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.evtatia.sdk.guiCompose.views.buttons.TextButton
import ru.evtatia.sdk.guiCompose.views.form.AnimatedHintContent
import ru.evtatia.sdk.guiCompose.views.form.ConfirmCodeInputViewContent
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarWithDefaults

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitScreenTest {

    /**
     * Walks depth-first in pre-order, so each node comes before its children and the list order
     * follows the tree; with the unmerged root, tags on inner nodes stay on their own nodes.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * single throws when no node or more than one node carries the tag, so each tag a test looks
     * up must be unique on the screen.
     */
    private fun List<SemanticsNode>.tagged(tag: String) =
        single { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    @Test
    fun screenOfKitViewsRendersAndItsButtonReachesTheHandler() {
        // The button's lambda writes this, so it stays null unless the click really reaches
        // onClick.
        var sent: String? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // remember keeps name across recompositions, and onTextChange writes back into it,
            // which is how text set through semantics becomes the value the Send lambda reads.
            var name by remember { mutableStateOf("") }
            Column {
                TopBarWithDefaults(title = "Sign in")
                TextInputView(text = name, onTextChange = { name = it }, hint = "Name")
                TextButton(text = "Send", onClick = { sent = name })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // setContent puts a ComposeView as the first child of the content frame, and that view's
        // first child is the owner implementing RootForTest.
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val root = (content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // A local function re-walks the tree on every call, because typing can recompose and
        // replace nodes that an earlier list would still hold.
        fun nodes() = root.all()

        assertEquals("Sign in", nodes().tagged("TopBar.title").config[SemanticsProperties.Text].single().text)
        assertEquals("Send", nodes().tagged("Button.text").config[SemanticsProperties.Text].single().text)

        // The text field is the only node exposing SetText, so it is found without a tag; invoking
        // the action feeds "Ann" through onTextChange.
        nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ann"))
        // Draining the looper applies the edit and any recomposition before the click is sent.
        shadowOf(Looper.getMainLooper()).idle()
        nodes().tagged("Button.button").config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals("Ann", sent)
    }

    @Test
    fun aFieldInErrorShowsItsErrorTextAndStaysEditable() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // ConfirmCodeInputViewContent returns a composable that the trailing () calls in
                // place; its arguments are positional, and "Code", "Wrong code" and "6 digits" are
                // the texts the assertions look for.
                ConfirmCodeInputViewContent(
                    "", {}, Modifier, "Code", "Wrong code", "6 digits", true, true, {},
                    VisualTransformation.None, KeyboardOptions.Default, KeyboardActions(), true, 1
                )()
                // AnimatedHintContent also returns a function, here given the
                // AnimatedVisibilityScope as this; with visible set to true it composes at once.
                AnimatedVisibility(visible = true) { AnimatedHintContent(true, "6 digits", "Wrong code")(this) }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val nodes = (content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        // Only nodes holding exactly one Text entry count, since singleOrNull gives null for none
        // or several.
        fun texts() = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text }

        assertEquals("Wrong code", nodes.tagged("TextInputView.error").config[SemanticsProperties.Text].single().text)
        // The order and the repeats come from the pre-order walk across both composables, so
        // adding or removing any text node in either one changes this list.
        assertEquals(listOf("Code", "Code", "Wrong code", "Wrong code"), texts())
        // an editable field takes typed text
        assertTrue(nodes.tagged("TextInputView.field").config.contains(SemanticsActions.SetText))
    }
}
