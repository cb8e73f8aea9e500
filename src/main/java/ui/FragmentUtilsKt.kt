package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.text.FragmentNavigation
import crash.CrashReporter
import insets.DecorViewWrapper
import insets.InsetsControllerCompat
import logging.AppLog

/**
 * Does nothing when the fragment has no activity.
 */
fun Fragment.showToast(text: String?) {
    activity?.let {
        Toast.makeText(it, text, Toast.LENGTH_LONG)
            .show()
    }
}

fun Fragment.openUrl(url: String?) {
    try {
        val urlIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url),
            )
        startActivity(urlIntent)
    } catch (e: ActivityNotFoundException) {
        AppLog.error(e)
        CrashReporter.getInstance().recordException(e)
        val noAppText = this.getString(R.string.noAppFound)
        this.showToast(noAppText)
    }
}

fun Fragment.navigateUp() {
    FragmentNavigation.findController(this).navigateUp()
}

fun Fragment.setStatusBarDark() {
    activity?.let {
        val window = it.window
        val windowInsetsCompat = DecorViewWrapper(it.window.decorView)
        // Pick the insets controller implementation for the running API level
        val sdkInt = Build.VERSION.SDK_INT
        val controller: InsetsControllerCompat.Impl
        // API 30 and up use the window's own insets controller, and the window is attached after
        // construction.
        if (sdkInt >= 30) {
            val api30Controller = InsetsControllerCompat.Api30Impl(window.insetsController, windowInsetsCompat)
            controller = api30Controller
            api30Controller.window = window
        } else {
            // API 26–29 and older versions use different fallback implementations.
            controller = if (sdkInt >= 26) {
                InsetsControllerCompat.Api26Impl(window, windowInsetsCompat)
            } else {
                InsetsControllerCompat.LegacyImpl(window, windowInsetsCompat)
            }
        }
        // Passing false requests light status bar icons, suited to a dark status bar.
        controller.setLightStatusBars(false)
    }
}

fun Fragment.setStatusBarLight() {
    activity?.let {
        val window = it.window
        val windowInsetsCompat = DecorViewWrapper(it.window.decorView)
        // Pick the insets controller implementation for the running API level
        val sdkInt = Build.VERSION.SDK_INT
        val controller: InsetsControllerCompat.Impl
        if (sdkInt >= 30) {
            val api30Controller = InsetsControllerCompat.Api30Impl(window.insetsController, windowInsetsCompat)
            controller = api30Controller
            api30Controller.window = window
        } else {
            controller = if (sdkInt >= 26) {
                InsetsControllerCompat.Api26Impl(window, windowInsetsCompat)
            } else {
                InsetsControllerCompat.LegacyImpl(window, windowInsetsCompat)
            }
        }
        // Passing true requests dark status bar icons, suited to a light status bar.
        controller.setLightStatusBars(true)
    }
}

/**
 * Returns null when detached, and this toast is short while Fragment.showToast is long.
 */
fun Fragment.makeToast(message: CharSequence): Toast? = activity?.let { showToast(it, message) }
