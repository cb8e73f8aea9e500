// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): saves and restores the selected keys.
package androidx.recyclerview.selection

import android.os.Bundle

abstract class StorageStrategy<K> {
    internal abstract fun save(bundle: Bundle, name: String, keys: Collection<K>)

    internal abstract fun restore(bundle: Bundle, name: String): List<K>?

    companion object {
        // Only long keys here; the library also offers string and parcelable storage.
        @JvmStatic
        fun createLongStorage(): StorageStrategy<Long> = object : StorageStrategy<Long>() {
            override fun save(bundle: Bundle, name: String, keys: Collection<Long>) =
                bundle.putLongArray(name, keys.toLongArray())

            override fun restore(bundle: Bundle, name: String): List<Long>? = bundle.getLongArray(name)?.toList()
        }
    }
}
