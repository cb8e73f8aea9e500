/*
 * Declares the scheme table operations. The five observe methods take no arguments and return J_2.
 * Each of the other methods takes a continuation-typed last parameter and returns Object, carrying
 * the id, name, time or value it needs before that continuation.
 */
package app.database;

import app.entity.SchemeInfo;
import app.entity.UserScheme;
import app.schemes.RenameContinuation;

import e8.J_2;

import java.util.List;

public interface SchemesDao {
    Object countByName(String name, z6.d_2<? super Integer> continuation);

    Object deleteBefore(long time, z6.d_2<? super Integer> continuation);

    J_2 observeSchemes();

    J_2 observeSchemeCount();

    Object updateSchemeVersion(String id, int fileVersion, z6.d_2<? super Integer> continuation);

    /**
     * updateScale, updateRating and updateFree take continuations typed with v6.w_2, while the
     * version, file size and purchased updates take Integer ones.
     */
    Object updateScale(String id, float scale, z6.d_2<? super v6.w_2> continuation);

    Object updateFileSize(String id, int fileSize, z6.d_2<? super Integer> continuation);

    Object updateRating(String id, float rating, z6.d_2<? super v6.w_2> continuation);

    Object updateFree(String id, boolean free, z6.d_2<? super v6.w_2> continuation);

    Object getAllSchemeNames(z6.d_2<? super List<String>> continuation);

    Object rename(String id, String name, RenameContinuation continuation);

    Object updatePurchased(String id, boolean purchased, z6.d_2<? super Integer> continuation);

    Object insertUserScheme(UserScheme scheme, InsertUserSchemeContinuation continuation);

    Object deleteSchemes(ClearSchemesContinuation continuation);

    J_2 observeSchemeIds();

    J_2 observeFreeSchemes();

    J_2 observePurchasedSchemes();

    Object deleteById(String id, DeleteByIdContinuation continuation);

    Object countAllSchemes(ClearSchemesContinuation continuation);

    /**
     * Despite its name, countById takes a productId together with a purchased flag.
     */
    Object countById(String productId, boolean purchased, z6.d_2<? super Integer> continuation);

    Object insertSchemeInfo(SchemeInfo info, InsertSchemeInfoContinuation continuation);
}
