package ru.obtavia.app.ui.fragments.tracks

import androidx.navigation.PopUpToBuilder

/**
 * Настройка всплывания: целевой экран тоже удаляется из стека.
 */
internal val PopUpTo: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
