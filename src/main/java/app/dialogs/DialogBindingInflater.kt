/*
 * Builds the ActionBottomSheetBinding for ActionBottomSheetDialog when its lazy binding is first
 * read, inflating the layout with no parent and looking up each child by id. Every listed child
 * must exist, and a missing one aborts with a NullPointerException naming the resource. Only the
 * button, message text and cancel text end up in the binding.
 */
package app.dialogs

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ru.obtavia.app.databinding.ActionBottomSheetBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class DialogBindingInflater(val owner: ActionBottomSheetDialog) : Function0<ActionBottomSheetBinding> {
    override fun invoke(): ActionBottomSheetBinding {
        val view = owner.layoutInflater.inflate(2131558502, null, false) as ConstraintLayout
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362007) ?: throw npe(view, 2131362007)
        // Looked up only to check that it is present, and the result is discarded.
        ViewBindings.findChildViewById<android.view.View>(view, 2131362248) ?: throw npe(view, 2131362248)
        ViewBindings.findChildViewById<MaterialTextView>(view, 2131362900) ?: throw npe(view, 2131362900)
        val messageText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362901) ?: throw npe(view, 2131362901)
        val cancelText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362970) ?: throw npe(view, 2131362970)
        ViewBindings.findChildViewById<MaterialTextView>(view, 2131362984) ?: throw npe(view, 2131362984)
        return ActionBottomSheetBinding(view, button, messageText, cancelText)
    }

    private fun npe(view: ConstraintLayout, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
