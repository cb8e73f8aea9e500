/*
 * Base of the sign-in screens built on a RuntimeViewModel. onCreateView stacks a title, the
 * subclass's views() and a message line in one column. onViewCreated then starts two collectors
 * that feed each state to render and each effect to onEffect while the view lives. Subclasses
 * create their views and lateinit fields inside views(), so they exist before any state arrives.
 * show writes state text into a field, and the showing flag keeps that text from echoing back as
 * typing.
 */
package ru.evtatia.sdk.auth.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.AuthActivity
import ru.evtatia.sdk.auth.AuthComponent
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.router.Router
import ru.evtatia.sdk.march.RuntimeViewModel

/**
 * A sign-in screen over one feature's [RuntimeViewModel]: it shows each state ([render]), handles
 * each effect ([onEffect]) and sends the user's actions with [send]. The process it belongs to
 * comes in its arguments. The screen is a column: a title, the feature's views and a message line.
 */
abstract class AuthFragment<S, A, E> : Fragment() {

    /**
     * Read lazily, so the arguments must be set before first use; requireArguments throws if there
     * are none.
     */
    protected val process: Process by lazy { Router.processOf(requireArguments()) }
    protected val component: AuthComponent get() = host.component
    protected val router: Router get() = host.router
    /**
     * The screen must be hosted by AuthActivity, or the cast fails; requireActivity throws once
     * the fragment is detached.
     */
    private val host get() = requireActivity() as AuthActivity

    @Suppress("UNCHECKED_CAST")
    val viewModel: RuntimeViewModel<S, A, E> by lazy {
        // The provider is scoped to this fragment and keyed by the class, so factory() runs only
        // when no view model is stored yet.
        ViewModelProvider(this, factory())[RuntimeViewModel::class.java] as RuntimeViewModel<S, A, E>
    }

    /** Shows failures and other one-line news. */
    lateinit var message: TextView
        private set

    protected abstract val title: Int
    protected abstract fun factory(): ViewModelProvider.Factory
    protected abstract fun views(): List<View>
    protected abstract fun render(state: S)
    protected abstract fun onEffect(effect: E)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        message = TextView(requireContext())
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = R.id.auth_title; setText(title) })
            views().forEach { addView(it) }
            addView(message.apply { id = R.id.auth_message })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two coroutines, so a slow effect doesn't hold back states. Both stop with the view
        // lifecycle, so render never touches destroyed views.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.states.collect { render(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effects.collect { onEffect(it) } }
    }

    fun send(action: A) = viewModel.handleAction(action)

    protected fun showFailure(failure: Failure) {
        // A failure with no message fills the template with an empty text.
        message.text = getString(R.string.auth_failure, failure.message.orEmpty())
    }

    protected fun finishWith(authorization: String?) = host.finishWith(authorization)

    protected fun field(id: Int, hint: Int, onChange: (String) -> Unit) = EditText(requireContext()).apply {
        this.id = id
        setHint(hint)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Skipped while show() writes a state into the field, so a rendered value isn't
                // sent back as a new action.
                if (!showing) onChange(s.toString())
            }
        })
    }

    protected fun button(id: Int, text: Int, onClick: (View) -> Unit) = Button(requireContext()).apply {
        this.id = id
        setText(text)
        setOnClickListener(onClick)
    }

    /** Sets a field's text from a state without sending it back as typing. */
    protected fun EditText.show(value: String) {
        // Writing only on change keeps the text and its cursor untouched when the same value is
        // rendered again.
        if (text.toString() != value) {
            showing = true
            setText(value)
            showing = false
        }
    }

    private var showing = false
}
