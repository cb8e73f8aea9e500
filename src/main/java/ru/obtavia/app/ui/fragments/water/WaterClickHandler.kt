/*
 * Opens the schemes-loading destination for a clicked water body with its id and name, passing
 * null where WaterFragment passes movementToWaterId.
 */
package ru.obtavia.app.ui.fragments.water

import androidx.navigation.fragment.findNavController
import ru.obtavia.domain.models.Water
import app.navigation.navigateSafe
import water.LoadSchemesDirections

/**
 * Обработчик перехода к водоему.
 * Переходит к экрану выбранного водоема
 */
internal class WaterClickHandler(private val fragment: WaterFragment) : (Water) -> Unit {

    override fun invoke(item: Water) {
        fragment.findNavController().navigateSafe(LoadSchemesDirections(item.id, item.name, null))
    }
}
