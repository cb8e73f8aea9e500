/*
 * Implements FolderDao directly on Room's runtime classes. Writes run through
 * CoroutinesRoom.execute inside a transaction. Single reads acquire a RoomSQLiteQuery, run it and
 * release it. folderCounts returns a Flow that Room re-runs whenever the folders or points table
 * changes. The two adapters and two shared statements are built once per instance and share
 * bindRow for the six folder columns. rowOf and the join mapping turn cursor rows back into
 * FolderRow and PointEntity values.
 */
package app.folders

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.points.PointEntity
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.Callable

/**
 * The folders DAO of points-db, in the shape of the other hand-made Room DAOs (PointDaoImpl).
 */
class FolderDaoImpl(private val database: RoomDatabase) : FolderDao {

    /**
     * Conflicts abort the insert. nullif(?, 0) stores an id of 0 as NULL, leaving the key to the
     * table, while any other id is inserted as given.
     */
    private val insertAdapter = object : EntityInsertionAdapter<FolderRow>(database) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `folders` (`folderId`,`title`,`icon`,`visible`,`color`,`colorName`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FolderRow) {
            bindRow(statement, entity)
        }
    }

    /**
     * Binds the six columns through bindRow, then the row's own id as the seventh, WHERE
     * parameter. The folderId column is rewritten with that same value.
     */
    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<FolderRow>(database) {
        override fun createQuery() =
            "UPDATE OR ABORT `folders` SET `folderId` = ?,`title` = ?,`icon` = ?,`visible` = ?,`color` = ?,`colorName` = ? WHERE `folderId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: FolderRow) {
            bindRow(statement, entity)
            statement.bindLong(7, entity.id)
        }
    }

    /**
     * Shared statements are compiled once and handed out by acquire. write releases them after
     * each use so the next call can reuse them.
     */
    private val deleteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM folders WHERE folderId = ?"
    }

    private val setVisibleStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "UPDATE folders SET visible = ? WHERE folderId = ?"
    }

    /**
     * Positions 1 to 6 match the column order of both the INSERT and the UPDATE. visible is stored
     * as 1 or 0, and color is widened to Long.
     */
    private fun bindRow(statement: SupportSQLiteStatement, row: FolderRow) {
        statement.bindLong(1, row.id)
        statement.bindString(2, row.title)
        statement.bindString(3, row.icon)
        statement.bindLong(4, if (row.visible) 1L else 0L)
        statement.bindLong(5, row.color.toLong())
        statement.bindString(6, row.colorName)
    }

    /**
     * Commits only if block returns normally. If it throws, setTransactionSuccessful is skipped,
     * endTransaction rolls the work back, and the exception propagates.
     */
    private fun <T> inTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs on Room's write path, binds the shared statement, executes it in a transaction and
     * always releases it. It returns the changed-row count, which both delete and setHidden
     * ignore.
     */
    private suspend fun write(statement: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit): Int =
        CoroutinesRoom.execute(database, true, Callable {
            val stmt = statement.acquire()
            bind(stmt)
            try {
                inTransaction { stmt.executeUpdateDelete() }
            } finally {
                statement.release(stmt)
            }
        })

    /**
     * A null id gives a query with no arguments, and any other id is bound to its single
     * placeholder. The cursor is closed and the query released even if map throws.
     */
    private suspend fun <T> read(sql: String, id: Long?, map: (Cursor) -> T): T {
        val query = RoomSQLiteQuery.acquire(sql, if (id == null) 0 else 1)
        id?.let { query.bindLong(1, it) }
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = query(database, query, false, null)
            try {
                map(cursor)
            } finally {
                cursor.close()
                query.release()
            }
        })
    }

    /**
     * Folders come first in the select, so a column name both tables share (icon, color,
     * colorName, visible, folderId) is the folder's at its first place and the point's at its last.
     */
    override fun folderCounts(): Flow<Map<FolderRow, List<PointEntity>>> {
        // The query is acquired once per folderCounts call and bound to nothing. Each re-run of
        // call reuses it, and it is released only in finalize.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM folders LEFT JOIN points ON folders.folderId = points.folderId", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("folders", "points"), object : Callable<Map<FolderRow, List<PointEntity>>> {
            override fun call(): Map<FolderRow, List<PointEntity>> {
                val cursor = query(database, query, false, null)
                try {
                    // The columns of both tables sit side by side in one cursor, so shared names
                    // appear twice.
                    val names = cursor.columnNames.toList()
                    val p = listOf("id", "longitude", "latitude", "name", "description", "colorName", "color", "icon", "creationDate", "folderId", "visible", "imagePath")
                        .map { names.lastIndexOf(it) }
                    // LinkedHashMap keeps folders in cursor order. FolderRow is a data class, so
                    // rows with equal fields share one key and one point list.
                    val result = LinkedHashMap<FolderRow, MutableList<PointEntity>>()
                    while (cursor.moveToNext()) {
                        val points = result.getOrPut(rowOf(cursor)) { ArrayList() }
                        // A folder without points comes back as one row whose point columns are
                        // null. getOrPut has already created its empty list, so empty folders
                        // still appear in the map.
                        if (!cursor.isNull(p[0])) {
                            points.add(
                                PointEntity(
                                    cursor.getLong(p[0]), cursor.getDouble(p[1]), cursor.getDouble(p[2]), cursor.getString(p[3]),
                                    cursor.getString(p[4]), cursor.getString(p[5]), cursor.getInt(p[6]), cursor.getString(p[7]),
                                    Date(cursor.getLong(p[8])), cursor.getLong(p[9]), cursor.getInt(p[10]) != 0,
                                    if (cursor.isNull(p[11])) null else cursor.getString(p[11]),
                                )
                            )
                        }
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Releases the shared query once the Callable is garbage collected, because the flow
            // may run it many times.
            protected fun finalize() {
                query.release()
            }
        })
    }

    /** Reads each column at its first place, the folder's in a join with points. */
    private fun rowOf(cursor: Cursor): FolderRow {
        // indexOf takes the first occurrence, which is the folder's column. For a missing name,
        // getColumnIndexOrThrow throws instead of reading index -1.
        val at = { name: String -> cursor.columnNames.indexOf(name).also { if (it < 0) getColumnIndexOrThrow(cursor, name) } }
        return FolderRow(
            cursor.getLong(at("folderId")),
            cursor.getString(at("title")),
            cursor.getString(at("icon")),
            cursor.getInt(at("visible")) != 0,
            cursor.getInt(at("color")),
            cursor.getString(at("colorName")),
        )
    }

    /**
     * An empty cursor gives 0.
     */
    override suspend fun count(): Int =
        read("SELECT COUNT(folderId) FROM folders", null) { if (it.moveToFirst()) it.getInt(0) else 0 }

    override suspend fun delete(id: Long) {
        write(deleteStatement) { it.bindLong(1, id) }
    }

    /**
     * Returns the row id produced by the insert, which is the new key when the folder's id was 0.
     */
    override suspend fun insert(folder: FolderRow): Long =
        CoroutinesRoom.execute(database, true, Callable { inTransaction { insertAdapter.insertAndReturnId(folder) } })

    /**
     * Without the join each column name occurs once, so rowOf reads the folder's own columns. The
     * result is null when no folder has that id.
     */
    override suspend fun getById(id: Long): FolderRow? =
        read("SELECT * FROM folders WHERE folderId = ?", id) { if (it.moveToFirst()) rowOf(it) else null }

    override suspend fun update(folder: FolderRow) {
        // Matches the row by its id. The updated-row count is ignored, so an unknown id changes
        // nothing and raises no error.
        CoroutinesRoom.execute(database, true, Callable { inTransaction { updateAdapter.handle(folder) } })
    }

    override suspend fun setHidden(id: Long, isHidden: Boolean) {
        write(setVisibleStatement) {
            it.bindLong(1, if (isHidden) 0L else 1L)
            it.bindLong(2, id)
        }
    }
}
