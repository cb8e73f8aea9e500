package ru.obtavia.db.points

import androidx.room.RoomDatabase
import folders.FolderDao
import app.points.PointDao
import tracks.TrackDao

/**
 * Each DAO getter below is overridden in PointsDatabase_Impl with a lazily created instance.
 */
abstract class PointsDatabase : RoomDatabase() {
    abstract fun pointDao(): PointDao

    abstract fun trackDao(): TrackDao

    abstract fun folderDao(): FolderDao
}
