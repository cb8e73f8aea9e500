/*
 * Passes the incoming result to m_2.b, then returns that same object unchanged; the constructor
 * only forwards the continuation.
 */
package app.coroutine;

import B6.g_2;

import v6.m_2;

import z6.d_2;

public final class ResumeLambda extends g_2 {
    @Override
    public final Object invokeSuspend(Object result) {
        m_2.b(result);
        return result;
    }

    public ResumeLambda(d_2 continuation) {
        super(continuation);
    }
}
