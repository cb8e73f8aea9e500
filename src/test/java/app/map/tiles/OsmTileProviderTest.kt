/*
 * Checks the online tile provider against a local BackendServer. The tile-server setting points at
 * the server's tiles path. A present tile comes back as a 256-pixel PNG, and a missing one as
 * NO_TILE.
 */
package app.map.tiles

import android.app.Application
import backend.BackendServer
import com.google.android.gms.maps.model.TileProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OsmTileProviderTest {
    private val server = BackendServer(port = 0).start()

    @After
    fun tearDown() {
        // tileServer is shared state, so it is reset for other tests.
        TileSettings.tileServer = null
        server.stop()
    }

    @Test
    fun fetchesOnlineTilesAndAnswersNoTileForAMissingOne() {
        TileSettings.tileServer = server.baseUrl + "tiles"
        val provider = OsmTileProvider(RuntimeEnvironment.getApplication(), OkHttpClient())
        val tile = provider.getTile(1, 2, 2)!!
        assertEquals(256, tile.width)
        // The first four bytes are the start of the PNG signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), tile.data!!.copyOf(4))
        // At zoom 2 columns run from 0 to 3, so column 9 has no tile.
        assertSame(TileProvider.NO_TILE, provider.getTile(9, 0, 2))
    }
}
