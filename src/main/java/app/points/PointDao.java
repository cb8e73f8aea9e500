/*
 * Declares the data-access contract for points. Methods whose last parameter is named continuation
 * return Object, with the result delivered through that continuation. The observe-style methods
 * return J_2 and take at most a folder id.
 */
package app.points;

import e8.J_2;

import java.util.ArrayList;

import v6.w_2;

public interface PointDao {
    Object updatePointsStyleInFolder(long folderId, String icon, String iconColor, z6.d_2<? super w_2> continuation);

    Object deletePointById(long id, z6.d_2<? super Integer> continuation);

    Object deleteAll(z6.d_2<? super w_2> continuation);

    Object updatePoint(Point point, z6.d_2<? super Integer> continuation);

    J_2 observeVisiblePoints();

    J_2 getPointCount();

    Object getPointById(long id, xa.e_2 continuation);

    Object insertList(ArrayList points, z6.d_2 continuation);

    Object insertPoint(Point point, z6.d_2<? super Long> continuation);

    J_2 observeAllPoints();

    Object observeAllPointsOnce(xa.g_2 continuation);

    J_2 observePointsInFolder(long folderId);

    J_2 observePointsWithFolders();
}
