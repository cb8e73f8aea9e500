/*
 * Runs Room queries from coroutines. When the database is open and E().U() is true, the callable
 * runs at once on the caller's thread. Otherwise it is dispatched, preferring a dispatcher carried
 * by a TransactionContextElement in the caller's context and falling back to one from CompatUtils.
 * execute awaits CoroutineCallableTask through X1_2.m0. executeCancellable starts
 * CallableJobCoroutine as a separate job and ties its completion, the cancellation signal and the
 * job to a b8.i_2 continuation. createFlow only wraps a QueryFlowBlock in a J_2.
 */
package room.runtime;

import android.os.CancellationSignal;

import b8.F0_2;
import b8.i0_2;

import com.google.android.gms.internal.measurement.X1_2;

import e8.J_2;

import java.util.concurrent.Callable;

import app.support.utils.CompatUtils;

public final class CoroutineQueryRunner {

  @I6.b
  public static final J_2 createFlow(RoomBuilder database, boolean inTransaction, String[] tableNames, Callable callable) {
    QueryFlowBlock block = new QueryFlowBlock(inTransaction, database, tableNames, callable, null);
    return new J_2<>(block);
  }

  @I6.b
  public static final Object execute(RoomBuilder database, Callable callable, z6.d_2 continuation) {
    try {
      Object result;
      // isOpen is checked first, so E() is only reached on an open database.
      if (database.isOpen() && database.getSqliteHelper().E().U()) {
        result = callable.call();
      } else {
        TransactionContextElement element = continuation.getContext().s(TransactionContextElement.KEY);
        z6.e_2 transactionDispatcher;
        // The context element's dispatcher wins; the transaction dispatcher is used only when the
        // element or its dispatcher is null.
        if (element == null || (transactionDispatcher = element.transactionDispatcher) == null) {
          transactionDispatcher = CompatUtils.getTransactionDispatcher(database);
        }
        result = X1_2.m0(continuation, transactionDispatcher, new CoroutineCallableTask(callable, null));
      }
      return result;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @I6.b
  public static final <R> Object executeCancellable(RoomBuilder database, boolean inTransaction, CancellationSignal cancellationSignal, Callable<R> callable,
      z6.d_2<? super R> continuation) {
    try {
      Object result;
      if (database.isOpen() && database.getSqliteHelper().E().U()) {
        result = callable.call();
      } else {
        TransactionContextElement element = continuation.getContext().s(TransactionContextElement.KEY);
        z6.e_2 dispatcher;
        if (element == null || (dispatcher = element.transactionDispatcher) == null) {
          // Fallback example: with no context element and inTransaction false, the query
          // dispatcher is chosen.
          dispatcher = inTransaction ? CompatUtils.getTransactionDispatcher(database) : CompatUtils.getQueryDispatcher(database);
        }

        b8.i_2<Object> cancellable = new b8.i_2<>(1, A6.f_2.u(continuation));
        cancellable.s();
        // The callable's result travels to cancellable through CallableJobCoroutine, not through
        // this method's return value.
        F0_2 job = X1_2.W(i0_2.a, dispatcher, null, new CallableJobCoroutine((Callable) callable, cancellable, null), 2);
        // The handler registered on cancellable receives both the cancellation signal and the
        // running job.
        cancellable.u(new CancellationSignalCallback(cancellationSignal, job));
        result = cancellable.r();
        A6.a_2 coroutineSuspended = A6.a_2.COROUTINE_SUSPENDED;
      }
      return result;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /** Throws a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast rethrows the caught Throwable unchanged, checked or not.
    throw (T) thrown;
  }
}
