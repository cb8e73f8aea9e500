package app.task

import A6.f_2
import b8.V_2
import com.google.android.gms.internal.measurement.K_2
import com.google.android.gms.internal.measurement.X1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

object TaskHelper {
    /**
     * Starts the block in a new scope and returns a TaskSource that receives its value or its
     * error.
     */
    fun wrap(modifierLocalConsumer: suspend () -> Any?): TaskSource<Any?> {
        val host = K_2()
        val scope = CoroutineScope(V_2.a + f_2.a())
        val source = TaskSource<Any?>(host) {
            // Cancelling the scope stops the block if it is still running.
            scope.cancel(null)
        }
        X1_2.W(scope, null, null, {
            // Catches every Throwable, so any failure goes to the error path.
            val result = try {
                Result.success(modifierLocalConsumer())
            } catch (e: Throwable) {
                Result.failure(e)
            }
            if (result.isSuccess) {
                host.b?.invoke(result.getOrNull())
            }
            result.exceptionOrNull()?.let {
                host.e(it)
            }
        }, 3)
        return source
    }
}
