/*
 * Serves map tiles to Google Maps by downloading 256×256 PNG images over HTTP. getTile blocks its
 * calling thread in runBlocking while fetchTile waits for a semaphore permit, builds a z/x/y URL
 * with buildTileUrl and runs the request. The request goes through a client copied from the
 * injected one, which adds a disk cache and short timeouts. The shared semaphore caps simultaneous
 * downloads on one instance at two.
 */
package app.map.tiles

import logging.AppLog
import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class OsmTileProvider(val context : Context, client: OkHttpClient) :
    TileProvider {

    /**
     * The copy keeps the injected client's settings and adds header logging, a 50 MiB cache
     * (1024*1024*50 = 52,428,800 bytes) in tile_cache under the external cache directory, a 500 ms
     * connect timeout, and 2 s read and write timeouts.
     */
    private val httpClient = client.newBuilder()
        .addInterceptor(HttpLoggingInterceptor().also { it.setLevel(HttpLoggingInterceptor.Level.HEADERS)})
        .cache(Cache(File(context.externalCacheDir, "tile_cache"),1024*1024*50))
        .connectTimeout(500, TimeUnit.MILLISECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .writeTimeout(2, TimeUnit.SECONDS)
        .build()

    private val semaphore = Semaphore(2, 0)

    /**
     * Blocks the caller until the fetch finishes. The result is null on I/O failure, NO_TILE for a
     * non-success HTTP status, and a tile otherwise.
     */
    override fun getTile(x: Int, y: Int, z: Int): Tile? {
        return runBlocking(EmptyCoroutineContext) { fetchTile(x,y,z)
        }
    }

    private suspend fun fetchTile(x: Int, y: Int, z: Int): Tile? {
        try {
            // The permit is returned in finally, so a thrown IOException does not keep it held.
            semaphore.acquire()
            AppLog.debug( "thread enter")
            val url = buildTileUrl(this, x, y, z)
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", context.packageName + "/OkHttp")
                .build()
            return httpClient.newCall(request).execute().use { resp ->
                if (resp.isSuccessful) {
                    val body = resp.body
                    // A response with no body gives null here, so the result is null rather than a
                    // tile.
                    val tile = body?.byteStream()?.let { inputStream -> inputStream.readBytes() }
                    resp.close()
                    tile?.let {
                        Tile(256, 256, it)
                    }
                } else TileProvider.NO_TILE
            }
        } catch (e: IOException) {
            // Network failures are logged and fall through to the null return.
            AppLog.info("IOException " + e.message)
        } finally {
            AppLog.debug( "thread exit")
            semaphore.release()
        }
        return null
    }

    companion object {
        /**
         * For z=3, x=4, y=2 the path ends in /3/4/2.png: zoom first, then column, then row.
         */
        private fun buildTileUrl(provider: OsmTileProvider, x: Int, y: Int, z: Int): URL {
            // The tile server setting, when set, takes the place of the OSM host.
            TileSettings.tileServer?.let { return URL(String.format("%s/%d/%d/%d.png", it, z, x, y)) }
            return URL(String.format("https://tile.openstreetmap.org/%d/%d/%d.png", z, x, y))
        }
    }
}
