/*
 * Adapts the DAO into the one-argument function that withTransaction expects. invoke casts its
 * argument to a Continuation and runs TrackStore.DefaultImpls.deleteAllTracks for this DAO.
 */
package app.tracks;

import kotlin.coroutines.Continuation;
public final class TracksDaoTransactionFunction implements kotlin.jvm.functions.Function1 {
    public final TracksDaoImpl dao;

    public TracksDaoTransactionFunction(TracksDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object continuation) {
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) continuation;
        TracksDaoImpl dao = this.dao;
        dao.getClass();

        return TrackStore.DefaultImpls.deleteAllTracks(dao, cont);
    }
}
