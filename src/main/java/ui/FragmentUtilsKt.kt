/*
 * Fragment extension helpers that reach the host activity or the navigation controller to show
 * toasts, open external URLs, navigate up and set the contrast of the status-bar icons. Helpers
 * that read activity do nothing while the fragment is detached.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import app.text.FragmentNavigation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import ru.obtavia.app.R

fun Fragment.showToast(text: String?) {
    activity?.let {
        Toast.makeText(it, text, Toast.LENGTH_LONG)
            .show()
    }
}

fun Fragment.openUrl(url: String?) {
    // If no installed app can handle the VIEW intent, the error is logged locally and to
    // Crashlytics, and the user sees the noAppFound toast instead of a crash.
    try {
        val urlIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url),
            )
        startActivity(urlIntent)
    } catch (e: ActivityNotFoundException) {
        AppLog.error(e)
        FirebaseCrashlytics.getInstance().recordException(e)
        val noAppText = this.getString(R.string.noAppFound)
        this.showToast(noAppText)
    }
}

fun Fragment.navigateUp() {
    FragmentNavigation.findNavController(this).navigateUp()
}

fun Fragment.setStatusBarDark() {
    activity?.let {
        val window = it.window
        // False asks for light status-bar icons, which suit a dark background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }
}

fun Fragment.setStatusBarLight() {
    activity?.let {
        val window = it.window
        // True asks for dark status-bar icons, which suit a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}

/**
 * Uses the package-level showToast with its short duration and returns that Toast. It returns null
 * when no activity is attached, unlike Fragment.showToast, which uses a long duration and returns
 * nothing.
 */
fun Fragment.makeToast(message: CharSequence): Toast? = activity?.let { showToast(it, message) }
