package ru.obtavia.app.ui.fragments.tracks

import androidx.navigation.NavOptionsBuilder
import ru.obtavia.app.R

/**
 * Настройка перехода: удаляет из стека всё до [R.id.search] включительно.
 */
internal val NavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(R.id.search, PopUpTo)
}
