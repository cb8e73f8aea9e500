/*
 * Reads raster tiles from a read-only SQLite file with tiles and metadata tables, and can decrypt
 * each tile blob. Construction opens the file, reads the zoom range, and loads salt and iv from
 * the metadata table. It derives an AES key only when salt, iv and password are all non-empty;
 * otherwise decrypt passes blobs through unchanged. getTile looks up one tile and hands its blob
 * to decrypt. The connection stays open from construction until close is called.
 */
package app.map.tiles

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import app.di2.AesGcmDecryptor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Base64
import java.io.File
import java.security.GeneralSecurityException
import java.security.spec.KeySpec
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow

class TileDatabase(val file: File, password: String?, val tileSize: Int, val density: Float) {
    // 0x11 = OPEN_READONLY | NO_LOCALIZED_COLLATORS
    private val database = lazy { SQLiteDatabase.openDatabase(file.absolutePath, null, 0x11) }

    /**
     * Every query goes through this. The first call, made by the init block, opens the file.
     */
    private fun getDatabase(): SQLiteDatabase {
        return database.value
    }

    /** The layer's transparency on the map: 0 opaque (the default) to 1 invisible. */
    var scaleFactor: Float = 0f

    /** Closes the database if it was opened. */
    fun close() {
        if (database.isInitialized()) database.value.close()
    }

    /**
     * The smallest and largest zoom_level in tiles. Both are 0 when the query gives no cursor or
     * no rows.
     */
    val minZoom : Int
    val maxZoom : Int

    /**
     * The Base64-decoded initialization vector from metadata, used for every tile. It is empty
     * when the entry is missing.
     */
    private val iv: ByteArray
    private val encrypted: Boolean
    /**
     * The AES key derived from the password. It is null whenever encrypted is false.
     */
    private val key: SecretKeySpec?

    init {
        getDatabase().query(
            "tiles",
            arrayOf("MIN(zoom_level) AS min", "MAX(zoom_level) AS max"),
            null,
            null,
            null,
            null,
            null
        ).let { cursor ->
            val res = if (cursor != null && cursor.count>0) {
                cursor.moveToFirst()
                cursor.getInt(cursor.getColumnIndexOrThrow("min")) to cursor.getInt(cursor.getColumnIndexOrThrow("max"))
            }
            else null
            cursor?.close()
            val (minId, maxId) = res ?: (0 to 0)

            minZoom = minId
            maxZoom = maxId
        }
        // A missing salt or iv entry is logged and replaced by an empty array, which turns
        // decryption off instead of failing construction.
        val salt = (readMetadata("salt")?.let { Base64.decode(it, Base64.DEFAULT) } ?: (ByteArray(0).also{
            AppLog.info( "В метаданных схемы %s отсутствует соль пароля", file.name)
        }))
        iv = (readMetadata("iv")?.let { Base64.decode(it, Base64.DEFAULT) } ?: (ByteArray(0).also {
            AppLog.info( "В метаданных схемы %s отсутствует вектор инициализации", file.name)
        }))

        encrypted = (salt.isNotEmpty() && iv.isNotEmpty() && password?.isNotEmpty() == true)
        key = if (encrypted) {
            // PBKDF2 with HMAC-SHA1, 16000 iterations and a 128-bit output. The resulting key is
            // reused for every tile.
            val keySpec: KeySpec = PBEKeySpec(password!!.toCharArray(), salt, 16000, 128) // AES-128
            val secretKey: SecretKey =
                SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(keySpec)
            SecretKeySpec(secretKey.encoded, "AES")
        } else {
            null
        }
    }

    /**
     * Returns the input unchanged for unencrypted databases. Otherwise it returns the AES-GCM
     * output, or null when that output is empty or decryption throws. On a throw, the error is
     * logged and sent to Crashlytics, tagged with the database path.
     */
    fun decrypt(input: ByteArray): ByteArray? {
        return if (encrypted) {
            try {
                AesGcmDecryptor.decrypt(input, key!!, iv).let {b ->
                    if (b.isNotEmpty()) b
                    else null
                }
            } catch (e: GeneralSecurityException) {
                AppLog.error(e, "Ошибка расшифровки тайла")
                FirebaseCrashlytics.getInstance().setCustomKey("faulty_tiles_db", getDatabase().path)
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        } else input
    }

    /**
     * Returns the value of the first metadata row whose name equals key, or null when no row
     * matches.
     */
    private fun readMetadata(key: String): String? {
        return getDatabase().query(
            "metadata",
            arrayOf("value"),
            "name=?",
            arrayOf(key),
            null,
            null,
            null
        ).run {
            val res = if (this != null && this.count>0) {
                this.moveToFirst()
                getString(getColumnIndexOrThrow("value"))
            }
            else null
            this?.close()
            res
        }
    }

    fun getTile(x: Int, y: Int, z: Int): ByteArray? {
        var blob: ByteArray? = null
        try {
            // The row is matched both as given and flipped vertically
            val reversedRow = (2.0.pow(z)-y-1)
            val select = getDatabase().query(
                "tiles",
                arrayOf("tile_data"),
                "tile_column=? AND (tile_row=? OR tile_row=?) AND zoom_level=?",
                arrayOf(x.toString(), y.toString(), reversedRow.toString(), z.toString()),
                null,
                null,
                null
            )
            // If rows match both the given and the flipped row number, only the first returned row
            // is used.
            if (select.count!=0) {
                AppLog.debug("Tile found")
                select.moveToFirst()
                blob = decrypt(select.getBlob(select.getColumnIndexOrThrow("tile_data")))
            }
            else blob = null
            select.close()
            return blob
        }
        catch (e : SQLiteException){
            // SQLite errors are logged and reported to Crashlytics with the database path. The
            // method then returns whatever blob holds, which is null if the lookup had not
            // finished.
            AppLog.warn(e)
            FirebaseCrashlytics.getInstance().setCustomKey("faulty_tiles_db", getDatabase().path)
            FirebaseCrashlytics.getInstance().recordException(e)
            return blob
        }
    }
}
