/*
 * Inflates the binding in onCreateView, keeps it for the view's lifetime and drops it in
 * onDestroyView. Reading binding outside that span throws IllegalStateException.
 */
package ru.obtavia.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** The dialog form of [BaseBindingFragment]. */
abstract class BaseBindingDialog<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : DialogFragment() {

    private var _binding: B? = null

    val binding: B
        get() = checkNotNull(_binding) { "binding is read outside the dialog's view lifetime" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the dialog does not hold the destroyed view hierarchy.
        _binding = null
    }
}
