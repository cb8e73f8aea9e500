// Stand-in for the RuStore update SDK's update info (the SDK is not served).
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(val updateAvailable: Boolean)
