package app.tracks;

public final class TracksDaoTransactionFunction implements J6.l_2 {
    public final TracksDaoImpl dao;

    public TracksDaoTransactionFunction(TracksDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object continuation) {
        z6.d_2 cont = (z6.d_2) continuation;
        TracksDaoImpl dao = this.dao;
        // Throws NullPointerException here if dao is null, before the sequence starts.
        dao.getClass();

        return TrackStore.TrackStoreDefaults.runDefaultSequence(dao, cont);
    }
}
