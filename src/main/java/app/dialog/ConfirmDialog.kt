/*
 * Builds a yes/no confirmation dialog from the confirm_dialog layout. Builder collects the title,
 * message, bold text, yes-button text and action. build then creates the dialog, sets the
 * binding's root as its content and fills the views. The yes button runs the action and then
 * dismisses the dialog, while the no button only dismisses it. Each dialog also registers an
 * observer on the given lifecycle, so it is dismissed when that lifecycle reaches stop.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.typeface.TypefaceSpans
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.obtavia.app.databinding.ConfirmDialogBinding
import ru.obtavia.app.R

class ConfirmDialog(
    context: Context,
    lifecycle: Lifecycle
) : Dialog(context) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Inflated without a parent on first access, which build triggers through setContentView.
     * Views are looked up in the order no, yes, bold text, description, title, and the first one
     * missing ends the chain.
     */
    val binding: ConfirmDialogBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.confirm_dialog,
            null,
            false
        )

        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.btnNo
        val btnNo: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
        if (btnNo != null) {
            missingId = R.id.btnYes
            val btnYes: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
            if (btnYes != null) {
                missingId = R.id.tvBoldText
                val tvBoldText: MaterialTextView? = ViewBindings.findChildViewById(view, missingId)
                if (tvBoldText != null) {
                    missingId = R.id.tvDescription
                    val tvDescription: MaterialTextView? = ViewBindings.findChildViewById(view, missingId)
                    if (tvDescription != null) {
                        missingId = R.id.tvTitle
                        val tvTitle: MaterialTextView? = ViewBindings.findChildViewById(view, missingId)
                        if (tvTitle != null) {
                            return@lazy ConfirmDialogBinding(
                                view as ConstraintLayout,
                                btnNo,
                                btnYes,
                                tvBoldText,
                                tvDescription,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }

        // missingId still holds the id whose lookup failed, so the message names that view; for
        // example, it names tvTitle when only the title is absent.
        val missingName: String = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName"
        )
    }

    init {
        // Ties the dialog to the lifecycle, so a stop event dismisses it.
        lifecycle.addObserver(DismissOnStopObserver(this))
    }

    class Builder(
        val context: Context,
        val lifecycle: Lifecycle
    ) {
        var title: String? = null
        var message: String? = null
        var action: (() -> Unit)? = null
        var boldText: CharSequence? = null
        /** The yes button's text; null keeps the layout's. */
        var positiveText: String? = null

        /**
         * Replaces boldText with the result of TypefaceSpans.getBoldText for the resource and
         * substring, so it overwrites any value set directly.
         */
        fun setBoldText(resId: Int, textToBold: String) {
            this.boldText = TypefaceSpans.getBoldText(context, resId, textToBold)
        }

        fun build(): ConfirmDialog {
            val confirmDialog = ConfirmDialog(context, lifecycle)
            // Reading binding here inflates the layout, so a missing view throws from build before
            // any text is set.
            confirmDialog.setContentView(confirmDialog.binding.root)
            // Null fields become empty strings, so an unset title, message or bold text clears the
            // layout's own text.
            confirmDialog.binding.tvTitle.text = title ?: ""
            confirmDialog.binding.tvDescription.text = message ?: ""
            confirmDialog.binding.tvBoldText.text = boldText ?: ""
            positiveText?.let { confirmDialog.binding.btnYes.text = it }
            // Kind 0 makes TaggedClickListener call the action and then dismiss this dialog. A
            // null action becomes a no-op, so the button still dismisses.
            confirmDialog.binding.btnYes.setOnClickListener(
                TaggedClickListener(
                    0,
                    action ?: fun() {},
                    confirmDialog
                )
            )
            // The no button dismisses without running the action.
            confirmDialog.binding.btnNo.setOnClickListener(
                ClickListener(
                    0,
                    fun() { confirmDialog.dismiss() }
                )
            )
            return confirmDialog
        }
    }

    /**
     * Another entry point that returns a fresh Builder for the given context and lifecycle.
     */
    object BuilderFactory {
        fun create(context: Context, lifecycle: Lifecycle): Builder = Builder(context, lifecycle)
    }
}
