/*
 * Checks TileDatabase against an encrypted MBTiles file built by the test. The test derives an AES
 * key from the password with PBKDF2, seals one tile with AES-GCM, and stores the salt and IV as
 * Base64 metadata. It then reads the tile back by XYZ row and checks that a wrong password yields
 * nothing.
 */
package app.map.tiles

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TileDatabaseTest {
    private val tile = ByteArray(300) { (it * 7).toByte() }
    private val salt = ByteArray(16) { it.toByte() }
    private val iv = ByteArray(12) { (it + 40).toByte() }

    /** An encrypted scheme: one tile at zoom 2, column 1, TMS row 2 (XYZ row 1). */
    private fun writeScheme(password: String): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "scheme.mbtiles")
        // The file is deleted first so each test starts from a new file.
        file.delete()
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, 16000, 128)).encoded
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // The GCM output is the ciphertext followed by its 128-bit authentication tag.
        val sealed = cipher.doFinal(tile)
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            db.execSQL("INSERT INTO metadata VALUES ('salt', ?)", arrayOf(Base64.encodeToString(salt, Base64.DEFAULT)))
            db.execSQL("INSERT INTO metadata VALUES ('iv', ?)", arrayOf(Base64.encodeToString(iv, Base64.DEFAULT)))
            // The tile is stored at zoom 2, column 1, TMS row 2.
            db.execSQL("INSERT INTO tiles VALUES (2, 1, 2, ?)", arrayOf(sealed))
        }
        return file
    }

    @Test
    fun readsAndDecryptsATileByItsFlippedRow() {
        val db = TileDatabase(writeScheme("secret"), "secret", 256, 1f)
        // Both zoom bounds come from the one stored zoom level, 2.
        assertEquals(2, db.minZoom)
        assertEquals(2, db.maxZoom)
        // At zoom 2 there are 4 rows, so XYZ row 1 maps to TMS row 4 - 1 - 1 = 2, where the tile
        // is stored.
        assertArrayEquals(tile, db.getTile(1, 1, 2))
        // XYZ row 0 maps to TMS row 3, which holds no tile.
        assertNull(db.getTile(0, 0, 2))
    }

    @Test
    fun aWrongPasswordGivesNoTile() {
        val db = TileDatabase(writeScheme("secret"), "other", 256, 1f)
        // The wrong password derives a different key, GCM authentication fails, and the result is
        // null.
        assertNull(db.getTile(1, 1, 2))
    }
}
