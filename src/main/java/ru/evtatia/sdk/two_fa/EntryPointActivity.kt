package ru.evtatia.sdk.two_fa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import ru.evtatia.sdk.guiCompose.theme.Theme
import ru.evtatia.sdk.guiCompose.theme.ThemeMode
import ru.evtatia.sdk.two_fa.di.TwoFaActivityComponent
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * Hosts the two-factor screens for the [Config] it is started with. It finishes with RESULT_OK
 * once the code is confirmed, and with RESULT_CANCELED when the user leaves.
 */
class EntryPointActivity : ComponentActivity() {

    internal lateinit var config: Config
    internal lateinit var resourceMapper: ResourceMapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_CONFIG, Config::class.java))
        resourceMapper = ResourceMapper(this)
        val content = EntryPointContent(this, TwoFaActivityComponent(EvtaTiaTwoFa.serverUrl))
        setContent { Theme(ThemeMode.Default) { content() } }
    }

    companion object {
        const val EXTRA_CONFIG = "ru.evtatia.sdk.two_fa.CONFIG"

        fun createIntent(context: Context, config: Config): Intent =
            Intent(context, EntryPointActivity::class.java).putExtra(EXTRA_CONFIG, config)
    }
}
