/*
 * Carries a dao, the last result and a label between resumptions. invokeSuspend saves the value it
 * gets and sets label's sign bit while keeping the lower bits, then calls
 * TrackStore.TrackStoreDefaults.runDefaultSequence with null and itself.
 */
package app.tracks;

@B6.e_2(c="ru.obtavia.db.tracks.TracksDao$DefaultImpls", f="TracksDao.kt", l={66, 67}, m="deleteAllTracksWithPoints")
public final class DeleteAllTracksWithPointsContinuation extends B6.c_2 {
    public TrackStore dao;
    public Object result;
    public int label;

    public DeleteAllTracksWithPointsContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TrackStore.TrackStoreDefaults.runDefaultSequence(null, this);
    }

    public DeleteAllTracksWithPointsContinuation(z6.d_2 continuation) {
        super(continuation);
    }
}
