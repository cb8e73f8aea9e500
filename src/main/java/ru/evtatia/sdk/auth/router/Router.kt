/*
 * Moves the auth flow between screens in one container. navigate picks the fragment for a
 * process's step, and open puts the process into the fragment's arguments with bundleOf and
 * replaces the container. processOf reads the process back on the other side. confirm builds the
 * user confirmation screen through its module's provider factory and passes the process in the
 * enrollment form made by ProcessMapper. Only open with back = true adds a back stack entry.
 */
package ru.evtatia.sdk.auth.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.email.enter.EmailEnterFragment
import ru.evtatia.sdk.auth.email.select.EmailSelectFragment
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.loading.AuthLoadingUserConfirmationFragmentArgs
import ru.evtatia.sdk.auth.loading.di.AuthLoadingModule
import ru.evtatia.sdk.auth.loading.di.AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory
import ru.evtatia.sdk.auth.nickname.NicknameFragment
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFoundFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreateFragment
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import ru.evtatia.sdk.auth.utils.ResourceMapper
import javax.inject.Provider

/** Opens the screen of a process's next step in the container, with the process as its arguments. */
class Router(private val fragmentManager: FragmentManager, private val containerId: Int) {

    /**
     * A new fragment is made on each call, with no back stack entry.
     */
    fun navigate(process: Process) = open(screenOf(process.step), process)

    /** Opens [fragment] for the [process]; with [back], the back button (or popBackStack) returns to this screen. */
    fun open(fragment: Fragment, process: Process, back: Boolean = false) {
        // Arguments are set before the fragment is added to the manager, as Fragment requires.
        fragment.arguments = bundleOf(process)
        fragmentManager.beginTransaction().replace(containerId, fragment).apply { if (back) addToBackStack(null) }.commit()
    }

    /** Asks the user to confirm before going on with the [process]: the user confirmation screen. */
    fun confirm(process: Process) {
        val processMapper = ProcessMapper()
        // The providers give the factory this router, a fresh ProcessMapper and a ResourceMapper.
        val fragment = AuthLoadingModule_ProvidesAuthLoadingUserConfirmationFragmentFactory
            .create(AuthLoadingModule(), Provider { this }, Provider { processMapper }, Provider { ResourceMapper() }).get()
        // ProcessMapper keeps only id, step and expireAt as text, so type and accessToken do not
        // reach this screen.
        fragment.arguments = AuthLoadingUserConfirmationFragmentArgs.Builder(processMapper.map(process)).build().toBundle()
        fragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /**
     * The when covers every step and is an expression, so a new Process.Step does not compile
     * until it gets a screen here.
     */
    private fun screenOf(step: Process.Step): Fragment = when (step) {
        Process.Step.LOGIN -> LoginEnterFragment()
        Process.Step.PASSWORD -> PasswordEnterFragment()
        Process.Step.PASSWORD_CREATE -> PasswordCreateFragment()
        Process.Step.EMAIL -> EmailEnterFragment()
        Process.Step.EMAIL_CONFIRM -> EmailConfirmFragment()
        Process.Step.EMAIL_SELECT -> EmailSelectFragment()
        Process.Step.PHONE -> PhoneEnterFragment()
        Process.Step.NICKNAME -> NicknameFragment()
        Process.Step.SUCCESS -> AuthFinishingSuccessFragment()
        Process.Step.FAILURE -> AuthFinishingFailureFragment()
        Process.Step.OAUTH_NOT_FOUND -> OauthNotFoundFragment()
    }

    companion object {
        /**
         * Keys must match processOf. expireAt is stored as its ISO text and may be null, as may
         * accessToken.
         */
        fun bundleOf(process: Process) = Bundle().apply {
            putString("id", process.id)
            putString("type", process.type.name)
            putString("step", process.step.name)
            putString("expireAt", process.expireAt?.toString())
            putString("accessToken", process.accessToken)
        }

        /**
         * id, type and step are required: a missing key throws NullPointerException, and a name
         * not in the enum makes valueOf throw IllegalArgumentException.
         */
        fun processOf(bundle: Bundle) = Process(
            id = bundle.getString("id")!!,
            type = Config.ProcessType.valueOf(bundle.getString("type")!!),
            step = Process.Step.valueOf(bundle.getString("step")!!),
            expireAt = bundle.getString("expireAt")?.let { OffsetDateTime.parse(it) },
            accessToken = bundle.getString("accessToken"),
        )
    }
}
