package app.database;

import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls {@link UserSchemeDao.DefaultImpls#refreshSchemes} with the given DAO and schemes,
 * taking the continuation as its argument.
 */
public final class RefreshSchemesFunction implements kotlin.jvm.functions.Function1 {
    public final UserSchemeDaoImpl dao;
    public final List schemes;

    /**
     * The list is stored by reference, so later changes to it are seen by invoke.
     */
    public RefreshSchemesFunction(UserSchemeDaoImpl dao, List schemes) {
        this.dao = dao;
        this.schemes = schemes;
    }

    @Override
    public Object invoke(Object continuation) {
        // Any argument that is not a Continuation throws ClassCastException here.
        return UserSchemeDao.DefaultImpls.refreshSchemes(dao, schemes, (kotlin.coroutines.Continuation) continuation);
    }
}
