// Stand-in for the RuStore update SDK's install state (the SDK is not served).
package ru.rustore.sdk.appupdate.model

class InstallState(val downloaded: Boolean)
