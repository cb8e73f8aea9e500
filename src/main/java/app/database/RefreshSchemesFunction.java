package app.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls {@link RemoteSchemesDao.DefaultImpls#refreshSchemes} with the given DAO and schemes,
 * taking the continuation as its argument.
 */
public final class RefreshSchemesFunction implements J6.l_2 {
    public final UserSchemeDaoImpl dao;
    public final List schemes;

    /**
     * The list is stored by reference, so later changes to it are seen by invoke.
     */
    public RefreshSchemesFunction(UserSchemeDaoImpl dao, ArrayList schemes) {
        this.dao = dao;
        this.schemes = schemes;
    }

    @Override
    public Object invoke(Object continuation) {
        // Any argument that is not a z6.d_2 throws ClassCastException here.
        return RemoteSchemesDao.DefaultImpls.refreshSchemes(dao, schemes, (z6.d_2) continuation);
    }
}
