package app.model.version

import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : v7.a_2(*numbers) {
    object Reader2 {
        // Reads a count followed by that many version numbers.
        @JvmStatic
        fun read(stream: InputStream): BinaryVersion {
            val dataInputStream = DataInputStream(stream)
            // A count of zero or less gives an empty range, so no numbers are read and the result
            // is an empty version.
            val range = 1..dataInputStream.readInt()
            val arrayList = ArrayList<Int>()
            val it = range.iterator()
            while (true) {
                if (!it.hasNext()) {
                    break
                }
                it.nextInt()
                // Each value is a big-endian 4-byte int, and a stream that ends early throws
                // EOFException. Example: a count of 3 followed by 1, 0 and 7 yields
                // BinaryVersion(1, 0, 7).
                arrayList.add(dataInputStream.readInt())
            }
            val numbers = arrayList.toIntArray()
            return BinaryVersion(*numbers)
        }

    }

    companion object {
        @JvmField
        val CURRENT = BinaryVersion(1, 0, 7)

        // An empty version is built once when the class loads.
        init {
            BinaryVersion()
        }
    }
}
