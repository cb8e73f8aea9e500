/*
 * Detaches a shared-preferences change listener when invoked as a three-argument coroutine
 * callback. The constructor stores the preferences and the listener. invoke copies both into a
 * fresh instance and runs its body at once. The body unregisters the listener and returns Unit
 * without ever suspending.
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
public final class SharedPrefsListenerClose extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This is kept so that the unregister call below receives the very object that was registered.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerClose(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // Only the continuation is used. The collector and cause arguments are dropped.
        return new SharedPrefsListenerClose(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This rethrows if it is handed a failed Result. invoke always passes Unit, so the removal
        // goes ahead.
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
