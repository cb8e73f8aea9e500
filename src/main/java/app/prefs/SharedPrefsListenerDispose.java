/*
 * Detaches a change listener from shared preferences when run as a three-argument coroutine
 * callback. Both objects are captured at construction. invoke copies them into a new instance and
 * executes its body directly. That body unregisters the listener and yields Unit without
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
public final class SharedPrefsListenerDispose extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // The listener removed later. It has to be the identical object that was registered earlier
    // for the removal to take effect.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerDispose(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 corresponds to invoke's collector, cause and continuation parameters.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        return new SharedPrefsListenerDispose(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Removal happens whatever collector or cause invoke was given, because neither one is
        // read.
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
