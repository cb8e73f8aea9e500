/*
 * Implements CatalogRepository by forwarding to a FolderDataSource. It exposes one shared Flow of
 * folders with point counts, a count query, and calls to insert, look up, update, delete and
 * change visibility. Methods typed Unit pass COROUTINE_SUSPENDED through so the caller suspends,
 * and otherwise return Unit. countFolders and getFolder return the source's result unchanged.
 */
package app.data.repository;

import static kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

import app.repositories.FolderDataSource;
import app.domain.repository.CatalogRepository;
import app.map.model.Folder;
import app.map.model.FolderWithPointsCount;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class TrackStore implements CatalogRepository {

    public final FolderDataSource source;
    public final Flow<List<FolderWithPointsCount>> tracks;

    public TrackStore(FolderDataSource source) {
        this.source = source;
        // source.getFolderCountFlow() is read only once, here, so every getFoldersWithPointsCount() caller shares this one
        // Flow. The raw cast is unchecked, so a wrong element type fails only when a collector
        // reads an item.
        this.tracks = (Flow<List<FolderWithPointsCount>>) (Flow) source.getFolderCountFlow();
    }

    @Override
    public final Flow<List<FolderWithPointsCount>> getFoldersWithPointsCount() {
        return tracks;
    }

    @Override
    public final Object countFolders(Continuation<? super Integer> $completion) {
        // Returns whatever source.count produces: an Integer or COROUTINE_SUSPENDED.
        return source.count($completion);
    }

    @Override
    public final Object insertFolder(Folder folder, Continuation<? super Unit> $completion) {
        Object result = source.insert(folder, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object getFolder(long id, Continuation<? super Folder> $completion) {
        // Looks up by id through source.getById and returns its Folder result or the suspension
        // marker.
        return source.getById(id, $completion);
    }

    @Override
    public final Object updateFolder(Folder folder, Continuation<? super Unit> $completion) {
        Object result = source.update(folder, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteFolder(long id, Continuation<? super Unit> $completion) {
        Object result = source.delete(id, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateVisibility(long id, boolean visible, Continuation<? super Unit> $completion) {
        // The source stores a hidden flag, so the visibility value is negated before the call.
        // visible true becomes setHidden(id, false), and visible false becomes setHidden(id,
        // true).
        Object result = source.setHidden(id, !visible, $completion);
        if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
        return Unit.INSTANCE;
    }
}
