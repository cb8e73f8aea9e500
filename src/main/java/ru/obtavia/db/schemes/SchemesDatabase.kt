/*
 * Abstract Room database contract exposing two DAOs; a concrete subclass supplies both instances.
 */
package ru.obtavia.db.schemes

import androidx.room.RoomDatabase
import app.database.RemoteSchemesDao
import app.database.UserSchemeDao

abstract class SchemesDatabase: RoomDatabase () {
    abstract val userSchemeDao: UserSchemeDao

    abstract val remoteSchemeDao: RemoteSchemesDao
}
