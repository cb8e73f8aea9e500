/*
 * Unregisters a captured shared-preferences change listener whenever it is called as a
 * three-argument coroutine callback. The preferences and listener come in through the constructor.
 * Each invoke copies them into a new instance and runs it straight away. The body detaches the
 * listener and returns Unit without suspending.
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
public final class SharedPrefsListenerTeardown extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This must be the very object that was registered, since removal matches on this instance.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerTeardown(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 corresponds to Function3's collector, cause and continuation.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // The collector and cause are not read. Only the continuation reaches the new instance,
        // which then removes the listener.
        return new SharedPrefsListenerTeardown(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
