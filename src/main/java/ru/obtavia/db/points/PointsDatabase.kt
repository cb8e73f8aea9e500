/*
 * Declares the Room database type whose three abstract accessors hand out the point, track and
 * folder DAOs.
 */
package ru.obtavia.db.points

import androidx.room.RoomDatabase
import app.folders.FolderDao
import app.points.PointDao
import app.tracks.TrackStore

abstract class PointsDatabase : RoomDatabase() {
    abstract fun pointDao(): PointDao

    abstract fun trackDao(): TrackStore

    abstract fun folderDao(): FolderDao
}
