/*
 * Runs the held query and turns only its first row into a SchemeDto, returning null when the
 * result is empty. call opens a cursor on the DAO's database and looks up each column index by
 * name. It then reads one row, converting integer flags to booleans and grouping the box, center
 * and price columns into nested objects. The cursor is closed in a finally block on every path,
 * while the query is released only by finalize.
 */
package app.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;

import ru.obtavia.domain.models.BoundingBox;
import ru.obtavia.domain.models.Prices;
import app.entity.SchemeDto;
import app.map.model.Coordinates;

import java.util.concurrent.Callable;

/**
 * Runs the prepared query and maps the first row to a {@link SchemeDto},
 * or returns {@code null} when there is no row.
 */
public final class SingleSchemeLoader implements Callable<SchemeDto> {

    /**
     * Only the database field of this DAO is read, when call opens the cursor.
     */
    public final UserSchemeDaoImpl dao;

    /**
     * The prepared statement with its bound arguments; call executes it and finalize releases it.
     */
    public final RoomSQLiteQuery roomSql;

    public SingleSchemeLoader(
            final UserSchemeDaoImpl dao,
            final RoomSQLiteQuery roomSql) {

        this.dao     = dao;
        this.roomSql = roomSql;
    }

    @Override
    public SchemeDto call() {

        // Passing false means the cursor is not copied into memory first, and null supplies no
        // cancellation signal.
        final Cursor     cursor = DBUtil.query(dao.database, roomSql, false, null);

        try {

            // Every index is resolved before any row is read; a missing column name throws here,
            // and the finally block still closes the cursor.
            final int idIdx                   = CursorUtil.getColumnIndexOrThrow(cursor, "id");

            final int nameIdx                 = CursorUtil.getColumnIndexOrThrow(cursor, "name");

            final int previewIdx              = CursorUtil.getColumnIndexOrThrow(cursor, "preview");

            final int freeIdx                 = CursorUtil.getColumnIndexOrThrow(cursor, "free");

            final int purchasedIdx            = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");

            final int billingPurchasedIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "billingPurchased");

            final int productIdIdx            = CursorUtil.getColumnIndexOrThrow(cursor, "productId");

            final int fileSizeIdx             = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");

            final int fileVersionIdx          = CursorUtil.getColumnIndexOrThrow(cursor, "fileVersion");

            final int waterNameIdx            = CursorUtil.getColumnIndexOrThrow(cursor, "waterName");

            // Names are matched exactly, so the edge columns need the lower-case suffix, as in
            // "boundingBoxsouth".
            final int boundingBoxNorthIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxnorth");

            final int boundingBoxSouthIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxsouth");

            final int boundingBoxWestIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxwest");

            final int boundingBoxEastIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxeast");

            final int centerLatitudeIdx       = CursorUtil.getColumnIndexOrThrow(cursor, "centerOfSchemelatitude");

            final int centerLongitudeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "centerOfSchemelongitude");

            final int pricesGoogleIdx         = CursorUtil.getColumnIndexOrThrow(cursor, "pricesgoogle");

            final int pricesAppleIdx          = CursorUtil.getColumnIndexOrThrow(cursor, "pricesapple");


            final SchemeDto _result;

            // Only the first row is mapped; if the query yields three rows, the second and third
            // are never read.
            if (cursor.moveToFirst()) {

                final String _tmpId;
                _tmpId          = cursor.getString(idIdx);

                final String _tmpName;
                _tmpName          = cursor.getString(nameIdx);

                final String _tmpPreview;
                _tmpPreview          = cursor.getString(previewIdx);

                final boolean _tmpFree;
                // An integer flag becomes true for any nonzero value, so 0 maps to false and 1 or
                // 5 map to true.
                final int _tmp             = cursor.getInt(freeIdx);
                _tmpFree          = _tmp != 0;

                final boolean _tmpPurchased;
                final int _tmp_1           = cursor.getInt(purchasedIdx);
                _tmpPurchased     = _tmp_1 != 0;

                final boolean _tmpBillingPurchased;
                final int _tmp_2           = cursor.getInt(billingPurchasedIdx);
                _tmpBillingPurchased = _tmp_2 != 0;

                final String _tmpProductId;
                // Among the string columns, only productId is guarded by isNull; id, name,
                // preview, fileVersion and waterName are read without that check.
                if (cursor.isNull(productIdIdx)) {
                    _tmpProductId   = null;
                } else {
                    _tmpProductId   = cursor.getString(productIdIdx);
                }

                final int _tmpFileSize;
                _tmpFileSize      = cursor.getInt(fileSizeIdx);

                final String _tmpFileVersion;
                _tmpFileVersion   = cursor.getString(fileVersionIdx);

                final String _tmpWaterName;
                _tmpWaterName     = cursor.getString(waterNameIdx);

                final BoundingBox _tmpBoundingBox;
                // A null box requires all four edge columns to be null; with only east set to
                // 30.5, a BoundingBox is still built from the four getDouble reads.
                if (cursor.isNull(boundingBoxNorthIdx) && cursor.isNull(boundingBoxSouthIdx)
                        && cursor.isNull(boundingBoxWestIdx) && cursor.isNull(boundingBoxEastIdx)) {
                    _tmpBoundingBox = null;

                } else {
                    final double _tmpNorth;
                    _tmpNorth     = cursor.getDouble(boundingBoxNorthIdx);

                    final double _tmpSouth;
                    _tmpSouth     = cursor.getDouble(boundingBoxSouthIdx);

                    final double _tmpWest;
                    _tmpWest      = cursor.getDouble(boundingBoxWestIdx);

                    final double _tmpEast;
                    _tmpEast      = cursor.getDouble(boundingBoxEastIdx);

                    _tmpBoundingBox = new BoundingBox(_tmpNorth, _tmpSouth, _tmpWest, _tmpEast);
                }

                final Coordinates _tmpCenterOfScheme;
                // The center is left null only when both latitude and longitude are null; one
                // non-null value is enough to build Coordinates.
                if (cursor.isNull(centerLatitudeIdx) && cursor.isNull(centerLongitudeIdx)) {
                    _tmpCenterOfScheme = null;

                } else {
                    final double _tmpLatitude;
                    _tmpLatitude  = cursor.getDouble(centerLatitudeIdx);

                    final double _tmpLongitude;
                    _tmpLongitude = cursor.getDouble(centerLongitudeIdx);

                    _tmpCenterOfScheme = new Coordinates(_tmpLatitude, _tmpLongitude);
                }

                final Prices _tmpPrices;
                final int _tmpGoogle;
                // Prices is built unconditionally from the two integer columns, so a mapped row
                // never has null prices.
                _tmpGoogle    = cursor.getInt(pricesGoogleIdx);

                final int _tmpApple;
                _tmpApple     = cursor.getInt(pricesAppleIdx);

                _tmpPrices    = new Prices(_tmpGoogle, _tmpApple);

                // The constructor wants the box and center fourth and fifth, and prices before
                // waterName at the end, unlike the column order above.
                _result          = new SchemeDto(
                        _tmpId,
                        _tmpName,
                        _tmpPreview,
                        _tmpBoundingBox,
                        _tmpCenterOfScheme,
                        _tmpFree,
                        _tmpPurchased,
                        _tmpBillingPurchased,
                        _tmpProductId,
                        _tmpFileSize,
                        _tmpFileVersion,
                        _tmpPrices,
                        _tmpWaterName
                );

            } else {
                // An empty result gives null rather than throwing, so callers must handle a
                // missing scheme.
                _result          = null;
            }

            return _result;

        } finally {
            // The cursor is closed whether the row was mapped, absent, or a lookup threw.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // roomSql.release() runs only when the collector finalizes this loader, so its timing is not
        // fixed and it may never run.
        roomSql.release();
    }
}
