/*
 * Hosts the phone entry screen: a country button, a phone field and a submit button whose events
 * become PhoneEnter actions. The fragment draws each state and reacts to effects. The first Load
 * takes the first line of the auth_countries array, and the same array feeds the country chooser
 * dialog. Submit sends CheckExpiration with the typed text and the process's expiry; ShowNextStep
 * hands the new process to the router. Both dialogs are kept in fields so they can be torn down
 * with the view.
 */
package ru.evtatia.sdk.auth.phone.enter

import androidx.lifecycle.ViewModelProvider
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterInteractorImpl
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterViewModelFactory

/** The phone entry screen: the country (from the list in auth_countries) and the number. */
class PhoneEnterFragment : AuthFragment<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>() {

    /**
     * These are set in views(); render, onEffect and the click hooks read them, so they are usable
     * only after views() has run.
     */
    private lateinit var country: Button
    private lateinit var phone: EditText
    private lateinit var submit: Button
    /**
     * Non-null while the expiry dialog is up, so repeated Dialog renders open only one dialog.
     */
    private var expiredDialog: AlertDialog? = null
    private var countriesDialog: AlertDialog? = null

    override val title = R.string.auth_phone_enter_title

    override fun factory(): ViewModelProvider.Factory = PhoneEnterViewModelFactory(PhoneEnterInteractorImpl(component.serverTime, component.processes), null)

    override fun views(): List<View> {
        country = button(R.id.auth_secondary, R.string.auth_phone_country) { send(PhoneEnter.Action.SelectCountry) }
        phone = field(R.id.auth_input, R.string.auth_phone_hint) { send(PhoneEnter.Action.PhoneChanged(it)) }
        submit = button(R.id.auth_action, R.string.auth_next) {
            send(PhoneEnter.Action.CheckExpiration(process.id, phone.text.toString(), process.expireAt))
        }
        return listOf(country, phone, submit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load is sent only on a fresh start; outside PreLoad the logic does not act on Load and
        // keeps its state.
        if (savedInstanceState == null) send(PhoneEnter.Action.Load(countries().first()))
    }

    override fun render(state: PhoneEnter.State) {
        // Submit is enabled only in Content, so the button cannot start a second check during
        // Loading or Dialog.
        submit.isEnabled = state is PhoneEnter.State.Content
        when (state) {
            PhoneEnter.State.PreLoad -> Unit
            is PhoneEnter.State.Content -> { country.text = state.selectedCountry.code; phone.show(state.phone) }
            is PhoneEnter.State.Loading -> country.text = state.selectedCountry.code
            is PhoneEnter.State.Dialog -> if (expiredDialog?.isShowing != true) {
                // Dismissing clears the field and then sends CloseDialog, which makes the logic
                // restore Content and emit ResetProcess.
                expiredDialog = AlertDialog.Builder(requireContext())
                    .setMessage(R.string.auth_process_expired)
                    .setOnDismissListener { expiredDialog = null; send(PhoneEnter.Action.CloseDialog) }
                    .show()
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before dismissing, so tearing down the view does not send
        // CloseDialog and reset the process.
        expiredDialog?.setOnDismissListener(null)
        expiredDialog?.dismiss()
        expiredDialog = null
        countriesDialog?.dismiss()
        countriesDialog = null
        super.onDestroyView()
    }

    override fun onEffect(effect: PhoneEnter.Effect) {
        when (effect) {
            is PhoneEnter.Effect.ShowCountries -> {
                val countries = countries()
                // Items read as "countryCode code", and the tapped index picks from the same list,
                // so labels and entries stay in one order.
                countriesDialog = AlertDialog.Builder(requireContext())
                    .setItems(countries.map { "${it.countryCode} ${it.code}" }.toTypedArray()) { _, which ->
                        send(PhoneEnter.Action.CountrySelected(countries[which]))
                    }
                    .show()
            }
            is PhoneEnter.Effect.ShowNextStep -> router.navigate(effect.process)
            is PhoneEnter.Effect.ShowFailure -> showFailure(effect.failure)
            PhoneEnter.Effect.ResetProcess -> finishWith(null)
        }
    }

    private fun countries() = resources.getStringArray(R.array.auth_countries).map {
        // Each array line needs two space-separated parts: "AB +12" gives countryCode "AB" and
        // code "+12". Parts after the second are dropped, and a line with no space throws on the
        // second component.
        val (countryCode, code) = it.split(' ')
        CountryCallingCode(countryCode, code)
    }

    companion object {
        /** Country: opens the calling-code choice. */
        fun b(fragment: PhoneEnterFragment, view: View?) = fragment.send(PhoneEnter.Action.SelectCountry)

        /** Next: checks the process is alive, then sends the phone. */
        fun c(fragment: PhoneEnterFragment, view: View?) = fragment.send(
            PhoneEnter.Action.CheckExpiration(fragment.process.id, fragment.phone.text.toString(), fragment.process.expireAt)
        )

        /** Close: ends the sign-in. */
        fun e(fragment: PhoneEnterFragment, view: View?) = fragment.finishWith(null)
    }
}
