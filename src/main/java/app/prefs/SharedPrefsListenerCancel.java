/*
 * Removes one shared-preferences change listener when run as a three-argument coroutine callback.
 * The preferences and listener are captured at construction. Each invoke call copies them into a
 * new instance and runs its body, which unregisters the listener and returns Unit without
 * suspending.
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
public final class SharedPrefsListenerCancel extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This must be the same listener instance that was registered, because unregistering looks up
    // this exact object.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerCancel(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 matches invoke's collector, cause and continuation.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // The collector and cause are never read, so the listener is removed the same way whatever
        // they hold.
        return new SharedPrefsListenerCancel(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
