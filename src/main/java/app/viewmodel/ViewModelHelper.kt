package app.viewmodel

import reflect.KClassRef
import scope.Scope
import extras.ViewModelExtras
import factory.ScopedViewModelFactory
import androidx.lifecycle.u0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.z0_2
import com.google.android.gms.internal.measurement.X1_2

object ViewModelHelper {
    @JvmStatic
    fun getViewModel(
        vmClass: KClassRef<out u0_2>,
        viewModelStore: z0_2,
        extras: ViewModelExtras?,
        scope: Scope,
        parameters: Function0<*>?
    ): u0_2 {
        val modelClass = X1_2.J(vmClass)
        // A new factory is built on every call, carrying the scope and the parameters supplier,
        // which may be null.
        val viewModelFactory = ScopedViewModelFactory(
            vmClass,
            scope,
            null,
            parameters
        )
        return x0_2(
            viewModelStore,
            viewModelFactory,
            extras
        ).get(modelClass)
    }
}
