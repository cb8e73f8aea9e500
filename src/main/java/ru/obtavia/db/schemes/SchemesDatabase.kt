package ru.obtavia.db.schemes

import androidx.room.RoomDatabase
import app.database.RemoteSchemesDao
import database.UserSchemesDao

/**
 * Room database exposing the DAOs for user-added and remote schemes.
 */
abstract class SchemesDatabase: RoomDatabase () {
    abstract val userSchemeDao: UserSchemesDao

    abstract val remoteSchemeDao: RemoteSchemesDao
}
