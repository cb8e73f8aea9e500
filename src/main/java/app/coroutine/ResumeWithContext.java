/*
 * Passes the incoming object to m_2.b, then returns it unchanged; the constructor forwards both
 * the continuation and the context to the superclass.
 */
package app.coroutine;

import v6.m_2;

import z6.d_2;

public final class ResumeWithContext extends B6.c_2 {
    @Override
    public final Object invokeSuspend(Object obj) {
        m_2.b(obj);
        return obj;
    }

    public ResumeWithContext(d_2 continuation, z6.f_2 context) {
        super(continuation, context);
    }
}
