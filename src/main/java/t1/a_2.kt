/*
 * Adapts a function into b: e passes each key straight to it.
 */
package t1

import s1.b

class a_2<T>(
    private val produceNewData: (s1.a_2) -> T,
) : b<T> {
    override fun e(key: s1.a_2): T {
        return produceNewData(key)
    }
}
