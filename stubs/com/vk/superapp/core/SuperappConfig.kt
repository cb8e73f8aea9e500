// Stand-in for the VK SDK's host-app description (the VK SDK is not served).
package com.vk.superapp.core

class SuperappConfig {
    class AppInfo(val appName: String, val appId: String, val appVersion: String)
}
