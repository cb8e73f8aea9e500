/*
 * Removes a change listener from shared preferences when run as a three-argument coroutine
 * callback. Both objects are stored at construction. invoke rebuilds the lambda from them and
 * executes its body directly. The body unregisters the listener and returns Unit with no
 * suspension.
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
public final class SharedPrefsListenerStop extends SuspendLambda implements Function3 {
    public final SharedPreferences preferences;
    // This is the registered instance itself, which is what unregistering needs in order to find
    // it.
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SharedPrefsListenerStop(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener, Continuation continuation) {
        // Arity 3 fits invoke's collector, cause and continuation parameters.
        super(3, continuation);
        this.preferences = sharedPreferences;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        return new SharedPrefsListenerStop(this.preferences, this.listener, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This rethrows for a failed Result. invoke always supplies Unit, so the body proceeds to
        // the removal.
        ResultKt.throwOnFailure(obj);
        this.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
        return Unit.INSTANCE;
    }
}
