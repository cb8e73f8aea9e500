package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.data.settings.SchemesRepositoryPort;
import app.domain.repository.SessionRepository;
import app.main.RouteNameContinuation;
import app.map.model.LocalScheme;
import app.map.model.StoreScheme;
import app.map.model.UserScheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Thin SessionRepository over SchemesRepositoryPort. Suspend calls forward the caller's
 * continuation unchanged. The four flows are fetched from source once, in the constructor, so each
 * getter always returns the same instance.
 */
public final class SessionStore implements SessionRepository {

    public final SchemesRepositoryPort source;
    public final Flow<List<StoreScheme>> routes;
    public final Flow<List<UserScheme>> sessions;
    public final Flow<List<String>> names;
    public final Flow<List<LocalScheme>> events;

    public SessionStore(SchemesRepositoryPort source) {
        this.source = source;
        // These raw casts are unchecked. If source emits other element types, the
        // ClassCastException appears in the collector, not here. names needs no cast.
        this.routes = (Flow<List<StoreScheme>>) (Flow) source.getRoutes();
        this.sessions = (Flow<List<UserScheme>>) (Flow) source.getSessions();
        this.names = source.getRouteNames();
        this.events = (Flow<List<LocalScheme>>) (Flow) source.getEvents();
    }

    @Override
    public final Object countSessions(long routeId, Continuation<? super Integer> $completion) {
        return source.countSessions(routeId, $completion);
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
        // The Integer from source, or the suspension marker, reaches the caller as is.
        return source.insertRoute(routeUuid, offset, $completion);
    }

    @Override
    public final Object updateRouteSpeed(String routeUuid, float value, Continuation<? super Unit> $completion) {
        // Writes pass COROUTINE_SUSPENDED up unchanged. Otherwise they return Unit and drop any
        // value the source returned immediately.
        Object result = source.updateRouteSpeed(routeUuid, value, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countRouteSegments(String routeUuid, int index, Continuation<? super Integer> $completion) {
        return source.countRouteSegments(routeUuid, index, $completion);
    }

    @Override
    public final Object updateRouteDistance(String routeUuid, float value, Continuation<? super Unit> $completion) {
        Object result = source.updateRouteDistance(routeUuid, value, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object setRouteActive(String routeUuid, boolean flag, Continuation<? super Unit> $completion) {
        Object result = source.setRouteActive(routeUuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object listRouteNames(Continuation<? super List<String>> $completion) {
        return source.listRouteNames($completion);
    }

    @Override
    public final Flow<List<String>> getRouteNames() {
        return names;
    }

    @Override
    public final Object countRoutePoints(String routeUuid, Continuation<? super Integer> $completion) {
        return source.countRoutePoints(routeUuid, $completion);
    }

    @Override
    public final Flow<List<LocalScheme>> getEvents() {
        return events;
    }

    @Override
    public final Object findRoute(String routeUuid, Continuation<? super StoreScheme> $completion) {
        return source.findRoute(routeUuid, $completion);
    }

    @Override
    public final Object saveRoute(StoreScheme route, Continuation<? super Unit> $completion) {
        Object result = source.saveRoute(route, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object saveSession(UserScheme session, Continuation<? super Unit> $completion) {
        Object result = source.saveSession(session, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object countRouteEvents(StoreScheme route, Continuation<? super Integer> $completion) {
        return source.countRouteEvents(route, $completion);
    }

    @Override
    public final Object setSessionFlag(String uuid, boolean flag, Continuation<? super Unit> $completion) {
        Object result = source.setSessionFlag(uuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateRouteName(String oldName, String newName, RouteNameContinuation $completion) {
        // Unlike the other writes, this takes a RouteNameContinuation instead of a plain
        // Continuation, so callers must supply that type.
        Object result = source.updateRouteName(oldName, newName, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object setRouteFlag(String routeUuid, boolean flag, Continuation<? super Unit> $completion) {
        Object result = source.setRouteFlag(routeUuid, flag, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }
}
