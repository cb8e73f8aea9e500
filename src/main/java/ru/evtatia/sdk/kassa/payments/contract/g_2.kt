package ru.evtatia.sdk.kassa.payments.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The contract screen: what is paid for and the payer's last input, before the payment goes on.
 * Its content and a loading view sit in one animator; the actions the payer takes go out through
 * [f]. The payment backend is not part of the app, so nothing here pays.
 */
open class g_2 : Fragment() {

    /** The screen's views, as its binding holds them. */
    class Views(
        /** The phone field. */
        @JvmField val l: EditText,
        /** Switches between the content and [j]. */
        @JvmField val n: ViewAnimator,
        /** The loading view. */
        @JvmField val j: View,
    )

    /** Where the screen's actions go. */
    class Actions {
        private val mutableActions = MutableSharedFlow<a_2>(extraBufferCapacity = 16)
        val actions: SharedFlow<a_2> = mutableActions

        fun e(action: a_2) {
            mutableActions.tryEmit(action)
        }
    }

    private val actions = Actions()
    private var views: Views? = null

    fun f(): Actions = actions

    fun b(): Views = checkNotNull(views) { "the contract's views are read outside its view lifetime" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val phone = EditText(requireContext())
        val loading = ProgressBar(requireContext())
        val animator = ViewAnimator(requireContext()).apply {
            addView(phone)
            addView(loading)
        }
        views = Views(phone, animator, loading)
        return animator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }
}
