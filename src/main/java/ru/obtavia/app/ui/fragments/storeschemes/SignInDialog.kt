/*
 * Dialog whose continue button is given a DialogClickListener2 built from this dialog and 4. The
 * button is looked up by id inside the binding's root rather than taken from the binding.
 */
package ru.obtavia.app.ui.fragments.storeschemes

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBindings
import ru.obtavia.app.ui.base.BaseBindingDialog
import com.google.android.material.button.MaterialButton
import app.dialogs.DialogClickListener2
import ru.obtavia.app.R
import ru.obtavia.app.databinding.DialogSignInBinding

class SignInDialog : BaseBindingDialog<DialogSignInBinding>(DialogSignInBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // If the layout lacks this id, the dialog fails here with the id's resource name in
            // the message.
            val btnContinue = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn_continue)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.btn_continue))
                )
            btnContinue.setOnClickListener(
                DialogClickListener2(this@SignInDialog, 4)
            )
        }
    }
}
