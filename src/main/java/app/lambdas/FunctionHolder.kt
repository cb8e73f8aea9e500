/*
 * Holds singleton function objects with fixed behaviour: one always returns null, one always
 * returns true, three accept one to three arguments and do nothing, and one returns its argument
 * unchanged. Because they are objects, each is a single shared instance.
 */
package app.lambdas

object FunctionHolder {

    object NullFunction : Function1<Any?, Nothing?> {
        override fun invoke(p1: Any?): Nothing? {
            return null
        }
    }

    object TrueFunction : Function1<Any?, Boolean> {
        override fun invoke(p1: Any?): Boolean {
            return true
        }
    }

    object UnitFunction : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {

        }
    }

    object UnitFunction2 : Function2<Any?, Any?, Unit> {
        override fun invoke(p1: Any?, p2: Any?) {

        }
    }

    object UnitFunction3 : Function3<Any?, Any?, Any?, Unit> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) {

        }
    }

    object IdentityFunction : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? {
            return p1
        }
    }
}
