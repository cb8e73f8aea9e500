/*
 * Reads every row that the held query returns and turns each one into a SchemeDto, collecting them
 * in a list. call opens a cursor on the DAO's database and looks up each column index by name
 * once. It then walks the rows, turning integer flags into booleans and grouping the bounding-box,
 * center and price columns into nested objects. The cursor is closed in a finally block whether
 * mapping succeeds or throws. call itself never releases the query; only finalize does.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the prepared query and maps every row to a {@link SchemeDto}.
 */
public final class AllSchemesLoader implements Callable<List<? extends SchemeDto>> {

    /**
     * call reads only this DAO's database field, to open the cursor.
     */
    public final UserSchemeDaoImpl dao;

    /**
     * The prepared statement and its bound arguments; call runs it and finalize releases it.
     */
    public final RoomSQLiteQuery roomSql;

    public AllSchemesLoader(
            final UserSchemeDaoImpl dao,
            final RoomSQLiteQuery roomSql) {

        this.dao     = dao;
        this.roomSql = roomSql;
    }

    @Override
    public List<SchemeDto> call() {

        // The false argument asks Room not to copy the cursor into memory first, and null passes
        // no cancellation signal, so rows are read straight from the database cursor.
        final Cursor cursor = DBUtil.query(dao.database, roomSql, false, null);

        try {

            // Indices are looked up once, before the loop, rather than for every row;
            // getColumnIndexOrThrow throws when a name is absent, and because this is inside try,
            // the finally block still closes the cursor.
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

            // Column names must match the result set exactly, including the lower-case suffix, as
            // in "boundingBoxnorth".
            final int boundingBoxNorthIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxnorth");

            final int boundingBoxSouthIdx     = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxsouth");

            final int boundingBoxWestIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxwest");

            final int boundingBoxEastIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "boundingBoxeast");

            final int centerLatitudeIdx       = CursorUtil.getColumnIndexOrThrow(cursor, "centerOfSchemelatitude");

            final int centerLongitudeIdx      = CursorUtil.getColumnIndexOrThrow(cursor, "centerOfSchemelongitude");

            final int pricesGoogleIdx         = CursorUtil.getColumnIndexOrThrow(cursor, "pricesgoogle");

            final int pricesAppleIdx          = CursorUtil.getColumnIndexOrThrow(cursor, "pricesapple");


            final List<SchemeDto> _result;
            // The list is sized from the row count, so it never grows while filling; a query with
            // no rows returns an empty list, not null.
            _result          = new ArrayList<>(cursor.getCount());

            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row.
            while (cursor.moveToNext()) {

                final String id;
                id                = cursor.getString(idIdx);

                final String name;
                name              = cursor.getString(nameIdx);

                final String preview;
                preview           = cursor.getString(previewIdx);

                final boolean free;
                // Flags are stored as integers and any nonzero value counts as true: 1 or 2 gives
                // true, 0 gives false.
                final int currentTmp             = cursor.getInt(freeIdx);
                free              = currentTmp != 0;

                final boolean purchased;
                final int currentTmp_1           = cursor.getInt(purchasedIdx);
                purchased         = currentTmp_1 != 0;

                final boolean billingPurchased;
                final int currentTmp_2           = cursor.getInt(billingPurchasedIdx);
                billingPurchased  = currentTmp_2 != 0;

                final String productId;
                // productId is the only string column checked with isNull before reading; the
                // other strings are read with getString directly.
                if (cursor.isNull(productIdIdx)) {
                    productId       = null;
                } else {
                    productId       = cursor.getString(productIdIdx);
                }

                final int fileSize;
                fileSize          = cursor.getInt(fileSizeIdx);

                final String fileVersion;
                fileVersion       = cursor.getString(fileVersionIdx);

                final String waterName;
                waterName         = cursor.getString(waterNameIdx);

                final BoundingBox boundingBox;
                // The box is null only when all four edges are null; if just north holds 60.1, the
                // else branch runs and the other three are read with getDouble as they stand.
                if (cursor.isNull(boundingBoxNorthIdx) && cursor.isNull(boundingBoxSouthIdx)
                        && cursor.isNull(boundingBoxWestIdx) && cursor.isNull(boundingBoxEastIdx)) {
                    boundingBox     = null;

                } else {
                    final double north;
                    north         = cursor.getDouble(boundingBoxNorthIdx);

                    final double south;
                    south         = cursor.getDouble(boundingBoxSouthIdx);

                    final double west;
                    west          = cursor.getDouble(boundingBoxWestIdx);

                    final double east;
                    east          = cursor.getDouble(boundingBoxEastIdx);

                    boundingBox     = new BoundingBox(north, south, west, east);
                }

                final Coordinates centerOfScheme;
                // The center follows the same rule: it is null only when latitude and longitude
                // are both null.
                if (cursor.isNull(centerLatitudeIdx) && cursor.isNull(centerLongitudeIdx)) {
                    centerOfScheme  = null;

                } else {
                    final double latitude;
                    latitude      = cursor.getDouble(centerLatitudeIdx);

                    final double longitude;
                    longitude     = cursor.getDouble(centerLongitudeIdx);

                    centerOfScheme = new Coordinates(latitude, longitude);
                }

                final Prices prices;
                final int google;
                // Prices has no null check, so every item gets a Prices object built from the two
                // integer columns.
                google        = cursor.getInt(pricesGoogleIdx);

                final int apple;
                apple         = cursor.getInt(pricesAppleIdx);

                prices        = new Prices(google, apple);

                final SchemeDto item;
                // Argument order differs from column order: the box and center come fourth and
                // fifth, and prices and waterName come last.
                item              = new SchemeDto(
                        id,
                        name,
                        preview,
                        boundingBox,
                        centerOfScheme,
                        free,
                        purchased,
                        billingPurchased,
                        productId,
                        fileSize,
                        fileVersion,
                        prices,
                        waterName);

                _result.add(item);
            }

            return _result;

        } finally {
            // Closing here covers failures in the index lookup and in row mapping as well as the
            // normal return.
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
