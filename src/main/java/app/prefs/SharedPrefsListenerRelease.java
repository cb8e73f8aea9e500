/*
 * Unregisters one shared-preferences change listener when it is called as a three-argument
 * coroutine callback. The constructor captures the preferences and the listener. Every invoke call
 * copies them into a new instance and runs its body at once. The body detaches the listener and
 * returns Unit without suspending.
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
public final class SharedPrefsListenerRelease extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // The listener must be the exact registered instance, since removal looks up this object.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerRelease(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 matches invoke's collector, cause and continuation.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        // Neither the collector nor the cause affects the result. Each call only removes the
        // listener.
        return new SharedPrefsListenerRelease(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
