/*
 * Routes clicks by the integer kind, with each branch casting target to the type it expects. Kind
 * 0 clears the map's target point, kind 1 opens the map at a point's coordinates, and kind 2 asks
 * for confirmation while showing the signed-in login. Kinds 3 to 7 forward the target and view to
 * auth screens. Any other kind calls target as a function. A kind paired with a target of the
 * wrong type throws ClassCastException when clicked.
 */
package app.clicks

import android.os.Bundle
import android.view.View
import app.dialog.ConfirmDialog
import app.map.model.AuthState
import app.map.model.Coordinates
import app.settings.LoadSettingsAction
import app.settings.SettingsFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.text.FragmentNavigation
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.evtatia.sdk.auth.confirmationHelp.ConfirmationHelpFragment
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import ru.evtatia.sdk.auth.phone.select.PhoneSelectFragment
import ru.evtatia.sdk.auth.yandexAcquire.registration.YandexAcquireRegistrationFragment

class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Passes null as the target point to the map's view model.
            0 -> with(target as MapDelegate) { viewModel.setTargetPoint(null) }
            1 -> {
                val fragment = target as PointFragment
                // If the form has no value or no position, the map still opens, at latitude 0.0
                // and longitude 0.0.
                val coordinates =
                    fragment.viewModel.formState.value?.position
                        ?: Coordinates(0.0, 0.0)
                val navController = FragmentNavigation.findNavController(fragment)
                // The Bundle takes Floats, so the Double coordinates are narrowed to about seven
                // significant digits. For example, 55.755826 can come back as 55.755825.
                val latitude = coordinates.latitude.toFloat()
                val longitude = coordinates.longitude.toFloat()
                // Navigate only when the current destination offers this action
                val current = navController.currentDestination
                if (current != null) {
                    val action = current.getAction(R.id.mapFragment)
                    if (action != null) {
                        // The id checked above is the same id passed here, so navigation runs only
                        // when that action exists.
                        navController.navigate(
                            R.id.mapFragment,
                            Bundle().apply {
                                putFloat("latitude", latitude)
                                putFloat("longitude", longitude)
                            },
                            null
                        )
                    }
                }
            }
            2 -> {
                val fragment = target as SettingsFragment
                // A status that is neither null nor SignedIn fails the cast, and the exception is
                // recorded with the login set to empty. A null status gives an empty login without
                // any exception, because the cast is to a nullable type.
                val userAccount = (try {
                    (fragment.viewModel.accountSignStatusLiveData.value as AuthState.SignedIn?)?.login ?: ""
                } catch (ex: ClassCastException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    ""
                })
                val builder = ConfirmDialog.BuilderFactory.create(fragment.requireContext(), fragment.lifecycle)
                builder.title = fragment.getString(R.string.settings_fragment)
                // The login appears in bold next to the email label and can be an empty string.
                builder.setBoldText(R.string.email, userAccount)
                builder.message = fragment.getString(R.string.membership)
                // Confirming the dialog runs LoadSettingsAction with this fragment.
                builder.action = LoadSettingsAction(fragment)
                builder.build().show()
            }
            3 -> ConfirmationHelpFragment.b((target as ConfirmationHelpFragment), view)
            4 -> AuthFinishingFailureFragment.c((target as AuthFinishingFailureFragment), view)
            5 -> OauthNotFoundFragment.c((target as OauthNotFoundFragment), view)
            6 -> PhoneSelectFragment.b((target as PhoneSelectFragment), view)
            7 -> YandexAcquireRegistrationFragment.c((target as YandexAcquireRegistrationFragment), view)
            else -> (target as () -> Unit).invoke()
        }
    }
}
