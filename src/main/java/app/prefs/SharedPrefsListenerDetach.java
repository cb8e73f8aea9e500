/*
 * Unregisters a captured change listener from captured shared preferences when called as a
 * three-argument coroutine lambda. Each invoke builds a new instance from the same two fields and
 * runs it immediately. The body has no suspension point, so the listener is detached and Unit is
 * returned synchronously.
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
public final class SharedPrefsListenerDetach extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This must be the same instance that was registered, since removal is done by matching the
    // object passed here.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerDetach(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // The arity passed to SuspendLambda is 3, which fits Function3.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // A fresh instance per call keeps every run independent. The collector and cause arguments
        // are ignored.
        return new SharedPrefsListenerDetach(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
