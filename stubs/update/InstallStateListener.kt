// Stand-in for the RuStore update SDK's install state listener (the SDK is not served).
package update

import ru.rustore.sdk.appupdate.model.InstallState

interface InstallStateListener {
    fun onInstallStateChanged(state: InstallState)
}
