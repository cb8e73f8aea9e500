/*
 * Coroutine body that runs a Callable and passes the outcome to a separate continuation. On
 * success the return value goes through; on failure the Throwable is wrapped by v6.m_2.a. The body
 * itself finishes with the unit value, so whoever waits on continuation gets the callable's value,
 * not this method's result.
 */
package room.runtime;

import java.util.concurrent.Callable;

@B6.e_2(
    c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1",
    f = "CoroutinesRoom.kt",
    l = {},
    m = "invokeSuspend")
public final class CallableJobCoroutine extends B6.i_2 implements J6.p_2 {

  public final Callable<Object> callable;
  public final b8.h_2<Object> continuation;

  public CallableJobCoroutine(Callable<Object> callable, b8.h_2<Object> continuation, z6.d_2<? super CallableJobCoroutine> completion) {
    super(2, (z6.d_2) completion);
    this.callable = callable;
    this.continuation = continuation;
  }

  @Override
  public final z6.d_2<v6.w_2> create(Object value, z6.d_2<?> completion) {
    return (z6.d_2<v6.w_2>) (z6.d_2) new CallableJobCoroutine(this.callable, this.continuation, (z6.d_2) completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((CallableJobCoroutine) (Object) this.create((b8.F_2) scope, (z6.d_2) completion)).invokeSuspend(v6.w_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    z6.d_2 cont = this.continuation;
    A6.a_2 coroutineSuspended = A6.a_2.COROUTINE_SUSPENDED;
    v6.m_2.b(result);

    try {
      // Catching Throwable, not just Exception, means errors from call also resume the waiting
      // continuation instead of leaving it pending.
      cont.resumeWith(this.callable.call());
    } catch (Throwable e) {
      // The failure is passed on as a value rather than thrown out of this body.
      cont.resumeWith(v6.m_2.a(e));
    }

    return v6.w_2.a;
  }
}
