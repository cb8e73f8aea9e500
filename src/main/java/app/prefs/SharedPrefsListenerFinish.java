/*
 * Removes a stored change listener from stored shared preferences whenever it is invoked as a
 * three-argument coroutine callback. invoke recreates the lambda from its two fields and runs it
 * straight away. The body unregisters the listener and returns Unit, and it has no suspension
 * point.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "ru.obtavia.data.extensions.SharedPreferencesKt$observeKey$1", f = "SharedPreferences.kt", l = {}, m = "invokeSuspend")
public final class SharedPrefsListenerFinish extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final SharedPreferences preferences;
    // This has to be the same object that was registered, because unregistering matches on it.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerFinish(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 matches the three generic Object parameters of Function3 declared on the class.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // The collector and cause are discarded. Only the continuation is passed on to the new
        // instance.
        return new SharedPrefsListenerFinish(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This throws if the incoming value is a failed Result. Because invoke passes Unit,
        // execution continues to the removal.
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
