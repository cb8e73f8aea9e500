/*
 * Implements SessionRepository over a SchemesRepositoryPort. The constructor fetches four Flows
 * once: store schemes, user schemes, scheme ids and visible schemes. The getters return those
 * Flows, and every other method forwards, with the caller's continuation, to a source method with
 * a different name. Overrides typed Unit pass COROUTINE_SUSPENDED through and otherwise return
 * Unit; Integer and list queries return the source result as is.
 */
package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.repositories.SchemesRepositoryPort;
import app.domain.repository.SessionRepository;
import app.map.model.LocalScheme;
import app.map.model.StoreScheme;
import app.map.model.UserScheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class SessionStore implements SessionRepository {

    public final SchemesRepositoryPort source;
    public final Flow<List<StoreScheme>> routes;
    public final Flow<List<UserScheme>> sessions;
    public final Flow<List<String>> names;
    public final Flow<List<LocalScheme>> events;

    public SessionStore(SchemesRepositoryPort source) {
        this.source = source;
        this.routes = (Flow<List<StoreScheme>>) (Flow) source.getStoreSchemesFlow();
        this.sessions = (Flow<List<UserScheme>>) (Flow) source.getUserSchemesFlow();
        // names comes from getSchemeIdsFlow, so getRouteNames emits what that Flow emits. The
        // one-shot listRouteNames uses getAllSchemeNames instead.
        this.names = source.getSchemeIdsFlow();
        // events is backed by the source's visible-schemes Flow.
        this.events = (Flow<List<LocalScheme>>) (Flow) source.getVisibleSchemes();
    }

    @Override
    public final Object countSessions(long routeId, Continuation<? super Integer> $completion) {
        // Forwards the long id to source.countById.
        return source.countById(routeId, $completion);
    }

    @Override
    public final Flow<List<UserScheme>> getSessions() {
        return sessions;
    }

    @Override
    public final Flow<List<StoreScheme>> getRoutes() {
        return routes;
    }

    @Override
    public final Object insertRoute(String routeUuid, int offset, Continuation<? super Integer> $completion) {
        // Forwards to source.updateSchemeVersion and returns its Integer result.
        return source.updateSchemeVersion(routeUuid, offset, $completion);
    }

    @Override
    public final Object updateRouteSpeed(String routeUuid, float value, Continuation<? super Unit> $completion) {
        // Hands value to source.updateRating.
        Object result = source.updateRating(routeUuid, value, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countRouteSegments(String routeUuid, int index, Continuation<? super Integer> $completion) {
        // Forwards to source.updateFileSize, with index as the second argument, and returns its
        // Integer.
        return source.updateFileSize(routeUuid, index, $completion);
    }

    @Override
    public final Object updateRouteDistance(String routeUuid, float value, Continuation<? super Unit> $completion) {
        // Hands value to source.updateScale.
        Object result = source.updateScale(routeUuid, value, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object setRouteActive(String routeUuid, boolean flag, Continuation<? super Unit> $completion) {
        // Passes flag unchanged to source.updateFree.
        Object result = source.updateFree(routeUuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object listRouteNames(Continuation<? super List<String>> $completion) {
        return source.getAllSchemeNames($completion);
    }

    @Override
    public final Flow<List<String>> getRouteNames() {
        return names;
    }

    @Override
    public final Object countRoutePoints(String routeUuid, Continuation<? super Integer> $completion) {
        // Calls the String overload of source.countByName; countRouteEvents calls the StoreScheme
        // overload.
        return source.countByName(routeUuid, $completion);
    }

    @Override
    public final Flow<List<LocalScheme>> getEvents() {
        return events;
    }

    @Override
    public final Object findRoute(String routeUuid, Continuation<? super StoreScheme> $completion) {
        return source.getStoreSchemeById(routeUuid, $completion);
    }

    @Override
    public final Object saveRoute(StoreScheme route, Continuation<? super Unit> $completion) {
        Object result = source.saveStoreScheme(route, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object saveSession(UserScheme session, Continuation<? super Unit> $completion) {
        // Saves a UserScheme through source.saveUserScheme; saveRoute uses saveStoreScheme for
        // StoreScheme objects.
        Object result = source.saveUserScheme(session, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countRouteEvents(StoreScheme route, Continuation<? super Integer> $completion) {
        return source.countByName(route, $completion);
    }

    @Override
    public final Object setSessionFlag(String uuid, boolean flag, Continuation<? super Unit> $completion) {
        // Maps to source.updatePurchased; setRouteFlag maps to source.updatePurchasedCount
        // instead.
        Object result = source.updatePurchased(uuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateRouteName(String oldName, String newName, Continuation<? super Unit> $completion) {
        // Passes oldName first and newName second, in that order, to source.updateSchemeName.
        Object result = source.updateSchemeName(oldName, newName, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object setRouteFlag(String routeUuid, boolean flag, Continuation<? super Unit> $completion) {
        Object result = source.updatePurchasedCount(routeUuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }
}
