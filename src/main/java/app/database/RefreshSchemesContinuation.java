/*
 * Holds the suspended state of refreshSchemes: its resume result, a state word, an owner DAO and a
 * scheme list. On each resume it stores the result, sets the sign bit of state, and re-enters
 * refreshSchemes with null arguments, passing itself.
 */
package app.database;

import java.util.List;

@B6.e_2(c = "ru.obtavia.db.schemes.RemoteSchemesDao$DefaultImpls",
        f = "RemoteSchemesDao.kt", l = {29, 30}, m = "refreshSchemes")
public final class RefreshSchemesContinuation extends B6.c_2 {
        public Object result;
    public int state;
    public RemoteSchemesDao owner;
    public List schemeList;

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return RemoteSchemesDao.DefaultImpls.refreshSchemes(null, null, this);
    }

    public RefreshSchemesContinuation(z6.d_2 completion) {
        super(completion);
    }
}
