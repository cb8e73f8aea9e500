package app.viewmodel2

import androidx.lifecycle.g0_2
import androidx.lifecycle.j0_2
import kotlin.reflect.KClass

/**
 * The creator's held values are copied into a new list, so changes here never reach the creator's
 * list; a null creator starts empty.
 */
class ExtrasViewModelFactory(
    creator: (() -> W8.a_2)?,
    val extras: F1.a_2,
) : W8.a_2(creator?.invoke()?.a?.toMutableList() ?: mutableListOf()) {

    // A g0_2 is built from the extras; any other type is taken from the held values.
    override fun <T> a(i: Int, clazz: KClass<*>): T {
        // The index is not passed on; the superclass lookup always gets 0.
        return when(clazz) {
            g0_2::class -> j0_2.a(extras)
            else -> super.a<T>(0, clazz)
        } as T
    }

    override fun <T> c(clazz: KClass<*>): T {
        return when(clazz) {
            g0_2::class -> j0_2.a(extras)
            else -> super.c<T>(clazz)
        } as T
    }
}
