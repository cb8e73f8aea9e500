// Stand-in for the VK SDK's host-app look (the VK SDK is not served): the app's icon and name.
package com.vk.auth.main

import android.graphics.drawable.Drawable

class VkClientUiInfo(val icon: Drawable, val appName: String)
