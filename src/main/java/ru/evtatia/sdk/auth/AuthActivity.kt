package ru.evtatia.sdk.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import ru.evtatia.sdk.auth.router.Router

/**
 * Hosts the sign-in screens for one process the host app started on the sign-in server. Ends with
 * RESULT_OK and the acquired authorization ([EXTRA_AUTHORIZATION]), or cancelled. An enrollment
 * process first asks the user to confirm; a QR_AUTH process opens the QR sign-in request of that id.
 * A social sign-in page hands its code back to [OAUTH_REDIRECT], which reaches the open screen.
 */
class AuthActivity : AppCompatActivity() {

    val component by lazy {
        AuthComponent(
            Config(
                serverUrl = intent.getStringExtra(EXTRA_SERVER_URL)!!,
                processType = Config.ProcessType.valueOf(intent.getStringExtra(EXTRA_PROCESS_TYPE)!!),
                vkClientSecret = intent.getStringExtra(EXTRA_VK_CLIENT_SECRET),
            )
        )
    }

    val router by lazy { Router(supportFragmentManager, R.id.auth_container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.auth_container })
        if (savedInstanceState == null) {
            val process = Process(
                id = intent.getStringExtra(EXTRA_PROCESS_ID)!!,
                type = component.config.processType,
                step = Process.Step.LOGIN,
                expireAt = intent.getStringExtra(EXTRA_EXPIRE_AT)?.let { OffsetDateTime.parse(it) },
            )
            when (process.type) {
                Config.ProcessType.ENROLLMENT -> router.confirm(process)
                Config.ProcessType.QR_AUTH -> router.open(QrAuthInfoFragment(), process)
                else -> router.navigate(process)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data ?: return
        if (uri.toString().startsWith(OAUTH_REDIRECT)) (supportFragmentManager.findFragmentById(R.id.auth_container) as? OauthRedirect)?.onOauthRedirect(uri)
    }

    /** A social sign-in screen, waiting for the code its provider's page hands back. */
    fun interface OauthRedirect {
        fun onOauthRedirect(uri: Uri)
    }

    /** Ends the sign-in: with the [authorization] it acquired, or cancelled when there is none. */
    fun finishWith(authorization: String?) {
        if (authorization != null) setResult(RESULT_OK, Intent().putExtra(EXTRA_AUTHORIZATION, authorization))
        finish()
    }

    companion object {
        const val EXTRA_SERVER_URL = "serverUrl"
        const val EXTRA_PROCESS_ID = "processId"
        const val EXTRA_PROCESS_TYPE = "processType"
        const val EXTRA_EXPIRE_AT = "expireAt"
        const val EXTRA_VK_CLIENT_SECRET = "vkClientSecret"
        const val EXTRA_AUTHORIZATION = "authorization"

        /** Where the social sign-in pages send the browser back, with `code` (and ESIA's `state`). */
        const val OAUTH_REDIRECT = "evtatia-auth://oauth"

        fun intent(context: Context, config: Config, processId: String, expireAt: OffsetDateTime?): Intent =
            Intent(context, AuthActivity::class.java)
                .putExtra(EXTRA_SERVER_URL, config.serverUrl)
                .putExtra(EXTRA_PROCESS_TYPE, config.processType.name)
                .putExtra(EXTRA_VK_CLIENT_SECRET, config.vkClientSecret)
                .putExtra(EXTRA_PROCESS_ID, processId)
                .putExtra(EXTRA_EXPIRE_AT, expireAt?.toString())
    }
}
