/*
 * Coroutine body that runs a Callable and returns its value directly as the coroutine's result.
 * Any Throwable from call, checked or not, propagates unchanged. The callable is captured at
 * construction, and create makes a copy bound to a new continuation.
 */
package room.runtime;

import java.util.concurrent.Callable;

@B6.e_2(
    c = "androidx.room.CoroutinesRoom$Companion$execute$2",
    f = "CoroutinesRoom.kt",
    l = {},
    m = "invokeSuspend")
public final class CoroutineCallableTask extends B6.i_2 implements J6.p_2 {
  public final Callable<Object> callable;

  public CoroutineCallableTask(Callable<Object> callable, z6.d_2<? super CoroutineCallableTask> continuation) {
    super(2, (z6.d_2) continuation);
    this.callable = callable;
  }

  @Override
  public final z6.d_2<v6.w_2> create(Object value, z6.d_2<?> continuation) {
    return (z6.d_2<v6.w_2>) (z6.d_2) new CoroutineCallableTask(this.callable, (z6.d_2) continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((CoroutineCallableTask) (Object) this.create((b8.F_2) scope, (z6.d_2) continuation)).invokeSuspend(v6.w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    try {
      A6.a_2 coroutineSuspended = A6.a_2.COROUTINE_SUSPENDED;
      v6.m_2.b(result);
      // The value is returned as is. The body has no suspension point.
      return this.callable.call();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /** Throws a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original Throwable is thrown unchanged and no
    // RuntimeException is ever returned. Callers write throw rethrow(e) so the compiler sees the
    // branch end.
    throw (T) thrown;
  }
}
