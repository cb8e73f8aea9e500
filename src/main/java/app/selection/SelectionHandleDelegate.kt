/*
 * Turns drag callbacks for one handle, chosen by isStartHandle, into updates of the shared state.
 * q stores the begin offset in state.k and zeroes state.m, and t adds each delta to state.m, so q
 * must run before t. t moves the dragged end to the pointer and keeps the other end where it is.
 */
package app.selection

import C.H_2
import C.j0_2
import E.B_2
import E.l_2
import E.p_2
import X.c_2
import o0.Y0_2

/**
 * Handles drag interactions of a text selection handle (start or end).
 */
internal class SelectionHandleDelegate(
    val state: B_2,
    val isStartHandle: Boolean,
) : j0_2 {
    override fun o() {
        B_2.b(state, null)
        state.o.value = null

        state.d?.k = true

        if (state.g?.status == Y0_2.Hidden) {
            state.n()
        }
    }

    override fun p() {
    }

    override fun q(dragBeginPosition: Long) {
        state.k = p_2.a(state.i(isStartHandle))

        state.o.value = c_2(state.k)

        // Zeroing here stops t from carrying over distance left from an earlier drag.
        state.m = c_2.b

        state.n.value =
            if (isStartHandle) {
                H_2.SelectionStart
            } else {
                H_2.SelectionEnd
            }

        state.d?.k = false
    }

    override fun r() {
        B_2.b(state, null)
        B_2.a(state, null)
    }

    override fun s() {
        val handle = if (isStartHandle) H_2.SelectionStart else H_2.SelectionEnd
        B_2.b(state, handle)

        state.o.value = c_2(p_2.a(state.i(isStartHandle)))
    }

    override fun t(delta: Long) {
        // The delta is added before the layout check, so it still counts when no layout result is
        // available.
        state.m = c_2.f(state.m, delta)

        state.d?.c()?.a?.let { layoutResult ->
            // drag start position plus the accumulated drag distance
            val currentDrag = c_2.f(state.k, state.m)

            state.o.value = c_2(currentDrag)

            // the dragged handle follows the pointer, the other one keeps the current selection edge
            val currentStartPosition =
                if (isStartHandle) {
                    layoutResult.j(state.o.value!!.a)
                } else {
                    // The range is packed with the start in the upper 32 bits and the end in the
                    // lower 32, so (5 shl 32) or 9 gives start 5 and end 9.
                    state.b_3.b((state.j().b_3 shr 32).toInt())
                }

            val currentEndPosition =
                if (isStartHandle) {
                    state.b_3.b((state.j().b_3 and 0xffffffffL).toInt())
                } else {
                    layoutResult.j(state.o.value!!.a)
                }

            B_2.c(
                state,
                state.j(),
                currentStartPosition,
                currentEndPosition,
                isStartHandle,
                l_2.a_2.a
            )
        }

        state.d?.k = false
    }
}
