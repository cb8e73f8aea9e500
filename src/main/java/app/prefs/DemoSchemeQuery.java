package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that reads from the store's preferences whether the demo scheme should be shown.
 */
@DebugMetadata(c = "ru.obtavia.data.stores.SettingsStore$isShowDemoScheme$2", f = "SettingsStore.kt", l = {}, m = "invokeSuspend")
public final class DemoSchemeQuery extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final SettingsStore store;

    public DemoSchemeQuery(SettingsStore settingsStore, Continuation<? super DemoSchemeQuery> continuation) {
        super(2, (Continuation) continuation);
        this.store = settingsStore;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        // create builds a fresh instance bound to the same store, so each call runs independently.
        return ((DemoSchemeQuery) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DemoSchemeQuery(this.store, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        int stable = SettingsStore.$stable;
        // Defaults to true when "show_demo_scheme" was never written; the result is boxed because
        // the lambda returns Object.
        return Boxing.boxBoolean(this.store.getPrefs().getBoolean("show_demo_scheme", true));
    }
}
