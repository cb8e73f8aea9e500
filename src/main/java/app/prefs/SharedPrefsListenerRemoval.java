/*
 * Detaches a captured change listener from captured shared preferences when invoked as a
 * three-argument coroutine lambda. invoke copies both fields into a fresh instance and runs it
 * immediately. Because the body never suspends, the listener is removed and Unit is returned in
 * the same call.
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
public final class SharedPrefsListenerRemoval extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This must be the same instance that was registered, because the unregister call matches this
    // object.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerRemoval(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // The arity of 3 mirrors the three arguments that Function3.invoke receives.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // The collector and cause are ignored, so every call behaves identically apart from its
        // continuation.
        return new SharedPrefsListenerRemoval(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
