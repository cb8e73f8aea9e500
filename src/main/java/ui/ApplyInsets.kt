package ui

import android.view.ViewGroup
import androidx.core.view.ViewCompat

/**
 * Pads root by the system bars on every side but the bottom, as ViewGroup.setInsetsListener in
 * ViewExtensions.kt does (that file is not in the build yet).
 */
fun applyInsetsToRoot(root: ViewGroup) = ViewCompat.setOnApplyWindowInsetsListener(
    root, InsetsPaddingListener(consumeLeft = true, consumeTop = true, consumeRight = true, consumeBottom = false)
)
