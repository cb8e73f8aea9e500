/*
 * No-argument callback that resumes its Unit continuation with Unit through resumeIfActive, just
 * like ConnectedCallback.
 */
package app.bootstrap

import app.coroutines.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

class ResumeUnitCallback(
    private val cont: CancellableContinuation<Unit>,
) : () -> Unit {
    override fun invoke() {
        resumeIfActive(Unit, cont)
    }
}
