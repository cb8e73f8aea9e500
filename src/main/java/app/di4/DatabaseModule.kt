/*
 * Registers the app's two Room databases and their data access layer with Koin. Each database is a
 * lazily built singleton, and each DAO singleton is taken from its database's single instance.
 * Data-source interfaces are bound as factories, so every `get` builds a new wrapper around the
 * shared DAO.
 */
package app.di4

import androidx.room.Room
import app.database.RemoteSchemesDao
import app.database.SchemeMigrations
import app.database.UserSchemeDao
import app.datasources.FolderDataSourceImpl
import app.datasources.ObroRoDataSource
import app.datasources.PointsDataSourceImpl
import app.datasources.RemoteSchemesDataSourceImpl
import app.datasources.TracksDataSourceImpl
import app.folders.FolderDao
import app.points.PointDao
import app.points.PointsMigrations
import app.repositories.CacheSettings
import app.repositories.FolderDataSource
import app.repositories.PointsStatsPort
import app.repositories.RemoteSchemesDataSource
import app.repositories.SchemesRepositoryPort
import app.tracks.TrackStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.obtavia.db.points.PointsDatabase
import ru.obtavia.db.schemes.SchemesDatabase

object DatabaseModule {

    val module = module {
        single<PointsDatabase> {
            Room.databaseBuilder(androidContext(), PointsDatabase::class.java, "points-db").apply {
                // A downgrade wipes and recreates the file instead of failing. An upgrade must
                // chain the listed steps: a version 3 file runs migration3To4, then migration4To5.
                fallbackToDestructiveMigrationOnDowngrade()
                addMigrations(
                    PointsMigrations.migration1To2,
                    PointsMigrations.migration2To3,
                    PointsMigrations.migration3To4,
                    PointsMigrations.migration4To5,
                )
            }.build()
        }
        single<SchemesDatabase> {
            Room.databaseBuilder(androidContext(), SchemesDatabase::class.java, "schemes-db").apply {
                // Same policy as the points database. Upgrades use the two scheme migrations in
                // sequence.
                fallbackToDestructiveMigrationOnDowngrade()
                addMigrations(
                    SchemeMigrations.migration1To2,
                    SchemeMigrations.migration2To3,
                )
            }.build()
        }

        // Resolving any DAO first builds and opens its database if no component has requested it
        // yet.
        single<PointDao> { get<PointsDatabase>().pointDao() }
        single<TrackStore> { get<PointsDatabase>().trackDao() }
        single<FolderDao> { get<PointsDatabase>().folderDao() }
        single<RemoteSchemesDao> { get<SchemesDatabase>().remoteSchemeDao }
        single<UserSchemeDao> { get<SchemesDatabase>().userSchemeDao }

        // Factory scope makes each injection a fresh data-source object, while they all share one
        // DAO and one database connection.
        factory<RemoteSchemesDataSource> { RemoteSchemesDataSourceImpl(get<UserSchemeDao>()) }
        factory<SchemesRepositoryPort> { ObroRoDataSource(get<RemoteSchemesDao>()) }

        factory<FolderDataSource> { FolderDataSourceImpl(get<FolderDao>()) }
        factory<PointsStatsPort> { PointsDataSourceImpl(get<PointDao>()) }
        factory<CacheSettings> { TracksDataSourceImpl(get<TrackStore>()) }
    }
}
