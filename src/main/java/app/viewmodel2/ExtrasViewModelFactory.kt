package app.viewmodel2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * The creator's held values are copied into a new list, so changes here never reach the creator's
 * list; a null creator starts empty.
 */
class ExtrasViewModelFactory(
    creator: (() -> ParametersHolder)?,
    val extras: CreationExtras,
) : ParametersHolder(creator?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    // A SavedStateHandle is built from the extras; any other type is taken from the held values.
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        // The index is passed on to the superclass lookup.
        return when(clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle()
            else -> super.elementAt<T>(i, clazz)
        } as T
    }

    override fun <T> getOrNull(clazz: KClass<*>): T {
        return when(clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle()
            else -> super.getOrNull<T>(clazz)
        } as T
    }
}
