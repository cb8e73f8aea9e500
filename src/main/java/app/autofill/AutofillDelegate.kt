/*
 * Binds autofill to one view: construction fetches the system AutofillManager, then runs
 * AutofillSetup on that view.
 */
package app.autofill

import android.view.View
import android.view.autofill.AutofillManager

class AutofillDelegate
    (
    private val view : View,

    private val autofillTree : AutofillTree,
) : AutofillHost
{
    // Construction throws when the system returns no autofill service.
    private val autofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")

    init {
        AutofillSetup.setup(view)
    }
}
